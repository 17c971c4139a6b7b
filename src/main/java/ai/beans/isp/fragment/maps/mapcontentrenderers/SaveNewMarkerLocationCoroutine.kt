/*
 * Posts a marker's new location on the caller's scope, passing the update map, query id and list
 * item id through unchanged; the result is ignored.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.isp.networking.postNewLocationForPrimaryMarker
import ai.beans.isp.pojo.LocationUpdateRequest

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SaveNewMarkerLocationCoroutine {

    operator fun invoke(scope: CoroutineScope, hashMap: HashMap<String, ArrayList<LocationUpdateRequest>>, queryId: String, listItemId: String) = scope.launch {
        postNewLocationForPrimaryMarker(hashMap, queryId, listItemId)
    }
}
