/*
 * Shows package details for an apartment route stop inside a card. The constructors inflate one
 * layout into this RelativeLayout and cache its child views, and render() fills those views from a
 * RouteStop. Drop-off stops show the tracking id and pickup stops show a pickup time window. A
 * reconciled label is shown or hidden based on the route's predispatch-scan setting and the stop's
 * reconciliation state, which is read inside a coroutine.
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.text.SimpleDateFormat

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ApartmentStopCardPackageInfoPanel : RelativeLayout {

    var sid: TextView? = null
    var pickupTime: TextView? = null


    var dropOffItemsContainer: ConstraintLayout? = null
    var dropOffSIDContainer: ConstraintLayout? = null
    var pickupContainer: ConstraintLayout? = null
    var numPackages: TextView? = null
    /**
     * Every constructor looks this up, so it is set before render() can touch it; being lateinit,
     * reading it before assignment would throw.
     */
    internal lateinit var reconciledLabel : TextView

    constructor(context: Context) : super(context) {
        // Inflating with attachToRoot true adds the layout as a child of this view. The same five
        // lookups repeat in all three constructors, so a new view reference has to be added to
        // each one.
        val content = LayoutInflater.from(context)
            .inflate(R.layout.beans_stop_pnl_status_apartment, this, true) as RelativeLayout

        sid = content.findViewById(R.id.sid)
        pickupTime = content.findViewById(R.id.pickupWindow)
        dropOffSIDContainer = content.findViewById(R.id.sid_container)
        pickupContainer = content.findViewById(R.id.pickup_container)
        reconciledLabel = content.findViewById(R.id.reconciled_label)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val content = LayoutInflater.from(context)
            .inflate(R.layout.beans_stop_pnl_status_apartment, this, true) as RelativeLayout

        sid = content.findViewById(R.id.sid)
        pickupTime = content.findViewById(R.id.pickupWindow)
        dropOffSIDContainer = content.findViewById(R.id.sid_container)
        pickupContainer = content.findViewById(R.id.pickup_container)
        reconciledLabel = content.findViewById(R.id.reconciled_label)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val content = LayoutInflater.from(context)
            .inflate(R.layout.beans_stop_pnl_status_apartment, this, true) as RelativeLayout

        sid = content.findViewById(R.id.sid)
        pickupTime = content.findViewById(R.id.pickupWindow)
        dropOffSIDContainer = content.findViewById(R.id.sid_container)
        pickupContainer = content.findViewById(R.id.pickup_container)
        reconciledLabel = content.findViewById(R.id.reconciled_label)
    }

    fun render(currentStop: RouteStop?) {
        // A null stop leaves every view exactly as it was.
        if (currentStop == null)
            return

        // show the appropriate controls per stop type
        if (currentStop.type == RouteStopType.DROPOFF) {
            dropOffItemsContainer?.visibility = View.VISIBLE
            dropOffSIDContainer?.visibility = View.VISIBLE
            pickupContainer?.visibility = View.GONE


            // The stop's tracking_id is what the sid field displays.
            sid?.text = currentStop.tracking_id
        } else if (currentStop.type == RouteStopType.PICKUP) {
            dropOffItemsContainer?.visibility = View.GONE
            dropOffSIDContainer?.visibility = View.GONE
            pickupContainer?.visibility = View.VISIBLE


            // Both ends must be present to build a window; if either is null the text falls back
            // to the all-day string. For example, values ending in 09:00 and 11:30 become "09:00 -
            // 11:30", and the date part is dropped. A string that does not match yyyy-MM-dd HH:mm
            // makes parse throw.
            if (currentStop.deliver_from_str != null && currentStop.deliver_by_str != null) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val timeFormat = SimpleDateFormat("HH:mm")
                val fromDate = simpleDateFormat.parse(currentStop.deliver_from_str)
                val toDate = simpleDateFormat.parse(currentStop.deliver_by_str)

                val timeRange = "${timeFormat.format(fromDate)} - ${timeFormat.format(toDate)}"
                pickupTime?.text = timeRange
            } else {
                pickupTime?.text = context.getString(R.string.all_day)
            }
        }


        // Stops of any type other than DROPOFF or PICKUP keep their earlier visibility and text,
        // but the reconciled label below is still handled. When RouteInfoHolder.get() returns
        // null, the label is left unchanged.
        val routeInfoHolder = RouteInfoHolder.get()
        // Load the reconciled state asynchronously
        routeInfoHolder?.let {
            if(it.require_predispatch_scan) {
                // The label is set when the launched block runs on the main thread, which can be
                // after render() returns. An IN_PROCESS stop shows the label even when it is not
                // reconciled.
                MainScope().launch {
                    val isReconciled = RouteStopsManager.isStopReconciled(currentStop.list_item_id)
                    if (isReconciled || currentStop.status == RouteStopStatus.IN_PROCESS)
                        reconciledLabel.visibility = View.VISIBLE
                    else
                        reconciledLabel.visibility = View.GONE
                }
            }
            else{
                reconciledLabel.visibility = View.GONE
            }
        }

    }
}
