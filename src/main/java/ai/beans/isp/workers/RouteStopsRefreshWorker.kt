/*
 * Refreshes route stops in the background. It logs an analytics event, refreshes route data
 * through RouteStopsManager, then calls fireRefreshWorker.
 */
package ai.beans.isp.workers

import ai.beans.common.analytics.fireEvent
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.viewModels.RouteStopsManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class RouteStopsRefreshWorker(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // The result is fixed before the work runs, so this job never asks for a retry.
        val result = Result.success()
        fireEvent(AnalyticsEvents.AUTO_ROUTE_REFRESH, null)
        RouteStopsManager.refreshRouteData()
        RouteStopsManager.fireRefreshWorker()
        return result
    }
}
