/*
 * Broadcasts a route refresh on the default EventBus and, when asked, also a reset of the stop
 * views.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute
import ai.beans.isp.events.ResetStopViews

import android.util.Log

import org.greenrobot.eventbus.EventBus

internal fun notifyRouteRefreshed(clearStopsTab: Boolean) {
    Log.d("SYNC", "GOT DATA FROM SERVER (204). NOTIFY OBSERVER")
    EventBus.getDefault().post(RefreshRoute())
    // ResetStopViews is posted after RefreshRoute, and only when the caller passes true.
    if (clearStopsTab) {
        EventBus.getDefault().post(ResetStopViews())
    }
}
