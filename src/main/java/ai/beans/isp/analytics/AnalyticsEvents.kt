/*
 * Holds the fixed event-name strings for analytics. They cover map and stop-detail edits, stop
 * status changes, route refreshes, lasso, optimize and transfer actions, barcode scanning and stop
 * creation, a failed optimize call, and POD saves.
 */
package ai.beans.isp.analytics

object AnalyticsEvents {
    /**
     * Callers read each value as AnalyticsEvents.NAME. The property name can differ from the
     * string that is sent: SELECTED_ADDRESS sends select_suggested_address, so search by the
     * string.
     */
    val SELECTED_UNIT = "selected_unit";
    val SELECTED_ADDRESS = "select_suggested_address";
    val SELECTED_PARKING_EDIT = "select_parking_edit";
    val SELECTED_STAIRS_EDIT = "select_stairs_edit";
    val SELECTED_ELEVATOR_EDIT = "select_elevator_edit";
    val SELECTED_ACCESS_CODE_EDIT = "select_access_code_edit";
    val SELECTED_NAVIGATION_ICON = "select_navigation_icon";
    val SELECTED_MAP_VIEW = "select_map_view";
    val SELECTED_SATELLITE_VIEW = "select_satellite_view";
    val SELECTED_WALKING_ETA = "select_walk_eta"
    val SELECTED_NOTES = "select_notes";
    val SELECTED_MY_LOCATION = "select_my_location";
    val SELECTED_SHARE_LOCATION = "select_share_location";
    val SELECTED_CRIME_EDIT = "select_crime_edit";
    val SELECTED_TIP_EDIT = "select_tip_edit";
    /**
     * STOP_STATUS_IN_PROGRESS sends stop_status_in_process, not a string ending in in_progress.
     */
    val STOP_STATUS_NEW = "stop_status_new";
    val STOP_STATUS_FINISHED = "stop_status_finished";
    val STOP_STATUS_FAILED = "stop_status_failed";
    val STOP_STATUS_IN_PROGRESS = "stop_status_in_process";
    val AUTO_ROUTE_REFRESH = "auto_route_refresh";
    val REFRESH_ROUTE = "refresh_route";
    val SELECTED_LASSO = "select_lasso";
    val SELECTED_CLEAR_LASSO = "select_clear_lasso";
    val SELECTED_EXIT_LASSO = "select_exit_lasso";
    val SELECTED_OPTIMIZE = "select_optimize";
    val SELECTED_TRANSFER = "select_transfer";

    // barcode scan
    val ADD_STOP_BTN_CLICKED = "add_stop_btn_clicked";
    /**
     * Despite the BTN_CLICKED names, these two send scan_start and scan_stop.
     */
    val SCAN_START_BTN_CLICKED = "scan_start";
    val SCAN_STOP_BTN_CLICKED = "scan_stop";
    /**
     * Decoded, created and failed events each come as a 1d and a 2d variant, told apart only by
     * the string suffix.
     */
    val ONE_D_BARCODE_DETECTED = "barcode_decoded_1d";
    val TWO_D_BARCODE_DETECTED = "barcode_decoded_2d";
    val STOP_CREATED_FROM_ADDRESS = "barcode_stop_created_from_address";
    val STOP_CREATED_FROM_TRACKING_NUM = "barcode_stop_created_from_tracking_num";
    val STOP_CREATED_FROM_1_D = "barcode_stop_created_1d";
    val STOP_CREATED_FROM_2_D = "barcode_stop_created_2d";
    val STOP_CREATION_FAILED_2_D = "barcode_stop_failed_2d";
    val STOP_CREATION_FAILED_1_D = "barcode_stop_failed_1d";
    val SID_FILTER_BTN_CLICKED = "sid_filter_btn_clicked";
    val SEARCH_FOR_STOP_BTN_CLICKED_IN_ALERT = "search_for_address_alert_btn_clicked";
    val SEARCH_FOR_STOP_BTN_CLICKED = "search_for_address_btn_clicked";
    val SEND_SEARCH_ADDRESS_WITHOUT_TRACKING = "send_search_address_without_tracking";
    val STOP_CREATED_FROM_SEARCH_ADDRESS_WITHOUT_TRACKING = "search_stop_created_without_tracking";
    /**
     * These strings are the exact event names sent, so any edit to them changes the recorded name.
     */
    val STOP_CREATION_FAILED_DUE_TO_NETWORK_ERROR = "stop_creation_falied_due_to_network_error"
    val STOP_CREATION_FAILED_DUE_TO_NO_ROUTE = "stop_creation_falied_due_to_no_route";

    /**
     * These last two sit outside the barcode group, and each sends its property name in lowercase.
     */
    val OPTIMIZE_CALL_FAILED = "optimize_call_failed"

    val POD_SAVE = "pod_save"

}
