/*
 * Reacts to a map button click by logging an analytics event, then broadcasting UntriggerInAppNav
 * on the default EventBus.
 */
package ai.beans.isp.fragment.maps

import ai.beans.common.analytics.fireEvent
import ai.beans.common.events.UntriggerInAppNav
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.widgets.RoundMapButton

import org.greenrobot.eventbus.EventBus

internal class ExitNavButtonListener : RoundMapButton.MapButtonListener {
    override fun buttonClicked(btnId: Int, state: Boolean) {
        // The button id and state are not used.
        fireEvent(AnalyticsEvents.SELECTED_MY_LOCATION, null)
        EventBus.getDefault().post(UntriggerInAppNav())
    }
}
