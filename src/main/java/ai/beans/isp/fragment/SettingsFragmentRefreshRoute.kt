/*
 * Logs a refresh analytics event, then reloads route data through RouteStopsManager while a HUD
 * with refreshing text is shown.
 */
package ai.beans.isp.fragment

import ai.beans.common.analytics.fireEvent
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.viewModels.RouteStopsManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

internal suspend fun SettingsFragment.refreshRoute() {
    fireEvent(AnalyticsEvents.REFRESH_ROUTE, null)
    showHUD(getString(R.string.refreshing_route))

    val refreshRoute = MainScope().async {
        RouteStopsManager.refreshRouteData(true)
    }
    // Awaiting keeps the HUD visible until refreshRouteData returns.
    refreshRoute.await()
    hideHUD()
}
