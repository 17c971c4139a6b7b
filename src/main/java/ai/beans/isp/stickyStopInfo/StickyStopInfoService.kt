/*
 * Puts a draggable floating window over other apps, shows a route stop's address in it, and opens
 * the home screen when it is tapped. onCreate inflates the view and adds it to the window manager
 * at a fixed start position. onStartCommand reads a route stop from the intent as JSON and fills
 * in the address text. Touches reach the gesture detector callbacks: onDragStart records the
 * window position and the touch point, and each onDrag moves the window by the finger's offset
 * from that point. The companion check tests whether an overlay can be added at all.
 */
package ai.beans.isp.stickyStopInfo

import ai.beans.common.application.BeansApplication
import ai.beans.common.widgets.imagedisplay.BeansGestureDetector
import ai.beans.common.widgets.imagedisplay.BeansGestureDetectorListener
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.widgets.ApartmentStopCardPackageInfoPanel
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import com.google.gson.Gson

class StickyStopInfoService : Service(), BeansGestureDetectorListener {

    /**
     * Start position in pixels, measured from the top-left corner because of the gravity set in
     * createStickyView.
     */
    private var INIT_X = 0
    private var INIT_Y = 100

    private var mWindowManager: WindowManager? = null
    private var stickyStopView: View? = null
    private var gestureDetector: BeansGestureDetector? = null
    private var dragStartPoint: Point? = null
    /**
     * Window position captured at drag start; onDrag adds the total finger offset to this fixed
     * point rather than summing per-move deltas.
     */
    private var viewTopLeft: Point? = null
    private var params: LayoutParams? = null

    /**
     * Returning null means clients cannot bind; the service is only started with intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        createStickyView()
    }

    private fun createStickyView() {
        val inflater = LayoutInflater.from(this)
        stickyStopView = inflater.inflate(R.layout.sticky_stop, null)
        val layoutFlag: Int
        // Overlays must use TYPE_APPLICATION_OVERLAY from Android O on; older versions use
        // TYPE_PHONE.
        layoutFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            LayoutParams.TYPE_PHONE
        }
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath while the overlay still
        // receives touches; WRAP_CONTENT sizes the window to the layout.
        params = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            layoutFlag,
            LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        gestureDetector = BeansGestureDetector(stickyStopView!!, this)
        gestureDetector!!.useRawDragData(true)
        // With TOP or LEFT gravity, x and y are offsets from the screen's top-left corner, so the
        // view starts 100 px down at the left edge.
        params!!.gravity = Gravity.TOP or Gravity.LEFT
        params!!.x = INIT_X
        params!!.y = INIT_Y
        viewTopLeft = Point(params!!.x, params!!.y)
        mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Adding an overlay throws when overlay permission is missing, which is the failure
        // checkIfPermissionGranted probes for.
        mWindowManager!!.addView(stickyStopView, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // stickyStopView is only set in createStickyView, which also sets mWindowManager, so the
        // manager is present whenever removal runs.
        if (stickyStopView != null) {
            mWindowManager!!.removeView(stickyStopView)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val gson = Gson()

        // With no extras, no ROUTE_STOP string, or a null parse result, the view keeps its
        // previous content.
        if (intent?.extras != null) {
            val stopInfo = intent.extras!!.getString("ROUTE_STOP")
            if (stopInfo != null) {
                val routeStop: RouteStop? = gson.fromJson(stopInfo, RouteStop::class.java)?.let {
                    routeStop -> routeStop
                }

                if (routeStop != null) {
                    stickyStopView?.findViewById<TextView>(R.id.address_panel)?.text = routeStop.address
                    val packageInfoPanel = stickyStopView?.findViewById<ApartmentStopCardPackageInfoPanel>(R.id.package_info_panel)

                    showStickyView()
                }
            }
        }

        // If the system kills the service, it is recreated and the last intent is delivered again,
        // so the address is filled in again.
        return Service.START_REDELIVER_INTENT
    }

    private fun showStickyView() {

    }

    override fun onDragStart(startPoint: Point?) {
        viewTopLeft = Point(params!!.x, params!!.y)
        dragStartPoint = startPoint
    }

    override fun onPinchZoomStart(majorPointStart: Point?, minorPointStart: Point?) {
        // Nothing to be done
    }

    override fun onDrag(pointPrev: Point?, pointCurrent: Point?) {
        // Example: window at (0,100), drag starting at (50,300), finger now at (80,250) gives x =
        // 0 + 30 = 30 and y = 100 - 50 = 50.
        params!!.x = viewTopLeft!!.x + (pointCurrent!!.x - dragStartPoint!!.x)
        params!!.y = viewTopLeft!!.y + (pointCurrent.y - dragStartPoint!!.y)

        Log.d("POS X", params!!.x.toString())
        Log.d("POS Y", params!!.y.toString())

        mWindowManager!!.updateViewLayout(stickyStopView, params)
    }

    override fun onActionEnd() {
        // Nothing to be done
    }

    override fun onMultiTapStart() {
        // Nothing to be done
    }

    override fun onPinchZoom(
        majorPointPrev: Point?,
        majorPointCurrent: Point?,
        minorPointPrev: Point?,
        minorPointCurrent: Point?,
        pinchDistance: Float
    ) {
        // Nothing to be done
    }

    override fun onSingleTap(majorPoint: Point?) {
        val intent = Intent(this, HomeActivityV2::class.java).apply {
            // NEW_TASK is needed to start an activity from a service context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun onDragEnd() {
        // Nothing to be done
    }

    override fun onPinchZoomEnd() {
        // Nothing to be done
    }

    override fun onLongPress() {
        // Nothing to be done
    }

    companion object {
        /**
         * Adds and at once removes an invisible zero-size, untouchable view. Any exception returns
         * false, including the failed cast when the application instance or its context is null.
         */
        fun checkIfPermissionGranted() : Boolean {
            return try {
                val mgr = BeansApplication.Instance.mInstance?.applicationContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val viewToAdd = View(BeansApplication.Instance.mInstance?.applicationContext)
                val params = LayoutParams(0, 0, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    LayoutParams.TYPE_SYSTEM_ALERT
                }, LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT)

                viewToAdd.layoutParams = params
                mgr.addView(viewToAdd, params)
                mgr.removeView(viewToAdd)

                true
            } catch (ex: Exception) {
                false
            }
        }
    }
}
