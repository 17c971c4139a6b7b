/*
 * Suspending wrapper that returns RouteStopsManager's plus-optimized ordering of the given stops.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.routesdb.RouteStop

import kotlin.jvm.internal.Ref

suspend fun optimizePlusRouteTask(list: ArrayList<RouteStop>, currLocation: GeoPoint?, endPos: Ref.ObjectRef<GeoPoint?>): ArrayList<RouteStop>? {
    // Each !! throws NullPointerException if the current location or the end position is null.
    return RouteStopsManager.optimizePlusStops(list, currLocation!!, endPos.element!!)
}
