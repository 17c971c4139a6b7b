/*
 * Lists the status values a unit can have, with an unknown default.
 */
package ai.beans.isp.pojo

enum class UnitStatus {
    UNKNOWN_UNIT_STATUS,
    BEANS,
    NOT_MAPPED,
    PENDING
}
