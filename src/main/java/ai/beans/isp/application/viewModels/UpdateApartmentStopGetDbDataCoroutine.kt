/*
 * Loads the updated stop's parent and all of that parent's child stops into the given references.
 * The stop must have a non-null parent id.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.routesdb.RouteStop
import kotlin.jvm.internal.Ref

internal suspend fun RouteStopsManager.updateApartmentStopGetDbDataCoroutine(
    parentStop: Ref.ObjectRef<RouteStop>,
    updatedStop: RouteStop,
    siblings: Ref.ObjectRef<List<RouteStop>>
) {
    parentStop.element = getStopDetails(updatedStop.parent_list_item_id!!)
    siblings.element = RouteStopsManager.stopsDao.getAllChildStops(updatedStop.parent_list_item_id!!)
}
