/*
 * Logs a server reply with no content and always posts RefreshRoute with clearAllData to
 * observers.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute

import android.util.Log

import org.greenrobot.eventbus.EventBus

private fun fetchRouteFromServer3(clearAllData: Boolean) {
    Log.d("SYNC", "GOT DATA FROM SERVER (204). NOTIFY OBSERVER")
    EventBus.getDefault().post(RefreshRoute(clearAllData))
}
