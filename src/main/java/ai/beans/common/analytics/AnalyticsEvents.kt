/*
 * Declares fixed string names for analytics events, covering sign-in, map or satellite view,
 * traffic on and off, my-location and walking ETA.
 */
package ai.beans.common.analytics

object AnalyticsEvents {
    val SIGN_IN = "sign_in"
    val SELECTED_MAP_VIEW = "select_map_view"
    val SELECTED_SATELLITE_VIEW = "select_satellite_view"
    val SELECTED_TRAFFIC = "select_traffic"
    val UNSELECTED_TRAFFIC = "unselect_traffic"
    val SELECTED_MY_LOCATION = "select_my_location"
    val SELECTED_WALKING_ETA = "select_walk_eta"
}
