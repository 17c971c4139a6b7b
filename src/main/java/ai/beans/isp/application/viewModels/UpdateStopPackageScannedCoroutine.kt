/*
 * Marks the stop with this tracking id as package-scanned and writes it back.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.routesdb.RouteStopsDao

suspend fun UpdateStopPackageScannedCoroutine( trackingId: String) {
    val stopsDao: RouteStopsDao =
        RouteStopsManager.stopsDao
    // If no stop matches the tracking id, nothing is changed.
    stopsDao.getStopByTrackingId(trackingId)?.apply {
        package_scanned = true
        RouteStopsManager.stopsDao.updateWithReplace(this)
    }
}
