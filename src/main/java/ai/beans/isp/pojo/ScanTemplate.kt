/*
 * Mutable holder of workflow route, assignee, status and account ids, all nullable.
 */
package ai.beans.isp.pojo

class ScanTemplate {
    var secondary_status: String? = null
    var workflow_route_id: String? = null
    var workflow_assignee_id: String? = null
    var account_buid: String? = null
}
