/*
 * Models one row of the settings drawer. Each row has a row kind, the action it controls and an
 * optional label for a button shown under it. The adapter calls isToggled the first time it shows
 * a row, to get the starting checked state. It calls apply when the user changes the row, and
 * handleBottomBtnClick when the extra button is tapped. apply either writes a PrefManager flag or
 * posts an EventBus event, and one action does both.
 */
package ai.beans.isp.fragment.drawer

import ai.beans.isp.events.CloseDrawer
import ai.beans.isp.events.HideRoutePath
import ai.beans.isp.events.LaunchFragment
import ai.beans.isp.events.SetupBackgroundLocation
import ai.beans.isp.events.SetupStickyAddress
import ai.beans.isp.events.ShowRoutePath
import ai.beans.isp.fragment.drawer.SettingAction.*
import ai.beans.isp.fragment.maps.OfflineRegionSelectionFragment
import ai.beans.isp.utils.PrefManager
import org.greenrobot.eventbus.EventBus

class SettingItem(var type: Type = Type.SWITCH, val action: SettingAction = SettingAction.NONE, var bottomBtnName: String = "") {
    /**
     * Every branch is keyed on action. Because the when is returned, it must cover every
     * SettingAction, so a new action needs a branch here and in isToggled.
     */
    fun apply(prefs : PrefManager, isEnabled: Boolean){
        return when(action) {
            SHOW_SID_UNDER_PIN -> { prefs.setShowSIDOnMarkersFlag(isEnabled) }
            SHOW_ADDRESS_UNDER_PIN -> { prefs.setShowAddressOnMarkersFlag(isEnabled) }
            // The pref stores "show", so this is inverted. Checking "hide" stores false, and
            // isToggled inverts it back to true.
            HIDE_COMPLETED_STOPS -> { prefs.setShowCompletedStopsFlag(!isEnabled) }
            // No pref is written here; only the event carries the new state.
            SHOW_FLOATING_ADDRESS -> { EventBus.getDefault().post(SetupStickyAddress(isEnabled)) }
            HIDE_ROUTE_PATH -> {
                // The flag is stored and an event is posted, so the map changes now and the choice
                // is kept for later reads.
                prefs.setHideRoutePathFlag(isEnabled)
                if (isEnabled) {
                    EventBus.getDefault().post(HideRoutePath())
                } else {
                    EventBus.getDefault().post(ShowRoutePath())
                }
            }
            SHOW_CUSTOM_MARKERS -> { prefs.setShowCustomMarkers(isEnabled) }
            ENABLE_POD -> { prefs.setDeliveryProofFlag(isEnabled) }
            ENABLE_SID_COLORS -> { prefs.setColorMapPinsBySidFlag(isEnabled) }
            ENABLE_BACKGROUND_LOCATION -> { EventBus.getDefault().post(SetupBackgroundLocation(isEnabled)) }
            ENABLE_METRIC_SYSTEM -> { prefs.setEnableMetricSystem(isEnabled) }
            USE_OSM_MAPS -> { prefs.enableOSMMaps(isEnabled) }
            USE_GOOGLE_MAPS -> { prefs.enableGoogleMaps(isEnabled) }
            USE_HERE_MAPS -> { prefs.enableHereMaps(isEnabled) }
            SettingAction.NONE -> {}
        }
    }

    fun handleBottomBtnClick() {
        // Only USE_OSM_MAPS reacts. The drawer is closed before OfflineRegionSelectionFragment is
        // launched.
        return when(action) {
            USE_OSM_MAPS -> {
                EventBus.getDefault().post(CloseDrawer())
                EventBus.getDefault().post(LaunchFragment(OfflineRegionSelectionFragment::class, null, false))
            }
            else -> {}
        }
    }

    /**
     * Mirrors apply branch by branch and gives the row's starting checked state.
     */
    fun isToggled(prefs : PrefManager): Boolean {
        return when(action) {
            SHOW_SID_UNDER_PIN -> prefs.showSIDOnMarker()
            SHOW_ADDRESS_UNDER_PIN -> prefs.showAddressOnMarker()
            HIDE_ROUTE_PATH -> prefs.hideRoutePath()
            // This undoes the inversion made in apply. For example, showCompletedStops() false
            // gives a checked "hide" switch.
            HIDE_COMPLETED_STOPS -> !prefs.showCompletedStops()
            SHOW_FLOATING_ADDRESS -> prefs.showStickyOnMap()
            SHOW_CUSTOM_MARKERS -> prefs.showCustomMarkers()
            ENABLE_POD -> prefs.askForDeliveryProof()
            ENABLE_SID_COLORS -> prefs.colorMapPinsBySidColor()
            ENABLE_METRIC_SYSTEM -> prefs.getIsMetricSystem()
            USE_OSM_MAPS -> prefs.isOSMMapsEnabled()
            USE_GOOGLE_MAPS -> prefs.isGoogleMapsEnabled()
            USE_HERE_MAPS -> prefs.isHereMapsEnabled()
            // These always report false, so their switches start unchecked when first shown.
            ENABLE_BACKGROUND_LOCATION -> false
            SettingAction.NONE -> false
        }
    }
}
