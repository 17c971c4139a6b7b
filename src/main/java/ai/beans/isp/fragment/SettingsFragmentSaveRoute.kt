/*
 * Uploads the current optimized stops to the server under the key item_from_lasso, showing a HUD
 * for the duration.
 */
package ai.beans.isp.fragment

import ai.beans.isp.networking.saveOptimizedRouteOnServer
import ai.beans.isp.pojo.OptimizedStop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

internal suspend fun SettingsFragment.saveRoute() {
    showHUD()
    val optimizedStops = this.routeStopsViewModel.getOptimizedStops()

    // A null or empty list skips the request, but the HUD is still hidden below.
    if (!optimizedStops.isNullOrEmpty()) {
        val body = HashMap<String, ArrayList<OptimizedStop>>()
        body.put("item_from_lasso", optimizedStops)

        val deferredSave = MainScope().async(Dispatchers.IO) {
            saveOptimizedRouteOnServer(body)
        }
        // The save result is discarded; only completion is awaited.
        deferredSave.await()
    }
    hideHUD()
}
