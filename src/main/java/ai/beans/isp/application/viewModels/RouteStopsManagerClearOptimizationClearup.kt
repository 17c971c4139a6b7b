/*
 * Deletes every optimized stop, then launches a main-thread coroutine that posts a route refresh
 * event; the returned Job tracks that post.
 */
package ai.beans.isp.application.viewModels

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private fun clearOptimizationClearup(): Job {
    Log.d("SYNC", "clear Everything")
    RouteStopsManager.optimizedStopsDao.deleteAll()
    return MainScope().launch(Dispatchers.Main) {
        clearOptimizationRefresh()
    }
}
