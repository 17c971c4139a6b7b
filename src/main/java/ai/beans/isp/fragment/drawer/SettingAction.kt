/*
 * Lists the drawer's setting toggles, each paired with a fixed English label in desc; NONE,
 * labelled "none", stands for no action. Three entries choose among Google, Here and OSM maps.
 */
package ai.beans.isp.fragment.drawer

enum class SettingAction(val desc: String) {
    HIDE_COMPLETED_STOPS("Hide completed stops"),
    SHOW_SID_UNDER_PIN("Show SID under pin"),
    SHOW_ADDRESS_UNDER_PIN("Show info under pin"),
    HIDE_ROUTE_PATH("Hide route path"),
    SHOW_FLOATING_ADDRESS("Show floating stop address on Google Maps"),
    ENABLE_POD("Enable POD"),
    ENABLE_SID_COLORS("Enable SID Colors"),
    SHOW_CUSTOM_MARKERS("Show Custom Markers"),
    ENABLE_BACKGROUND_LOCATION("Enable Background Location"),
    ENABLE_METRIC_SYSTEM("Enable Metric System"),
    USE_GOOGLE_MAPS("Use Google Maps"),
    USE_HERE_MAPS("Use Here Maps"),
    USE_OSM_MAPS("Use OSM Maps"),
    NONE("none")
}
