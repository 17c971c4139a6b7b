/*
 * Applies a status change to one route stop in the background and mirrors the server's answer into
 * the local route database. doWork decodes the stop and status from the input data and sends the
 * update on the IO dispatcher. It then stores either the returned stop or, when the stop has newly
 * gained a parent item, that parent's details. Network failures and exceptions ask WorkManager to
 * retry, until the attempt count ends it.
 */
package ai.beans.isp.workers

import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.RefreshRoute
import ai.beans.isp.networking.getRouteStopDetails
import ai.beans.isp.networking.updateRouteStop
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.greenrobot.eventbus.EventBus

class UpdateRouteStopWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        // STOP_INFO carries a RouteStop as Gson JSON; STOP_STATUS carries a RouteStopStatus
        // constant name.
        val stopInfo = inputData.getString("STOP_INFO")
        val stopStatus = RouteStopStatus.valueOf(inputData.getString("STOP_STATUS") as String)
        // Staying success means a null or invalid stop ends the work without retrying.
        var retVal = Result.success()
        // The block writes retVal; awaiting it below ensures the final value is read.
        val job = MainScope().async(Dispatchers.IO) {
            try {
                val stop = Gson().fromJson(stopInfo, RouteStop::class.java)
                if (stop == null || !stop.isValid) {
                    return@async
                }
                stop.status = stopStatus
                val updateResult = updateRouteStop(stop)
                if (updateResult.success == false) {
                    retVal = Result.retry()
                    return@async
                }

                // The returned stop is stored directly unless the original lacked a parent id but
                // the server's reply has one.
                updateResult.data?.let { updatedRouteStop ->
                    if (stop.parent_list_item_id != null || updatedRouteStop.parent_list_item_id == null) {
                        RouteStopsManager.addToDb(updatedRouteStop)
                    } else {
                        // The stop belongs to a parent item: store the refreshed parent details instead
                        val routeStopDetails = getRouteStopDetails(updatedRouteStop.parent_list_item_id!!)
                        // A null or unsuccessful parent lookup is retried like a failed update.
                        if (routeStopDetails == null || !routeStopDetails.success) {
                            retVal = Result.retry()
                            return@async
                        }
                        routeStopDetails.data?.let { routeStopData ->
                            RouteStopsManager.addToDb(routeStopData)
                            // RefreshRoute is posted only on the parent path.
                            EventBus.getDefault().post(RefreshRoute())
                        }
                    }
                }

            } catch (e: Exception) {
                // Parsing, network and database exceptions all lead to retry.
                retVal = Result.retry()
            }
        }
        job.await()
        // Once runAttemptCount reaches 6, the result is failure even if this run succeeded.
        if (runAttemptCount > 5) {
            retVal = Result.failure()
        }
        return retVal
    }
}
