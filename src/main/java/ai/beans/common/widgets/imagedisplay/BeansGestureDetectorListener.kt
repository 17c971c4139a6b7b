/*
 * Points arrive as whole-number android.graphics.Point values, in view or screen coordinates
 * depending on how the detector is set.
 */
package ai.beans.common.widgets.imagedisplay

import android.graphics.Point

/**
 * Receives the gestures BeansGestureDetector reads from a view's touches.
 */
interface BeansGestureDetectorListener {
    fun onActionEnd()
    fun onDrag(pointPrev: Point?, pointCurrent: Point?)
    fun onDragEnd()
    fun onDragStart(startPoint: Point?)
    fun onLongPress()
    fun onMultiTapStart()
    /**
     * pinchDistance is the straight-line distance between the two current points.
     */
    fun onPinchZoom(majorPointPrev: Point?, majorPointCurrent: Point?, minorPointPrev: Point?, minorPointCurrent: Point?, pinchDistance: Float)
    fun onPinchZoomEnd()
    fun onPinchZoomStart(majorPointStart: Point?, minorPointStart: Point?)
    fun onSingleTap(majorPoint: Point?)
}
