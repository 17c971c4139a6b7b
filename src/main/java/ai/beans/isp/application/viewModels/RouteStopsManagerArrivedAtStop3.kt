/*
 * Marks a route stop as arrived in the local database; for a stop with apartments, each child not
 * yet arrived is first reported to the server and saved, then the parent.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.networking.postArrivedAt
import ai.beans.isp.pojo.ArrivedAtData
import ai.beans.isp.routesdb.RouteStop

internal suspend fun arrivedAtStop(stop: RouteStop, reqBody: ArrivedAtData) {
    // Stops without apartments are only saved locally, with no server call here.
    if (!stop.has_apartments) {
        stop.hasArrived = true
        RouteStopsManager.stopsDao.updateWithReplace(stop)
        return
    }
    val children = RouteStopsManager.getChildrenFromParent(stop.list_item_id)
    children.forEach { child ->
        if (!child.hasArrived) {
            postArrivedAt(child.list_item_id, reqBody)
            child.hasArrived = true
            RouteStopsManager.stopsDao.updateWithReplace(child)
        }
    }
    stop.hasArrived = true
    RouteStopsManager.stopsDao.updateWithReplace(stop)
}
