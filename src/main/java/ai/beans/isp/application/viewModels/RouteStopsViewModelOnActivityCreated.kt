/*
 * Starts a route data refresh through RouteStopsManager, passing false.
 */
package ai.beans.isp.application.viewModels

suspend fun onActivityCreated() {
  RouteStopsManager.refreshRouteData(false)
}
