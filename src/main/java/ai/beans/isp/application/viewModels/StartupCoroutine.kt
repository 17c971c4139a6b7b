/*
 * Refreshes route data first, then starts the background refresh worker.
 */
package ai.beans.isp.application.viewModels

internal suspend fun RouteStopsManager.startupCoroutine() {
    RouteStopsManager.refreshRouteData()
    RouteStopsManager.fireRefreshWorker()

}
