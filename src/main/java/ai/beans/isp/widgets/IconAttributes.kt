package ai.beans.isp.widgets

import ai.beans.common.pojo.IconColorSet
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType

/**
 * What a stop marker shows: its number, status, type, SID, colours and the label and time flags
 * the marker layouts read when they draw the pin.
 */
class IconAttributes {
    var number: Int? = null
    var status: RouteStopStatus? = null
    var type: RouteStopType? = null
    var sid: String? = null
    var addressString: String? = null
    var hasApartments: Boolean = false
    var use_sid_colors: Boolean = false
    var showSelected: Boolean = false
    var showLassoed: Boolean = false
    var lastStopInLasso: Boolean = false
    val isLastStopInLasso: Boolean get() = lastStopInLasso
    var showMarkerWithTextLabel: Boolean = false
    var showMarkerWithClock: Boolean = false
    var showMarkerWithTime: Boolean = false
    var stopCommitTime: String? = null
    var iconColorSet: IconColorSet? = null
    var pinColorFlag: String? = null
    var markerIcon: String? = null
}
