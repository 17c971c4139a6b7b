/*
 * Renders the package or pickup details of a route stop and a reconciliation marker. The views are
 * looked up by id once, in the constructors. render picks which container is visible and fills its
 * text from the stop type. For non-apartment stops on routes that need a pre-dispatch scan, it
 * then starts a main-scope coroutine that asks RouteStopsManager whether the stop is reconciled. A
 * render counter shared with that coroutine drops results that arrive after a newer render has
 * started.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RouteStopCardPackageInfoPanel : RelativeLayout {
    var label1: TextView? = null
    var data1: TextView? = null
    var data2: TextView? = null
    var pickupTime: TextView? = null
    var placement: TextView? = null
    var placementContainer: LinearLayout? = null
    var dropOffContainer: RelativeLayout? = null
    var pickupContainer: RelativeLayout? = null
    /**
     * This is non-null and is found in every constructor, so the coroutine and the no-scan branch
     * can use it without null checks.
     */
    lateinit var reconciledLabel: TextView
    /**
     * This counts render calls. Each reconciliation coroutine keeps the value from its own call
     * and applies its result only if that value is still the latest.
     */
    private var reconcileRequest = 0

    constructor(context: Context) : super(context) {
        // With attachToRoot set to true, inflate returns the parent passed in, which is this
        // panel. That makes the RelativeLayout cast hold, and the lookups search the views just
        // added.
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.beans_stop_pnl_status, this, true) as RelativeLayout
        label1 = inflate.findViewById(R.id.label1)
        data1 = inflate.findViewById(R.id.data1)
        data2 = inflate.findViewById(R.id.data2)
        pickupTime = inflate.findViewById(R.id.pickupWindow)
        placement = inflate.findViewById(R.id.placement)
        placementContainer = inflate.findViewById(R.id.placementContainer)
        dropOffContainer = inflate.findViewById(R.id.deliveryContainer)
        pickupContainer = inflate.findViewById(R.id.pickupContainer)
        reconciledLabel = inflate.findViewById(R.id.reconciled_label)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.beans_stop_pnl_status, this, true) as RelativeLayout
        label1 = inflate.findViewById(R.id.label1)
        data1 = inflate.findViewById(R.id.data1)
        data2 = inflate.findViewById(R.id.data2)
        pickupTime = inflate.findViewById(R.id.pickupWindow)
        placement = inflate.findViewById(R.id.placement)
        placementContainer = inflate.findViewById(R.id.placementContainer)
        dropOffContainer = inflate.findViewById(R.id.deliveryContainer)
        pickupContainer = inflate.findViewById(R.id.pickupContainer)
        reconciledLabel = inflate.findViewById(R.id.reconciled_label)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflate = LayoutInflater.from(getContext()).inflate(R.layout.beans_stop_pnl_status, this, true) as RelativeLayout
        label1 = inflate.findViewById(R.id.label1)
        data1 = inflate.findViewById(R.id.data1)
        data2 = inflate.findViewById(R.id.data2)
        pickupTime = inflate.findViewById(R.id.pickupWindow)
        placement = inflate.findViewById(R.id.placement)
        placementContainer = inflate.findViewById(R.id.placementContainer)
        dropOffContainer = inflate.findViewById(R.id.deliveryContainer)
        pickupContainer = inflate.findViewById(R.id.pickupContainer)
        reconciledLabel = inflate.findViewById(R.id.reconciled_label)
    }

    fun render(currentStop: RouteStop?) {
        if (currentStop == null) return
        // The request token is taken before any branching, so every render, of any stop type,
        // makes older pending checks stale.
        val request = ++reconcileRequest
        // The warehouse pickup and warehouse dropoff branches do the same thing. They show the
        // delivery container with the warehouse label and empty the data fields.
        if (currentStop.type == RouteStopType.WAREHOUSE_PICKUP) {
            dropOffContainer?.visibility = View.VISIBLE
            pickupContainer?.visibility = View.GONE
            label1?.text = context.getString(R.string.warehouse)
            data1?.text = ""
            data2?.text = ""
            placement?.text = ""
        } else if (currentStop.type == RouteStopType.WAREHOUSE_DROPOFF) {
            dropOffContainer?.visibility = View.VISIBLE
            pickupContainer?.visibility = View.GONE
            label1?.text = context.getString(R.string.warehouse)
            data1?.text = ""
            data2?.text = ""
            placement?.text = ""
        } else if (currentStop.type == RouteStopType.DROPOFF) {
            dropOffContainer?.visibility = View.VISIBLE
            pickupContainer?.visibility = View.GONE
            // Apartment stops show the apartment count and total packages, for example 3 and 7
            // give "3" and "x7". Null counts show as 0. The placement row is hidden.
            if (currentStop.has_apartments) {
                placementContainer?.visibility = View.GONE
                label1?.text = context.getString(R.string.total_stops)
                data1?.text = (currentStop.apartment_count ?: 0).toString()
                data2?.text = "x" + (currentStop.total_package_count ?: 0)
            } else {
                // A single stop shows its tracking id, or "N/A" when there is none, and its
                // package count, for example "x2". Placement appears only when it is non-empty.
                label1?.text = context.getString(R.string.sid)
                data1?.text = currentStop.tracking_id ?: "N/A"
                data2?.text = "x" + (currentStop.num_packages ?: 0)
                if (currentStop.placement.isNullOrEmpty()) {
                    placementContainer?.visibility = View.GONE
                } else {
                    placementContainer?.visibility = View.VISIBLE
                    placement?.text = currentStop.placement
                }
            }
        } else if (currentStop.type == RouteStopType.PICKUP) {
            // Pickup stops swap which container is visible and show only a time window.
            dropOffContainer?.visibility = View.GONE
            pickupContainer?.visibility = View.VISIBLE
            val deliverFromStr = currentStop.deliver_from_str
            val deliverByStr = currentStop.deliver_by_str
            val deliver_from = currentStop.deliver_from
            val deliver_by = currentStop.deliver_by
            // The string form is preferred when both ends are present. It is parsed with the
            // date-and-time pattern and shown as hours and minutes only, so 09:00 and 11:30 give
            // "09:00 - 11:30".
            if (deliverFromStr != null && deliverByStr != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val sdf2 = SimpleDateFormat("HH:mm")
                val deliverFromStrDate = sdf.parse(deliverFromStr)
                val deliverByStrDate = sdf.parse(deliverByStr)
                val timeStr = sdf2.format(deliverFromStrDate).toString() + " - " + sdf2.format(deliverByStrDate).toString()
                pickupTime?.text = timeStr
            } else if (deliver_from != null && deliver_by != null) {
                val deliverFromDate = Date(deliver_from.toLong())
                val deliverByDate = Date(deliver_by.toLong())
                val sdf = SimpleDateFormat("HH:mm")
                val timeStr = sdf.format(deliverFromDate) + " - " + sdf.format(deliverByDate).toString()
                pickupTime?.text = timeStr
            } else pickupTime?.text = context.getString(R.string.all_day)
        }
        // Apartment stops, and routes with no info from RouteInfoHolder, leave the reconciled
        // label as an earlier render set it.
        if (!currentStop.has_apartments) {
            val routeInfo = RouteInfoHolder.get()
            routeInfo?.let {
                // check if pre-dispatch scan is done, if required.
                if (it.require_predispatch_scan == true) {
                    // The coroutine runs on the main dispatcher, so the label is updated on the UI
                    // thread after the reconciliation lookup returns.
                    MainScope().launch {
                        val reconciled: Boolean = RouteStopsManager.isStopReconciled(currentStop.list_item_id)
                        // Suppose render(A) takes request 1 and render(B) raises the counter to 2
                        // before A's lookup returns. A's coroutine then sees 1 ≠ 2 and exits, so B
                        // is never labelled with A's state.
                        if (request != reconcileRequest) return@launch
                        val stopStatus = currentStop.status
                        // The label is shown when the stop is reconciled or its status is already
                        // IN_PROCESS, and hidden in every other case.
                        if (reconciled || stopStatus == RouteStopStatus.IN_PROCESS) {
                            reconciledLabel.visibility = View.VISIBLE
                        } else {
                            reconciledLabel.visibility = View.GONE
                        }
                    }
                } else {
                    // Routes without the pre-dispatch scan requirement always hide the label.
                    reconciledLabel.visibility = View.GONE
                }
            }
        }
    }

}
