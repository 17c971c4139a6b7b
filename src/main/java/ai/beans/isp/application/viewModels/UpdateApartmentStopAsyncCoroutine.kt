/*
 * Posts a RefreshRoute event on the default EventBus and does nothing else.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute
import org.greenrobot.eventbus.EventBus

internal suspend fun RouteStopsManager.updateApartmentStopAsyncCoroutine() {
    EventBus.getDefault().post(RefreshRoute())
}
