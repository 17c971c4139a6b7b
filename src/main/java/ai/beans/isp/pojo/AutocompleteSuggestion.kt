/*
 * Holds one address autocomplete suggestion, and its only constructor builds a copy from another
 * suggestion.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

class AutocompleteSuggestion {


    var address: String? = null
    var found: Boolean = false
    var society: String? = null
    var place_id: String? = null
    var unit_count: Int = 0
    var distance: Distance? = null
    var location: GeoPoint? = null

    constructor(suggestion: AutocompleteSuggestion) {
        address = suggestion.address
        found = suggestion.found
        society = suggestion.society
        place_id = suggestion.place_id
        unit_count = suggestion.unit_count
        distance = suggestion.distance
        // location gets a fresh GeoPoint even when the source has none, so a copy's location is
        // never null after construction.
        location = GeoPoint()
        if (suggestion.location != null) {
            location?.lat = suggestion.location!!.lat
            location?.lng = suggestion.location!!.lng
        }
    }
}
