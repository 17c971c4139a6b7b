package ai.beans.isp.pojo

/**
 * A unit at an address. The unit list also uses it for a section header row, which has a
 * sectionLabel and no unit.
 */
class AddressUnitInfo {
    var address: String? = null
    var unit: String? = null
    var sectionLabel: String? = null
}
