package ai.beans.isp.activity

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.application.viewModels.RouteStopsManager

/**
 * Fetches the driver's route from the server when the user is logged in.
 */
suspend fun fetchRouteIfLoggedIn() {
    // When logged out, nothing is fetched and no request is made.
    if (UserSession.isLoggedIn()) {
        RouteStopsManager.fetchRouteFromServer(true)
    }
}
