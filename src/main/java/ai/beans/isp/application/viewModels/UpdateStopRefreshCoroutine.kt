/*
 * Posts a RefreshRoute event so its subscribers reload the route.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute
import org.greenrobot.eventbus.EventBus

suspend fun UpdateStopRefreshCoroutine() {
    EventBus.getDefault().post(RefreshRoute())
}
