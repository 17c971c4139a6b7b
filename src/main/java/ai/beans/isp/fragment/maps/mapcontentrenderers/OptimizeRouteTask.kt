/*
 * Runs plain stop optimization only while the renderer is in one of the two last-stop picking
 * states. In any other lasso state, it returns without calling RouteStopsManager.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.routesdb.RouteStop

import kotlin.jvm.internal.Ref

suspend fun optimizeRouteTask(renderer: RouteStopsRenderer, list: ArrayList<RouteStop>, endPos: Ref.ObjectRef<GeoPoint?>, currLocation: GeoPoint?) {
    if (renderer.inLassoMode == RouteStopsRenderer.OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP || renderer.inLassoMode == RouteStopsRenderer.OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_PLUS_STOP) {
        // With both a first and a last stop chosen, the route starts at the first stop. If only a
        // last stop exists, it starts from the current location. If there is no last stop, nothing
        // happens.
        if (renderer.firstStopInRoute != null && renderer.lastStopInRoute != null) {
            // Start from the first stop's display position, falling back to its raw position
            val start = if (renderer.firstStopInRoute?.display_position != null) renderer.firstStopInRoute?.display_position else renderer.firstStopInRoute?.position
            RouteStopsManager.optimizeStops(
                list, start!!, endPos.element!!
            )
        } else if (renderer.lastStopInRoute != null) {
            // Throws NullPointerException if currLocation or endPos.element is null.
            RouteStopsManager.optimizeStops(list, currLocation!!, endPos.element!!)
        }
    }
}
