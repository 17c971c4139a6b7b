/*
 * Saves an apartment child stop and, if asked, its parent stop to the local database. It then
 * attaches the proof-of-delivery data to both stops and sends them to the server through
 * background workers. Parent and child are queued as a chained pair, and a child alone is queued
 * by itself.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.workers.createRouteStopWorker
import ai.beans.isp.workers.enqueChainedWorkers
import ai.beans.isp.workers.enqueWorker

suspend fun ApartmentStopUpdateCoroutine(
    childStop: RouteStop?,
    updateParent: Boolean,
    parentStop: RouteStop?,
    podData: StopConfirmationData?,
    newStatus: RouteStopStatus,
    parentStopId: String,
    childStopId: String
) {
    RouteStopsManager.addToDb(childStop!!)
    if (updateParent) {
        // Sets the parent's timestamp one above RouteStopsManager.lastUDTM.
        parentStop!!.updated_at = RouteStopsManager.lastUDTM + 1
        RouteStopsManager.addToDb(parentStop)
    }

    podData?.let {
        childStop?.pod = podData
        childStop?.pod?.list_item_id = childStopId
        parentStop?.pod = podData
    }
    val worker1 = createRouteStopWorker(childStop, newStatus)
    if (updateParent) {
        parentStop?.pod?.list_item_id = parentStopId
        // The parent worker is given the parent's current status, not newStatus.
        val worker2 = createRouteStopWorker(parentStop, parentStop!!.status!!)
        enqueChainedWorkers(worker1, worker2)
    } else {
        enqueWorker(worker1)
    }
}
