/*
 * Suspending wrapper that delegates clearing route optimization to RouteStopsManager.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.isp.application.viewModels.RouteStopsManager

suspend fun clearRouteOptimization() {
    RouteStopsManager.clearOptimization()
}
