/*
 * Records finger-drawn strokes as a Path, draws them, and exports them as a downscaled PNG file. A
 * BeansGestureDetector delivers the drags. onDragStart moves the path to the start point, each
 * onDrag adds a line segment and records the point in pathArray, and each step invalidates so
 * onDraw repaints the path. enableTouchCapture must be called before any stroke is recorded.
 * clearOverlay replaces the path and flags the next draw, and getSignatureImage renders the same
 * path with the same paint onto a bitmap the size of the view.
 */
package ai.beans.isp.widgets.signatureCaptureWidget

import ai.beans.common.widgets.imagedisplay.BeansGestureDetector
import ai.beans.common.widgets.imagedisplay.BeansGestureDetectorListener
import ai.beans.isp.application.IspApplication
import android.content.Context
import android.graphics.Bitmap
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
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class SignatureCaptureOverlay : View, BeansGestureDetectorListener {


        /**
         * Holds points of the current stroke only: onDragStart clears it, so earlier strokes stay
         * in mPath but not here.
         */
        var pathArray: ArrayList<Point> = ArrayList<Point>()
        var lassoPolygonOptions: PolygonOptions = PolygonOptions()
        /**
         * Created with this view as listener; setGestureDetectorLister can replace that listener.
         */
        internal var gestureDetector: BeansGestureDetector? = BeansGestureDetector(null, this)
        private var mPaint: Paint = Paint()
        /**
         * Gathers every stroke since the last clear; onDragStart only moves the pen, so a new
         * stroke is added to the old ones.
         */
        private var mPath: Path
        /**
         * Set by clearOverlay and reset by the next onDraw, so it affects a single frame.
         */
        var clearCanvas = false

        /**
         * All three constructors set the same black 10-pixel stroke with round joins and caps, and
         * each must initialise mPath because it has no default.
         */
        constructor(context: Context) : super(context) {
            mPaint.setColor(Color.BLACK)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeJoin = Paint.Join.ROUND
            mPaint.strokeCap = Paint.Cap.ROUND
            mPaint.strokeWidth = 10f
            // mPath object is responsible for drawing the path.
            mPath = Path()
        }
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            mPaint.setColor(Color.BLACK)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeJoin = Paint.Join.ROUND
            mPaint.strokeCap = Paint.Cap.ROUND
            mPaint.strokeWidth = 10f
            mPath = Path()
        }

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            mPaint.setColor(Color.BLACK)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeJoin = Paint.Join.ROUND
            mPaint.strokeCap = Paint.Cap.ROUND
            mPaint.strokeWidth = 10f
            mPath = Path()
        }
        /**
         * In the cleared frame mPath is the empty Path made by clearOverlay, so no stroke appears;
         * the flag only switches which paint is used for that one draw.
         */
        override fun onDraw(canvas: Canvas) {
            if (clearCanvas){
                clearCanvas = false
                val mPaint = Paint()
                mPaint.color = Color.WHITE // the color doesn't matter
                mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
                mPaint.style = Paint.Style.STROKE
                mPaint.strokeJoin = Paint.Join.ROUND
                mPaint.strokeCap = Paint.Cap.ROUND
                mPaint.strokeWidth = 10f
                canvas.drawPath(mPath, mPaint);
            } else {
                canvas.drawPath(mPath, mPaint)
            }
            super.onDraw(canvas)
        }


 fun enableTouchCapture(){
     gestureDetector?.connectTouchHandling(this)
        }
 fun disableTouch(){
     gestureDetector?.disconnectTouchHandling()
        }

   /**
    * The path is replaced and the flag set before invalidate, so the repaint sees the empty path.
    */
   fun clearOverlay(){
       pathArray.clear()
        mPath = Path()
        clearCanvas = true
        invalidate()
   }



      fun setGestureDetectorLister(listener: BeansGestureDetectorListener){
             gestureDetector?.setListener(listener)
   }
        override fun onActionEnd(){
        }

        override fun onDrag(pointPrev: Point?, pointCurrent: Point?) {
            // lineTo continues from the last point, which onDragStart set with moveTo; a null
            // point throws on the assertion.
            mPath.lineTo(pointCurrent!!.x.toFloat(), pointCurrent.y.toFloat())
            pathArray.add(Point(pointCurrent))
            invalidate()
        }

        override fun onDragEnd() {
            invalidate()
        }

        override fun onDragStart(startPoint: Point?) {
            // Clearing here means pathArray keeps only the stroke being drawn now.
            pathArray.clear()
            Log.d("GESTURE", String.format("START POINT I x=%d, y=%d", startPoint!!.x, startPoint.y))
            mPath.moveTo(
                startPoint.x.toFloat(),
                startPoint.y.toFloat()
            ) // used for first point
            pathArray.add(Point(startPoint))
            invalidate()
        }

        override fun onMultiTapStart() {

        }

        override fun onPinchZoom(
            majorPointPrev: Point?,
            majorPointCurrent: Point?,
            minorPointPrev: Point?,
            minorPointCurrent: Point?,
            pinchDistance: Float
        ) {
        }

        override fun onPinchZoomEnd() {

        }

        override fun onPinchZoomStart(majorPointStart: Point?, minorPointStart: Point?) {

        }

        override fun onSingleTap(majorPoint: Point?) {
            Log.d("GESTURE", "onSingleTap")
        }

        override fun onLongPress() {

        }

        /**
         * The view must be laid out first, since createBitmap throws for a width or height of
         * zero. The transparent bitmap gets only the path, not the view's background. Example: a
         * 900 by 600 view gives a 300 by 200 PNG, and integer division makes a width of 901 give
         * 300 as well.
         */
        fun getSignatureImage(): File {
            val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            b.setHasAlpha(true)
            val canvas = Canvas(b)
            drawSignature(canvas)
            // Names come from Date().toString(), which has one-second resolution, so two exports
            // in the same second use the same file and the later one overwrites it.
            val image_dir = IspApplication.context?.getExternalFilesDir(null)
            val image_name = Date().toString() + "_sig.jpg"
            val file = File(image_dir, image_name)
            // A failure while scaling or writing is only printed, and the File is returned anyway,
            // so a caller may get a path with no data or partial data.
            try {
                val scaled = Bitmap.createScaledBitmap(b, width /3, height /3, true)
                FileOutputStream(file).use { out ->
                    scaled.compress(Bitmap.CompressFormat.PNG, 80, out)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return file
        }

        /**
         * Uses mPaint, so the export matches the on-screen stroke colour and width.
         */
        private fun drawSignature(canvas: Canvas) {
            // draw visible path on canvas
            canvas.drawPath(mPath, mPaint)
        }


    }
