/*
 * Immutable, non-null counterpart of the workflow and status fields in ScanTemplate.
 */
package ai.beans.isp.pojo

data class ScanReason(
    val workflow_route_id: String,
    val workflow_assignee_id: String,
    val secondary_status: String
)
