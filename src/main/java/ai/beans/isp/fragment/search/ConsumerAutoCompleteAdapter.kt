/*
 * Shows address suggestions for an autocomplete field, splitting each address into two lines of
 * text. Filtering is handed to AddressSuggestionFilter, which reads center for each query and
 * refills this adapter.
 */
package ai.beans.isp.fragment.search

import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.R
import ai.beans.isp.pojo.AutocompleteSuggestion
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

class ConsumerAutoCompleteAdapter(context: Context, resource: Int, textResourceId: Int) :
    ArrayAdapter<AutocompleteSuggestion>(context, resource, textResourceId) {
    /**
     * Sent with each suggestion request, and null until a caller sets it.
     */
    var center: GeoPoint? = null
    var addressSuggestionFilter: Filter = AddressSuggestionFilter(this)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val item = getItem(position)
        // Every displayed item must have a non-null address, or the !! throws here.
        val address = item!!.address
        val addressParts = AddressParts(address!!)
        (view.findViewById(R.id.address_string) as TextView).text = addressParts.line1
        (view.findViewById(R.id.address_string_2) as TextView).text = addressParts.line2
        return view
    }

    override fun getFilter(): Filter {
        return addressSuggestionFilter
    }
}
