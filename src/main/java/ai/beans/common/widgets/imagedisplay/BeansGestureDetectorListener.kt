package ai.beans.common.widgets.imagedisplay

import android.graphics.Point

/**
 * What BeansGestureDetector reports: drags, taps, a long press and two-finger pinches.
 */
interface BeansGestureDetectorListener {
    fun onActionEnd()
    fun onDrag(pointPrev: Point?, pointCurrent: Point?)
    fun onDragEnd()
    fun onDragStart(startPoint: Point?)
    fun onMultiTapStart()
    fun onPinchZoom(majorPointPrev: Point?, majorPointCurrent: Point?, minorPointPrev: Point?, minorPointCurrent: Point?, pinchDistance: Float)
    fun onPinchZoomEnd()
    fun onPinchZoomStart(majorPointStart: Point?, minorPointStart: Point?)
    fun onSingleTap(majorPoint: Point?)
    fun onLongPress()
}
