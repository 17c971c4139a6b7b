/*
 * Pairs a nullable UnitType with a nullable UnitStatus.
 */
package ai.beans.isp.pojo

class UnitInfo {
    var unit_type: UnitType? = null
    var status: UnitStatus? = null
}
