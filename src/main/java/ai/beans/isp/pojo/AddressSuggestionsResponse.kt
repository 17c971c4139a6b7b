/*
 * Holds autocomplete suggestions returned together as one response list.
 */
package ai.beans.isp.pojo

import java.util.ArrayList

data class AddressSuggestionsResponse(val items: ArrayList<AutocompleteSuggestion>)
