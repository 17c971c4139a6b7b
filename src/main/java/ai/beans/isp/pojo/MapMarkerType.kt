/*
 * Map marker kinds; the first eight names match FeedbackNoteType's UNIT through LOBBY, followed by
 * further site features.
 */
package ai.beans.isp.pojo

enum class MapMarkerType {
    UNIT,
    PARKING,
    ENTRANCE,
    ELEVATOR,
    STAIR,
    CRIME,
    TIP,
    LOBBY,
    VISITOR_PARKING,
    CURB_PARKING,
    HANDICAP_RAMP,
    SERVICE_ELEVATOR,
    EMERGENCY_EXIT,
    EMERGENCY_STAIR,
    FIRE_HYDRANT,
    LEASING_OFFICE,
    MAILBOX,
    DELIVERY_LOCKER
}
