/*
 * Looks up the route for one child stop on the caller's scope and caches it in the renderer, keyed
 * by list item id; on success it then uses the route's query id to fetch and cache the address
 * notes.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.networking.getAddressNotes
import ai.beans.isp.networking.getConsumerRoute
import ai.beans.isp.pojo.RouteList
import ai.beans.isp.routesdb.RouteStop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object FetchRouteCoroutine {

    operator fun invoke(scope: CoroutineScope, renderer: ApartmentStopsRenderer, childStop: RouteStop) = scope.launch {
        // Null when there is no location holder or no current location, and that null is passed on
        // to the route request.
        val currentLocation = renderer.locationHolder?.currentLocation?.run {
            GeoPoint().apply {
                setLat(latitude)
                setLng(longitude)
            }
        }
        val routeResponse = getConsumerRoute(childStop.address!!, childStop.unit, currentLocation)
        if (routeResponse?.success == true) {
            renderer.beansInfoForStopMap[childStop.list_item_id!!] = routeResponse.data
            val notesResponse = getAddressNotes((routeResponse.data as RouteList).query_id!!)
            if (notesResponse?.success == true) {
                renderer.beansNotesForStopMap[childStop.list_item_id!!] = notesResponse.data
            }
        }
    }
}
