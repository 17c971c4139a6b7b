/*
 * Draws a freehand lasso from the drag gestures that a BeansGestureDetector delivers, and reports
 * the traced points to a listener. onDragStart resets the path and the point list and calls
 * lassoStart. Each onDrag adds a line segment and a copied point, and onDragEnd closes the path
 * and passes the ordered points to lassoComplete. mPath and pathArray are shared state that each
 * new drag rebuilds. clearOverlay empties both and sets a one-shot flag that changes the paint for
 * the next onDraw.
 */
package ai.beans.isp.widgets

import ai.beans.common.widgets.imagedisplay.BeansGestureDetector
import ai.beans.common.widgets.imagedisplay.BeansGestureDetectorListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.google.android.gms.maps.model.PolygonOptions

class MapDrawOverlay : View, BeansGestureDetectorListener {
    /**
     * lassoComplete receives this same list, so a later onDragStart or clearOverlay clears the
     * listener's reference as well.
     */
    var pathArray: ArrayList<Point> = ArrayList()
    var lassoPolygonOptions: PolygonOptions = PolygonOptions()
    /**
     * Set by clearOverlay and reset inside the next onDraw, so only one frame uses the blue paint.
     */
    var clearCanvas = false

    // constructors for the view
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    interface LassoActionListener {
        /**
         * tell the user that the polygon has been completely traced and provide the
         * list of points that defines the polygon
         *
         * @param path ordered list of the points that define the polygon
         */
        fun lassoComplete(path: ArrayList<Point>)

        /**
         * called when the user first starts drawing.
         */
        fun lassoStart()

        /**
         * not called by this view.
         */
        fun drag()
    }

    var lassoListener: LassoActionListener? = null // tracks the actual listener (if there is one)

    private val mPaint = Paint()
    private lateinit var mPath: Path
    /**
     * The flag is reset before drawing, so every frame after the first one following clearOverlay
     * uses the red mPaint again.
     */
    override fun onDraw(canvas: Canvas) {
        if (clearCanvas) {
            clearCanvas = false
            val p = Paint()
            p.color = Color.BLUE
            p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            p.style = Paint.Style.STROKE
            p.strokeJoin = Paint.Join.ROUND
            p.strokeCap = Paint.Cap.ROUND
            p.strokeWidth = 10f
            canvas.drawPath(mPath, p)
        } else
            canvas.drawPath(mPath, mPaint)
        super.onDraw(canvas)
    }

    init {
        mPaint.color = Color.RED
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = 10f
        mPath = Path()
    }

    internal var gestureDetector: BeansGestureDetector? = BeansGestureDetector(null, this)

    /**
     * Drag callbacks reach this view only after this connects the detector; disableTouch stops
     * them.
     */
    fun enableTouchCapture() {
        gestureDetector?.connectTouchHandling(this)
    }

    fun disableTouch() {
        gestureDetector?.disconnectTouchHandling()
    }

    fun clearOverlay() {
        pathArray.clear()
        mPath = Path()
        this.clearCanvas = true
        invalidate() // should force it to redraw
    }

    fun setGestureDetectorLister(listener: BeansGestureDetectorListener) {
        gestureDetector?.setListener(listener)
    }

    override fun onActionEnd() {}
    override fun onDrag(pointPrev: Point?, pointCurrent: Point?) {
        // A null pointCurrent throws here, before anything is added to pathArray.
        mPath.lineTo(pointCurrent!!.x.toFloat(), pointCurrent.y.toFloat())
        // Copies the point, so the stored list does not alias the object the detector passed in.
        pathArray.add(Point(pointCurrent))
        invalidate() // triggers a redraw
    }

    override fun onDragEnd() {
        // Closing adds a segment back to the start. For drags through A, B and C the outline is
        // A-B-C-A, while pathArray holds only [A, B, C].
        mPath.close()
        invalidate() // triggers a redraw
        lassoListener?.lassoComplete(pathArray)
    }

    override fun onDragStart(startPoint: Point?) {
        // The listener is notified before the previous path and points are discarded.
        lassoListener?.lassoStart()
        mPath = Path()
        pathArray.clear()
        Log.d("GESTURE", String.format("START POINT I x=%d, y=%d", startPoint!!.x, startPoint.y))
        mPath.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
        pathArray.add(Point(startPoint))
        invalidate() // triggers a redraw
    }

    override fun onLongPress() {}
    override fun onMultiTapStart() {}
    override fun onPinchZoom(majorPointPrev: Point?, majorPointCurrent: Point?, minorPointPrev: Point?, minorPointCurrent: Point?, pinchDistance: Float) {}
    override fun onPinchZoomEnd() {}
    override fun onPinchZoomStart(majorPointStart: Point?, minorPointStart: Point?) {}
    override fun onSingleTap(majorPoint: Point?) {
        Log.d("GESTURE", "onSingleTap")
    }
}
