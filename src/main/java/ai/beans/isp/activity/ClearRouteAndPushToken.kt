/*
 * Cancels all scheduled WorkManager work, clears stored route stops, route info and package info,
 * and posts RefreshRoute. If a push token exists, it is deleted on the server and the saved flag
 * is reset. The function must be called from a coroutine.
 */
package ai.beans.isp.activity

import ai.beans.common.push_notifications.BeansPushMessagingService
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.RefreshRoute
import ai.beans.isp.networking.deletePushToken
import androidx.work.WorkManager
import org.greenrobot.eventbus.EventBus

suspend fun clearRouteAndPushToken() {
    WorkManager.getInstance(IspApplication.context!!).cancelAllWork()
    RouteStopsManager.clearRouteStopsFromDb()
    RouteStopsManager.clearRouteInfo()
    EventBus.getDefault().post(RefreshRoute())
    RouteStopsManager.deleteAllPackagesInfo()
    BeansPushMessagingService.getToken()?.let {
        deletePushToken(it)
        BeansPushMessagingService.tokenSavedFlag = false
    }
}
