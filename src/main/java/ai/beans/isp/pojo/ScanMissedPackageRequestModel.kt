/*
 * Immutable request carrying the scanned labels, a route id and the scan reason.
 */
package ai.beans.isp.pojo

data class ScanMissedPackageRequestModel(
    val labels: List<Label>,
    val list_route_id: String,
    val scan_reason: ScanReason
)
