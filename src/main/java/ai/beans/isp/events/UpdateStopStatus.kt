package ai.beans.isp.events

import ai.beans.isp.pojo.RouteStopStatus

/**
 * This event is used to notify any UI to refresh itself with the updated status
 */
class UpdateStopStatus (val stopId: String, val status: RouteStopStatus) {

}
