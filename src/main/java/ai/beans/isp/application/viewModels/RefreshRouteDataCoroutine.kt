/*
 * Fetches the user's route from the server and chooses between reloading all stops and fetching
 * only stops changed after lastUDTM. A 204 error clears stored stops, route info and packages. Any
 * other failure, or a null response, returns without notifying listeners.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.UserSession.UserSession
import ai.beans.common.networking.Envelope
import ai.beans.isp.pojo.BeansRouteInfo
import ai.beans.isp.pojo.BeansRoutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun RouteStopsManager.refreshRouteDataCoroutine(forceRefresh: Boolean) {
    val httpResponse: Envelope<BeansRoutes>? = RouteStopsManager.getRouteInfo()
    if (httpResponse == null) {
        return
    }
    if (!httpResponse.success) {
        if (httpResponse.error?.httpError == 204) {
            RouteStopsManager.clearRouteStopsFromDb()
            RouteStopsManager.clearRouteInfo()
            RouteStopsManager.deleteAllPackagesInfo()
            MainScope().launch(Dispatchers.Main){ notifyRouteRefreshed(forceRefresh) }
        }
        return
    }
    val routeInfo: BeansRouteInfo?
    val beansRoutes: BeansRoutes? = httpResponse.data
    // A single route is used as is; otherwise the route is matched by the stored list assignee id.
    if (beansRoutes?.route != null && beansRoutes.route!!.size == 1) {
        routeInfo = beansRoutes.route!![0]
    } else {
        val listAssigneeId = UserSession.getListAssigneeId()
        if (listAssigneeId != null) {
            routeInfo = beansRoutes?.getRouteInfoForUser(listAssigneeId)
        } else{
            // With no assignee id, the id is saved from driver info and this pass keeps a null
            // route, which always leads to a full reload below.
            val coroutineScope = MainScope()
            withContext(coroutineScope.coroutineContext + Dispatchers.IO) { saveListAssigneeFromDriverInfo() }
            routeInfo = null
        }
    }
    if (routeInfoHolder.get() == null) {
        routeInfoHolder.set(routeInfo)
        routeHasChanged = true
        fetchRouteFromServer(clearAllData = true)
    } else if (routeInfo == null || !routeInfoHolder.isRouteSameAs(routeInfo) || forceRefresh) {
        routeInfoHolder.set(routeInfo)
        routeHasChanged = true
        fetchRouteFromServer(clearAllData = true)
    } else {
        routeInfoHolder.set(routeInfo)
        routeHasChanged = false
        fetchRouteFromServer(updatedAfter = lastUDTM)
    }
    // Listeners are notified on the main thread before packages are refreshed.
    MainScope().launch(Dispatchers.Main) { notifyRouteRefreshed(forceRefresh) }
    RouteStopsManager.refreshPackagesInfo()
}
