/*
 * Logs, then wipes both the stops table and the optimized stops table.
 */
package ai.beans.isp.application.viewModels

import android.util.Log

private fun clearRouteStopsFromDbClearup() {
    Log.d("SYNC", "clear Everything")
    RouteStopsManager.stopsDao.deleteAll()
    RouteStopsManager.optimizedStopsDao.deleteAll()
}
