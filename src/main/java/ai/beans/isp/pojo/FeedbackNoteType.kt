/*
 * Kinds a feedback note can have; NoteItem.type takes these values.
 */
package ai.beans.isp.pojo

enum class FeedbackNoteType {
    TEXT,
    UNIT,
    PARKING,
    ENTRANCE,
    ELEVATOR,
    STAIR,
    CRIME,
    TIP,
    LOBBY,
    PROOF
}
