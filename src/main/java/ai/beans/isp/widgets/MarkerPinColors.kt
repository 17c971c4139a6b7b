package ai.beans.isp.widgets

import ai.beans.isp.pojo.RouteStopStatus
import android.graphics.Color

/**
 * Pin tints of the warehouse markers: by SID (one colour of a fixed set per SID, the default blue
 * without one) or by stop status (the colours of PinColorUtils' defaults).
 */
private val SID_PALETTE = intArrayOf(
    Color.parseColor("#1E8AD2"), Color.parseColor("#7F39E1"), Color.parseColor("#EF5677"),
    Color.parseColor("#FFA01C"), Color.parseColor("#47D66A"), Color.parseColor("#26C6DF"),
)

fun String?.getSIDColor(): Int =
    if (this.isNullOrEmpty()) SID_PALETTE[0] else SID_PALETTE[Math.floorMod(hashCode(), SID_PALETTE.size)]

fun RouteStopStatus?.getStatusColor(): Int = when (this) {
    RouteStopStatus.FINISHED -> Color.parseColor("#2ABAA7")
    RouteStopStatus.FAILED -> Color.parseColor("#FC4F2A")
    RouteStopStatus.NOLOCATION -> Color.RED
    RouteStopStatus.MISLOAD -> Color.DKGRAY
    else -> Color.parseColor("#1A66D2")
}
