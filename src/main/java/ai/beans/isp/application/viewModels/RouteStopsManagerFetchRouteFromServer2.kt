/*
 * Posts a RefreshRoute event carrying clearAllData only when newStopData holds true; false or null
 * leaves observers unnotified.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.events.RefreshRoute

import android.util.Log

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

internal fun fetchRouteFromServer2(newStopData: Ref.ObjectRef<Boolean?>, clearAllData: Boolean) {
    Log.d("SYNC", "GOT DATA FROM SERVER. NOTIFY OBSERVER")
    if (newStopData.element == true) {
        EventBus.getDefault().post(RefreshRoute(clearAllData))
    }
}
