/*
 * Sets a stop's status with a client timestamp, saves it locally, asks the route display to
 * refresh, and then queues a worker to send the change.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.workers.createRouteStopWorker
import ai.beans.isp.workers.enqueWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

suspend fun UpdateStopAsyncCoroutine(stop: RouteStop, newStatus: RouteStopStatus) {

    stop.status = newStatus

    // client side timestamp
    stop.status_updated_at = System.currentTimeMillis()

    RouteStopsManager.addToDb(stop)

    // The refresh event is posted on the main dispatcher in its own scope, so this function does
    // not wait for it.
    MainScope().launch(Dispatchers.Main) {
        EventBus.getDefault().post(RefreshRoute())
    }

    val worker = createRouteStopWorker(stop, newStatus)
    enqueWorker(worker)

}
