package ai.beans.common.widgets.imagedisplay

import android.annotation.SuppressLint
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.hypot

/**
 * Turns a view's touches into the calls of a BeansGestureDetectorListener. Drag points are in the
 * view's coordinates, or in screen coordinates after useRawDragData(true).
 */
class BeansGestureDetector(view: View?, private var listener: BeansGestureDetectorListener?) {
    private var view: View? = null
    private var rawDragData = false
    private var downPoint: Point? = null
    private var lastPoint: Point? = null
    private var dragging = false
    private var pinching = false
    private var lastMajor: Point? = null
    private var lastMinor: Point? = null
    private val handler = Handler(Looper.getMainLooper())
    private val longPress = Runnable { if (!dragging && !pinching) listener?.onLongPress() }

    init {
        view?.let { connectTouchHandling(it) }
    }

    fun useRawDragData(raw: Boolean) {
        rawDragData = raw
    }

    fun setListener(listener: BeansGestureDetectorListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun connectTouchHandling(view: View) {
        this.view = view
        view.setOnTouchListener { _, event -> onTouch(event) }
    }

    fun disconnectTouchHandling() {
        view?.setOnTouchListener(null)
        view = null
        handler.removeCallbacks(longPress)
    }

    private fun point(event: MotionEvent, index: Int): Point =
        if (rawDragData && index == 0) Point(event.rawX.toInt(), event.rawY.toInt())
        else Point(event.getX(index).toInt(), event.getY(index).toInt())

    private fun onTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = point(event, 0)
                lastPoint = downPoint
                dragging = false
                pinching = false
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                handler.removeCallbacks(longPress)
                if (dragging) listener?.onDragEnd()
                dragging = false
                pinching = true
                listener?.onMultiTapStart()
                lastMajor = point(event, 0)
                lastMinor = point(event, 1)
                listener?.onPinchZoomStart(lastMajor, lastMinor)
            }
            MotionEvent.ACTION_MOVE -> {
                if (pinching && event.pointerCount >= 2) {
                    val major = point(event, 0)
                    val minor = point(event, 1)
                    val distance = hypot((major.x - minor.x).toFloat(), (major.y - minor.y).toFloat())
                    listener?.onPinchZoom(lastMajor, major, lastMinor, minor, distance)
                    lastMajor = major
                    lastMinor = minor
                } else if (!pinching) {
                    val current = point(event, 0)
                    val start = downPoint ?: current
                    val slop = view?.let { ViewConfiguration.get(it.context).scaledTouchSlop } ?: 0
                    if (!dragging && hypot((current.x - start.x).toFloat(), (current.y - start.y).toFloat()) > slop) {
                        handler.removeCallbacks(longPress)
                        dragging = true
                        listener?.onDragStart(start)
                    }
                    if (dragging) {
                        listener?.onDrag(lastPoint, current)
                        lastPoint = current
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> if (pinching && event.pointerCount == 2) {
                pinching = false
                listener?.onPinchZoomEnd()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(longPress)
                if (dragging) listener?.onDragEnd()
                else if (!pinching && event.actionMasked == MotionEvent.ACTION_UP) listener?.onSingleTap(point(event, 0))
                if (pinching) listener?.onPinchZoomEnd()
                dragging = false
                pinching = false
                listener?.onActionEnd()
            }
        }
        return true
    }
}
