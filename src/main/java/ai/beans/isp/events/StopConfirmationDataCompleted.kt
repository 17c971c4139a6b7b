/*
 * Bundles stop id, status and confirmation data; scanSkipped defaults to true when callers omit
 * it.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.RouteStopStatus

class StopConfirmationDataCompleted(
    val stopId: String,
    val status: RouteStopStatus,
    val data: StopConfirmationData,
    val scanSkipped: Boolean = true
)
