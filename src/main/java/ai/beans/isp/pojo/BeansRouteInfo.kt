/*
 * Carries per-route settings as mutable fields whose defaults are false, null or zero, so any
 * value left unset falls back to them.
 */
package ai.beans.isp.pojo

import java.util.ArrayList

class BeansRouteInfo {
    var name: String? = null
    var list_route_id: String? = null

    var updated_at: Long? = null
    /**
     * Nullable, but it starts at 0 rather than null like the other nullable fields.
     */
    var min_pod_proof_images: Int? = 0

    var person_id_scanning_required: Boolean = false
    var allow_parent_pod: Boolean = false
    var documentation_needed: Boolean = false

    var account_buid: String? = null
    var allow_traffic: Boolean = false
    var allow_scan_to_release: Boolean = false
    var allow_person_id_scanning: Boolean = false
    var allow_sid_filter: Boolean = false
    var require_scan_to_release: Boolean = false
    var require_predispatch_scan: Boolean = false
    var add_stop_disabled: Boolean = false
    var status: String? = null

    var location_feedback_stop_close: String? = null

    var disallow_lasso: Boolean = false
    var disallow_bulk_transfer: Boolean = false
    var arrived_at_enabled: Boolean = false

    /**
     * BeansRoutes matches this assignee's id to pick a user's route.
     */
    var assignee: RouteAssigneeInfo? = null

    var allow_save_route: Boolean = false
    var allow_print_route: Boolean = false
    var scan_gallero_enabled: Boolean = false
    var scan_belritra_enabled: Boolean = false
    var scan_gallero_android_key: String? = null
    var scan_template: ScanTemplate? = null
    var require_pod_position: Boolean = false

    /**
     * Stays null, not empty, until set, so readers must handle null.
     */
    var errors: ArrayList<RouteError>? = null
    var show_default_ordering: Boolean = false
    /**
     * These two have no declared type, so Kotlin infers Boolean from false.
     */
    var show_source_seq_number = false
    var show_parent_item_count = false


}
