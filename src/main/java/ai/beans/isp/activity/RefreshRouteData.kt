/*
 * Exposes a top-level suspending call that asks RouteStopsManager to refresh route data with
 * false.
 */
package ai.beans.isp.activity

import ai.beans.isp.application.viewModels.RouteStopsManager

suspend fun refreshRouteData() {
    RouteStopsManager.refreshRouteData(false)
}
