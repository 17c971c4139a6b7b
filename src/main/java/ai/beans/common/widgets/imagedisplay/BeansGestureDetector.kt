/*
 * Tracks one touch sequence at a time in a few flags. A drag starts once the first finger travels
 * past the touch slop from where it went down. A second finger turns the gesture into a pinch. On
 * release, a gesture that was neither ends as a long press or a single tap, chosen only by how
 * long it was held.
 */
package ai.beans.common.widgets.imagedisplay

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.hypot

/**
 * Turns the touches of a view into taps, long presses, one-finger drags and two-finger pinches for
 * its listener. With raw drag data the points are screen coordinates (for a view that moves with
 * the drag), otherwise view coordinates.
 */
class BeansGestureDetector(view: View?, private var listener: BeansGestureDetectorListener?) : View.OnTouchListener {

    private var attachedView: View? = null
    private var useRaw = false
    private var lastPoint: Point? = null
    private var downPoint: Point? = null
    private var downTime = 0L
    private var dragging = false
    private var pinching = false
    /**
     * Stays true after the pinch ends until the next first-finger down, so lifting the last finger
     * after a pinch yields no tap.
     */
    private var pinched = false
    /**
     * The second pointer's previous point, paired with lastPoint for the first.
     */
    private var lastMinor: Point? = null

    init {
        view?.let { connectTouchHandling(it) }
    }

    fun connectTouchHandling(view: View) {
        attachedView = view
        view.setOnTouchListener(this)
    }

    fun disconnectTouchHandling() {
        attachedView?.setOnTouchListener(null)
        attachedView = null
    }

    fun setListener(listener: BeansGestureDetectorListener?) {
        this.listener = listener
    }

    fun useRawDragData(raw: Boolean) {
        useRaw = raw
    }

    private fun point(event: MotionEvent, index: Int = 0): Point =
        if (useRaw) Point((event.rawX - event.x + event.getX(index)).toInt(), (event.rawY - event.y + event.getY(index)).toInt())
        else Point(event.getX(index).toInt(), event.getY(index).toInt())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Scaled for the screen density; movement at or below it never starts a drag.
        val slop = ViewConfiguration.get(v.context).scaledTouchSlop
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = point(event)
                lastPoint = downPoint
                downTime = event.eventTime
                dragging = false
                pinching = false
                pinched = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2) {
                    if (dragging) listener?.onDragEnd()
                    dragging = false
                    pinching = true
                    pinched = true
                    lastPoint = point(event, 0)
                    lastMinor = point(event, 1)
                    listener?.onMultiTapStart()
                    listener?.onPinchZoomStart(lastPoint, lastMinor)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val current = point(event)
                // After the second finger lifts, pinching is false, so the remaining finger can go
                // on to start a drag measured from the original down point.
                if (pinching && event.pointerCount >= 2) {
                    val minor = point(event, 1)
                    val distance = hypot((current.x - minor.x).toFloat(), (current.y - minor.y).toFloat())
                    listener?.onPinchZoom(lastPoint, current, lastMinor, minor, distance)
                    lastMinor = minor
                } else if (!pinching) {
                    val start = downPoint ?: current
                    // With a slop of 8, moving from (0,0) to (6,6) covers about 8.5 and starts the
                    // drag.
                    if (!dragging && hypot((current.x - start.x).toFloat(), (current.y - start.y).toFloat()) > slop) {
                        dragging = true
                        listener?.onDragStart(start)
                    }
                    if (dragging) listener?.onDrag(lastPoint, current)
                }
                lastPoint = current
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (pinching) listener?.onPinchZoomEnd()
                pinching = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                when {
                    dragging -> listener?.onDragEnd()
                    pinching -> listener?.onPinchZoomEnd()
                    pinched -> {}
                    // A cancel reaches none of these branches, so it gives neither a tap nor a
                    // long press.
                    event.actionMasked == MotionEvent.ACTION_UP ->
                        if (event.eventTime - downTime >= ViewConfiguration.getLongPressTimeout()) listener?.onLongPress()
                        else listener?.onSingleTap(point(event))
                }
                dragging = false
                pinching = false
                listener?.onActionEnd()
            }
        }
        // Consuming every event keeps the rest of the sequence coming to this listener.
        return true
    }
}
