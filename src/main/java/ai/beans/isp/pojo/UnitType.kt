/*
 * Lists the kinds of unit, with an unknown default.
 */
package ai.beans.isp.pojo

enum class UnitType {
    UNKNOWN_UNIT_TYPE,
    BUSINESS,
    SINGLE_FAMILY,
    APARTMENT
}
