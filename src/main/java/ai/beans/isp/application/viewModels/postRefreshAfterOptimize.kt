/*
 * Posts a single RefreshRoute event on the default EventBus for its subscribers.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute

import org.greenrobot.eventbus.EventBus

internal fun postRefreshAfterOptimize() {
    EventBus.getDefault().post(RefreshRoute())

}
