/*
 * Looks up the stop by id and marks it in process through RouteStopsManager, or returns null if no
 * stop is found.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop

suspend fun updateStopToInProcess(stopId: String): RouteStop? {
    val routeStop: RouteStop = RouteStopsManager.getStopDetails(stopId) ?: return null
    return RouteStopsManager.updateStopAsync(routeStop, RouteStopStatus.IN_PROCESS)
}
