/*
 * Holds unit lists per address; hasUnits checks only the first entry.
 */
package ai.beans.isp.pojo

import java.util.ArrayList

data class AddressUnitsResponse(
        val items: ArrayList<UnitListForAddress>
) {
    fun hasUnits(): Boolean {
        // No items means there are no units to report.
        if (items.isNullOrEmpty()) {
            return false
        } else {
            val firstItem = items[0]
            return !(firstItem.units.isNullOrEmpty())
        }
    }
}
