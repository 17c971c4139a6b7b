/*
 * Builds the drawer's settings as a map from group title to its ordered items. Switch rows go
 * under "General" and radio rows under "Base Map". The map is a HashMap, so the group order comes
 * from the headerTitles list given to the adapter, not from here. Each title used here must appear
 * in that list for its rows to be shown.
 */
package ai.beans.isp.fragment.drawer

object SettingsListData {
    fun getItems(): HashMap<String, List<SettingItem>> {
        val rv = HashMap<String, List<SettingItem>>()
        rv["General"] = listOf(
            SettingItem(Type.SWITCH, SettingAction.HIDE_COMPLETED_STOPS),
            SettingItem(Type.SWITCH, SettingAction.SHOW_SID_UNDER_PIN),
            SettingItem(Type.SWITCH, SettingAction.SHOW_ADDRESS_UNDER_PIN),
            SettingItem(Type.SWITCH, SettingAction.HIDE_ROUTE_PATH),
            SettingItem(Type.SWITCH, SettingAction.SHOW_FLOATING_ADDRESS),
            SettingItem(Type.SWITCH, SettingAction.ENABLE_POD),
            SettingItem(Type.SWITCH, SettingAction.ENABLE_SID_COLORS),
            SettingItem(Type.SWITCH, SettingAction.SHOW_CUSTOM_MARKERS),
            SettingItem(Type.SWITCH, SettingAction.ENABLE_BACKGROUND_LOCATION),
            SettingItem(Type.SWITCH, SettingAction.ENABLE_METRIC_SYSTEM))

        rv["Base Map"] = listOf(
            SettingItem(Type.RADIO, SettingAction.USE_GOOGLE_MAPS),
            SettingItem(Type.RADIO, SettingAction.USE_OSM_MAPS, "Download Offline Maps")
        )
        return rv
    }

}
