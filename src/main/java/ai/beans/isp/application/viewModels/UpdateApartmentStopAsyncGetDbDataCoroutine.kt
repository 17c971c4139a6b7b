/*
 * Loads the child stop, its parent and the parent's child stops from the database into the given
 * references. The new status is set on the loaded child without saving it here, and a missing
 * child is left null.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import kotlin.jvm.internal.Ref

internal suspend fun RouteStopsManager.updateApartmentStopAsyncGetDbDataCoroutine(
    childStop: Ref.ObjectRef<RouteStop>,
    childStopId: String,
    newStatus: RouteStopStatus,
    parentStop: Ref.ObjectRef<RouteStop>,
    parentStopId: String,
    siblings: Ref.ObjectRef<List<RouteStop>>
) {
    childStop.element = getStopDetails(childStopId)
    childStop.element?.status = newStatus
    parentStop.element = getStopDetails(parentStopId)
    siblings.element = RouteStopsManager.stopsDao.getAllChildStops(parentStopId)
}
