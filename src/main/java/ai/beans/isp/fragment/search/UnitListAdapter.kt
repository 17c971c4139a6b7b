/*
 * Supplies a dropdown of units for one address. Its filter fetches unit groups for the set address
 * and the typed constraint, then flattens each group into a header row followed by that group's
 * units, with a placeholder row placed first. Only rows without a section label can be selected.
 * getView shows one of three layout parts per row: a header, the placeholder or a unit. Filtering
 * returns nothing until address is set.
 */
package ai.beans.isp.fragment.search

import ai.beans.isp.R
import ai.beans.isp.networking.getUnitsForAddress
import ai.beans.isp.pojo.AddressUnitInfo
import ai.beans.isp.pojo.AddressUnitsResponse
import ai.beans.isp.pojo.UnitListForAddress
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class UnitListAdapter(context: Context, resource : Int, textResourceId:Int) : ArrayAdapter<AddressUnitInfo>(context, resource, textResourceId) {
    var address: String? = null

    var addressSuggestionFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()

            // With address unset the result keeps count 0, so publishResults clears the list.
            if (address != null) {
                // runBlocking holds the filtering thread until the network call returns, so the
                // results are filled before the method returns.
                runBlocking {
                    val addresses = getSuggestions(constraint)
                    filterResults.values = addresses
                    filterResults.count = addresses.size
                }
            }

            return  filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            if (results != null && results.count > 0) {
                // The cast relies on performFiltering having stored getSuggestions' list. For
                // example, groups of 3 and 2 units give 1+3+1+2 rows, plus the placeholder, for 8
                // rows.
                for (addressUnitList in results.values as ArrayList<UnitListForAddress>) {
                    val tempInfo = AddressUnitInfo()

                    tempInfo.address = addressUnitList.address
                    tempInfo.sectionLabel = addressUnitList.label
                    add(tempInfo)
                    if (addressUnitList.units != null) {
                        for(unitInfo in addressUnitList.units!!) {
                            // Each unit takes its group's address, so a selected unit still knows
                            // which address it belongs to.
                            unitInfo.address = tempInfo.address
                            add(unitInfo)
                        }
                    }
                }
                // Placeholder row at the top, shown by getView as the dummy unit entry
                var unknownUnitInfo = AddressUnitInfo()
                unknownUnitInfo.unit = "Not Sure of Unit"
                insert(unknownUnitInfo, 0)
                notifyDataSetChanged()
            } else {
                clear()
                notifyDataSetChanged()
            }

        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            // Every chosen row converts to empty text.
            return ""
        }

        suspend fun getSuggestions(constraint: CharSequence?): ArrayList<UnitListForAddress> {
            var addressUnitResponse : AddressUnitsResponse? = null
            // The request runs on the IO dispatcher and is awaited. An unsuccessful or null
            // envelope leaves addressUnitResponse null, which yields an empty list.
            MainScope().async(Dispatchers.IO) {
                val responseEnvelope = getUnitsForAddress(address!!, constraint?.toString())
                if (responseEnvelope?.success == true) {
                    addressUnitResponse = responseEnvelope.data
                }
            }.await()

            return addressUnitResponse?.items ?: ArrayList()
        }
    }

    /**
     * Returning false makes the list ask isEnabled for each row.
     */
    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int) : Boolean {
        val unitInfo = getItem(position)!!
        // Header rows carry a sectionLabel, so they are disabled. This needs getItem to be
        // non-null for each valid position.
        return unitInfo.sectionLabel == null
    }

    override fun getFilter(): Filter {
        return addressSuggestionFilter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val unitInfo = getItem(position)!!
        val sectionHeader = view.findViewById<RelativeLayout>(R.id.address_section)
        val unitString = view.findViewById<TextView>(R.id.unit_string)
        val dummyUnitString = view.findViewById<TextView>(R.id.dummy_unit_string)

        if (unitInfo.sectionLabel != null) {
            sectionHeader.visibility = View.VISIBLE
            unitString.visibility = View.GONE
            dummyUnitString.visibility = View.GONE
            view.findViewById<TextView>(R.id.address_string).text = unitInfo.sectionLabel
        } else {
            sectionHeader.visibility = View.GONE
            // A non-header row at position 0 is the placeholder inserted by publishResults. Its
            // unit text is not bound here.
            if (position == 0) {
                unitString.visibility = View.GONE
                dummyUnitString.visibility = View.VISIBLE
            } else {
                unitString.visibility = View.VISIBLE
                dummyUnitString.visibility = View.GONE
                unitString.text = unitInfo.unit
            }
        }
        return view
    }
}
