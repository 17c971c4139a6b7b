package ai.beans.isp.pojo

/**
 * One address of a unit lookup, its label and the units found there.
 */
class UnitListForAddress {
    var address: String? = null
    var label: String? = null
    var units: ArrayList<AddressUnitInfo>? = null
}
