/*
 * Scan result with route stops, received and failed counts, and failed-label details, all
 * nullable.
 */
package ai.beans.isp.pojo

import ai.beans.isp.routesdb.RouteStop

class ScanningResponse {
    var item: ArrayList<RouteStop>? = null
    var received_item_count: Int? = null
    var failed_item_count: Int? = null
    var failed_labels: ArrayList<FailedLabelInfo>? = null
}
