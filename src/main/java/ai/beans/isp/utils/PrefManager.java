/*
 * Wraps the "Beans Route" preferences file with typed getters and setters for route display,
 * navigation and map-provider settings, plus a saved route kept as Gson JSON. Each instance opens
 * the file in its constructor and keeps one editor, and every setter commits synchronously before
 * returning. Getters supply a per-key default when nothing is stored. Enabling one of the three
 * map providers clears the other two in the same commit, while disabling one touches only its own
 * flag.
 */
package ai.beans.isp.utils;

import ai.beans.isp.pojo.BeansRouteInfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PrefManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context context;

    // shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "Beans Route";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Holds free text; nothing here checks it against a fixed set of modes.
     */
    private static final String ROUTING_MODE = "RoutingMode";

    /**
     * Stores the whole route as one JSON string, not as separate keys.
     */
    private static final String SAVED_ROUTE_INFO_JSON = "SavedRouteInfoJson";

    private static final String SHOW_COMPLETED_STOPS = "ShowCompletedStops";

    private static final String HIDE_ROUTE_PATH = "HideRoutePath";

    private static final String SHOW_SID_ON_MARKERS = "ShowSIDOnMarkers";

    private static final String SHOW_ADDRESS_ON_MARKERS = "ShowAddressOnMarkers";

    private static final String SHOW_STICKY_ON_MAP = "ShowStickyOnMap";

    private static final String ASK_FOR_DELIVERY_PROOF = "AskForDeliveryProof";

    private static final String COLOR_MAP_PINS_BY_SID = "ColorMapPinsBySid";

    private static final String SHOW_CUSTOM_MARKERS = "ShowCustomMarkers";

    /**
     * Read by getDarkModeFlag and written by setNightModeFlag despite the differing names.
     */
    private static final String DARK_MODE_SETTING = "DarkModeSetting";

    private static final String ENABLE_METRIC_SYSTEM = "EnableMetricSystem";

    /**
     * These three flags together record the chosen map provider; see the enable methods for how
     * they stay consistent.
     */
    private static final String HERE_MAPS_SETTING = "HereMaps";

    private static final String GOOGLE_MAPS_SETTING = "GoogleMaps";

    private static final String OSM_MAPS_SETTING = "OSMMaps";

    private static final String USE_STOP_ADDRESS_NAVIGATE = "UseStopAddressNavigate";

    private static final String AUTO_NEXT_STOP = "AutoNextStop";

    private static final String PIN_COLORS = "PinColors";

    public PrefManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor per instance; its puts reach the file only when a setter commits.
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit blocks the calling thread until the write finishes and returns a success boolean,
        // which is discarded here.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install reports a first launch until
        // setFirstTimeLaunch(false) is stored.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setRoutingMode(String routingMode){
        editor.putString(ROUTING_MODE,routingMode);
        editor.commit();
    }

    public String getRoutingMode() {
        // "TRUCK" is returned until some mode has been set.
        return pref.getString(ROUTING_MODE, "TRUCK");
    }

    public boolean showCompletedStops() {
        return pref.getBoolean(SHOW_COMPLETED_STOPS, false);
    }

    public void setShowCompletedStopsFlag(boolean show) {
        editor.putBoolean(SHOW_COMPLETED_STOPS, show);
        editor.commit();
    }

    public boolean hideRoutePath() {
        return pref.getBoolean(HIDE_ROUTE_PATH, false);
    }

    public void setHideRoutePathFlag(boolean hide) {
        editor.putBoolean(HIDE_ROUTE_PATH, hide);
        editor.commit();
    }

    public boolean showSIDOnMarker() {
        // Marker label flags default to true, unlike the completed-stops and route-path flags,
        // which default to false.
        return pref.getBoolean(SHOW_SID_ON_MARKERS, true);
    }

    public boolean showAddressOnMarker() {
        return pref.getBoolean(SHOW_ADDRESS_ON_MARKERS, true);
    }

    public void setShowSIDOnMarkersFlag(boolean show) {
        editor.putBoolean(SHOW_SID_ON_MARKERS, show);
        editor.commit();
    }

    public void setShowAddressOnMarkersFlag(boolean show) {
        editor.putBoolean(SHOW_ADDRESS_ON_MARKERS, show);
        editor.commit();
    }

    public boolean showStickyOnMap() {
        return pref.getBoolean(SHOW_STICKY_ON_MAP, true);
    }

    public void setShowStickyOnMapFlag(boolean show) {
        editor.putBoolean(SHOW_STICKY_ON_MAP, show);
        editor.commit();
    }

    public boolean askForDeliveryProof() {
        return pref.getBoolean(ASK_FOR_DELIVERY_PROOF, false);
    }

    public void setDeliveryProofFlag(boolean ask) {
        editor.putBoolean(ASK_FOR_DELIVERY_PROOF, ask);
        editor.commit();
    }

    public boolean colorMapPinsBySidColor() {
        return pref.getBoolean(COLOR_MAP_PINS_BY_SID, true);
    }

    public void setColorMapPinsBySidFlag(boolean colorPins) {
        editor.putBoolean(COLOR_MAP_PINS_BY_SID, colorPins);
        editor.commit();
    }

    public boolean showCustomMarkers() {
        return pref.getBoolean(SHOW_CUSTOM_MARKERS, true);
    }

    public void setShowCustomMarkers(boolean showCustomMarkers) {
        editor.putBoolean(SHOW_CUSTOM_MARKERS, showCustomMarkers);
        editor.commit();
    }

    public boolean getIsMetricSystem() {
        return pref.getBoolean(ENABLE_METRIC_SYSTEM, false);
    }

    public void setEnableMetricSystem(boolean isMetricSystemEnabled) {
        editor.putBoolean(ENABLE_METRIC_SYSTEM, isMetricSystemEnabled);
        editor.commit();
    }

    public BeansRouteInfo getSavedRouteInfo() {
        // The null default separates a route that was never saved, or was cleared, from a stored
        // one.
        String routeInfoJson = pref.getString(SAVED_ROUTE_INFO_JSON, null);
        if (routeInfoJson != null) {
            Gson gson = new Gson();
            // Gson fills BeansRouteInfo fields by name from the JSON; a stored "null" string, from
            // saving a null route, also yields null.
            BeansRouteInfo beansRouteInfo = gson.fromJson(routeInfoJson, BeansRouteInfo.class);
            return beansRouteInfo;
        } else {
            return null;
        }
    }

    public void saveRouteInfo(BeansRouteInfo routeInfo) {
        Gson gson = new Gson();
        // The whole route is serialized again on every save and replaces the previous JSON.
        String routeInfoJson = gson.toJson(routeInfo);
        editor.putString(SAVED_ROUTE_INFO_JSON, routeInfoJson);
        editor.commit();
    }

    public void clearRouteInfo() {
        // On Android, putting a null string removes the key, so getSavedRouteInfo returns null
        // afterwards.
        editor.putString(SAVED_ROUTE_INFO_JSON, null);
        editor.commit();
    }

    public boolean getDarkModeFlag() {
        return pref.getBoolean(DARK_MODE_SETTING, false);
    }

    public void setNightModeFlag(boolean flag) {
        editor.putBoolean(DARK_MODE_SETTING, flag);
        editor.commit();
    }
    public void enableHereMaps(boolean flag) {
        // Enabling keeps exactly one provider true, e.g. enableHereMaps(true) leaves Here true,
        // Google false and OSM false in one commit.
        if (flag) {
            editor.putBoolean(HERE_MAPS_SETTING, flag);
            editor.putBoolean(GOOGLE_MAPS_SETTING, !flag);
            editor.putBoolean(OSM_MAPS_SETTING, !flag);
        } else {
            // Disabling writes only this key, so switching off the active provider leaves all
            // three flags false.
            editor.putBoolean(HERE_MAPS_SETTING, flag);
        }
        editor.commit();
    }

    public void enableGoogleMaps(boolean flag) {
        if (flag) {
            editor.putBoolean(HERE_MAPS_SETTING, !flag);
            editor.putBoolean(GOOGLE_MAPS_SETTING, flag);
            editor.putBoolean(OSM_MAPS_SETTING, !flag);
        } else {
            editor.putBoolean(GOOGLE_MAPS_SETTING, flag);
        }
        editor.commit();
    }

    public void enableOSMMaps(boolean flag) {
        if (flag) {
            editor.putBoolean(HERE_MAPS_SETTING, !flag);
            editor.putBoolean(GOOGLE_MAPS_SETTING, !flag);
            editor.putBoolean(OSM_MAPS_SETTING, flag);
        } else {
            editor.putBoolean(OSM_MAPS_SETTING, flag);
        }
        editor.commit();
    }

    public boolean isHereMapsEnabled() {
        return pref.getBoolean(HERE_MAPS_SETTING, false);
    }

    public boolean isGoogleMapsEnabled() {
        // Google defaults to true while Here and OSM default to false, so with no stored choice
        // Google reads as the active provider.
        return pref.getBoolean(GOOGLE_MAPS_SETTING, true);
    }

    public boolean isOSMMapsEnabled() {
        return pref.getBoolean(OSM_MAPS_SETTING, false);
    }

    public void enableStopAddressNavigate(boolean flag){
        editor.putBoolean(USE_STOP_ADDRESS_NAVIGATE, flag);
        editor.commit();
    }

    public boolean isStopAddressNavigateEnabled() {
        return pref.getBoolean(USE_STOP_ADDRESS_NAVIGATE, false);
    }

    public void enableAutoNextStop(boolean flag){
        editor.putBoolean(AUTO_NEXT_STOP, flag);
        editor.commit();
    }

    public boolean isAutoNextStopEnabled() {
        return pref.getBoolean(AUTO_NEXT_STOP, false);
    }

    public void setPinColorFlag(String pinColorFlag){
        editor.putString(PIN_COLORS,pinColorFlag);
        editor.commit();
    }

    public String getPinColorFlag(){
        // "sid" is returned until a pin colour mode is stored; the stored string is not validated.
        return pref.getString(PIN_COLORS, "sid");
    }
}
