/*
 * Fetches address suggestions for the typed text and loads them into the adapter. performFiltering
 * blocks its background thread with runBlocking while getSuggestions runs the network call on the
 * IO dispatcher and awaits it. publishResults then replaces the adapter's contents on the UI
 * thread. Null or empty text gives a zero-count result, which clears the list.
 */
package ai.beans.isp.fragment.search

import ai.beans.isp.networking.getAddressSuggestions
import ai.beans.isp.pojo.AddressSuggestionsResponse
import ai.beans.isp.pojo.AutocompleteSuggestion
import android.widget.Filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

internal class AddressSuggestionFilter(private val adapter: ConsumerAutoCompleteAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filterResults = FilterResults()
        if (constraint != null && constraint.isNotEmpty()) {
            runBlocking {
                val list = getSuggestions(constraint)
                filterResults.values = list
                filterResults.count = list.size
            }
        }
        return filterResults
    }

    override fun convertResultToString(resultValue: Any?): CharSequence {
        // Returning an empty string means picking a suggestion writes no text into the field.
        return ""
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.clear()
        if (results != null && results.count > 0) {
            // The unchecked cast is only reached when count > 0, which performFiltering sets only
            // from the ArrayList returned by getSuggestions.
            val list: ArrayList<AutocompleteSuggestion> = results.values as ArrayList<AutocompleteSuggestion>
            adapter.addAll(list)
            adapter.notifyDataSetChanged()
        } else {
            adapter.clear()
            adapter.notifyDataSetChanged()
        }
    }

    suspend fun getSuggestions(constraint: CharSequence?): ArrayList<AutocompleteSuggestion> {
        var nearbyPlacesResponse: AddressSuggestionsResponse? = null
        MainScope().async(Dispatchers.IO) {
            val envelope =
                getAddressSuggestions(constraint.toString(), adapter.center)
            if (envelope != null && envelope.success) {
                nearbyPlacesResponse = envelope.data
            }
        }.await()
        // A null envelope or a failed one leaves the response null, so the caller gets an empty
        // list rather than an error.
        return nearbyPlacesResponse?.items ?: ArrayList()
    }
}
