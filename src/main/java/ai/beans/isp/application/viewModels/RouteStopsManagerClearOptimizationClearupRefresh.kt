/*
 * Posts a RefreshRoute event, built with no arguments, on the default EventBus.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute

import org.greenrobot.eventbus.EventBus

internal fun clearOptimizationRefresh() {
    EventBus.getDefault().post(RefreshRoute())
}
