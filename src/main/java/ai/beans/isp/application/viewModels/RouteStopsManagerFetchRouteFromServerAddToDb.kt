/*
 * Stores stops fetched from the server, replacing the whole table when updatedAfter is 0, and when
 * new data was flagged either refreshes optimized paths or clears optimized stops, depending on
 * driver optimization.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.networking.Envelope
import ai.beans.isp.pojo.EnterpriseStops

import kotlin.jvm.internal.Ref

internal suspend fun fetchRouteFromServerAddToDb(
        updatedAfter: Long,
        newStopData: Ref.ObjectRef<Boolean?>,
        response: Envelope<EnterpriseStops?>
) {
  if (updatedAfter == 0L) {
        RouteStopsManager.stopsDao.deleteAll()
        newStopData.element = true
    }

    val stops = response.data

    // Throws if the envelope carries no data.
    RouteStopsManager.addToDb(stops!!)
    if (newStopData.element == true) {
        if (RouteStopsManager.routeInfoHolder.isDriverOptimizationAllowed()) {
            RouteStopsManager.refreshPathsForOptimizedRoute()
        } else { // no driver optimization: drop any leftover optimized stops
            RouteStopsManager.optimizedStopsDao.deleteAll()
        }
    }
}
