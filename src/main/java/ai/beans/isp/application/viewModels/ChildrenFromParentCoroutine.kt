/*
 * Applies a parent stop's new status and proof-of-delivery data to each of its child stops in the
 * database. A child is updated when its package was scanned or when scanning is off or skipped.
 * Otherwise it is updated only if it is already FINISHED or FAILED.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.RouteStopStatus

suspend fun ChildrenFromParentCoroutine(
    parentId: String,
    isPodScanEnabled: Boolean,
    podData: StopConfirmationData,
    newStatus: RouteStopStatus,
    scanSkipped: Boolean
) {
    for (child in RouteStopsManager.stopsDao.getAllChildStops(parentId)) {
        if (isPodScanEnabled && child.package_scanned) {
            child.pod = podData
            RouteStopsManager.updateStopAsync(child, newStatus)
        } else if (isPodScanEnabled && !scanSkipped) {
            if (child.status == (RouteStopStatus.FINISHED) || child.status == (RouteStopStatus.FAILED)) {
                child.pod = podData
                RouteStopsManager.updateStopAsync(child, newStatus)
            }
        } else {
            child.pod = podData
            RouteStopsManager.updateStopAsync(child, newStatus)
        }
    }
}
