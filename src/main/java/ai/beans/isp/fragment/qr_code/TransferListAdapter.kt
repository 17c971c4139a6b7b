/*
 * A RecyclerView adapter that shows a list of RouteListDisplayModel rows and turns each row's
 * action buttons into work for the owning TransferStopsListFragment. Rows are inflated from
 * route_transfer_list_item into TransferStopViewHolder instances, and each holder reports its
 * button presses back to this adapter. The adapter tracks one expanded row in
 * currentExpandedRowPos. setCurrentExpandedRow, closeCurrentExpandedRow and moveToNextItem change
 * that value, and binding an already expanded model also sets it. setData must run before any
 * expand or close call, because those calls read routeStops with !!.
 */
package ai.beans.isp.fragment.qr_code

import ai.beans.common.analytics.fireEvent
import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.events.StopListItemSelected
import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel
import ai.beans.isp.fragment.routeStopsFragment.RouteViewHolder
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.widgets.ActionButtonListener

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

class TransferListAdapter(context: Context): RecyclerView.Adapter<RouteViewHolder>(), ActionButtonListener {
    var context: Context
    var routeStops:ArrayList<RouteListDisplayModel>? = null
    /**
     * Holds the adapter position of the expanded row, or null when no row is expanded; a delete
     * resets it because positions shift.
     */
    var currentExpandedRowPos :Int? = null
    var inflater:LayoutInflater? = null
    var recyclerView: RecyclerView? = null

    /**
     * Set from outside; with it null most callbacks do nothing, but onStopCardClicked throws.
     */
    var ownerFragment: TransferStopsListFragment? = null


    init {
        this.context = context
        inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {

        routeStops?.let {

            val currentRowModel = it.get(position)
            holder.rowViewModel = currentRowModel
            (holder as RouteViewHolder).render()
            if(currentRowModel.isExpanded) {
                // Binding only ever sets this value, so an expanded model scrolled into view
                // becomes the tracked row again, for example after notifyDataSetChanged in a
                // delete.
                currentExpandedRowPos = position
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val rootView = inflater?.inflate(R.layout.route_transfer_list_item,parent, false)
        // The inflater is assigned in init, so it is not null here.
        val vh = TransferStopViewHolder(rootView!!)
        vh.setActionListener(this)
        return vh
    }

    /**
     * Reports zero rows until setData has supplied a list.
     */
    override fun getItemCount(): Int = routeStops?.size ?: 0


    /**
     * Swaps the list reference without calling notify or resetting currentExpandedRowPos, so the
     * view redraws only when something else notifies it.
     */
    fun setData(routes: ArrayList<RouteListDisplayModel>) {
        routeStops = routes
    }

    /**
     * `it` holds the position read before closeCurrentExpandedRow clears the field, so the row
     * after that position (or the same one at the end of the list) is what gets passed on.
     */
    fun moveToNextItem() {
        currentExpandedRowPos?.let {
            closeCurrentExpandedRow()
            // With 5 rows and row 4 expanded, 4 + 1 is not less than 5, so row 4 is opened again.
            setCurrentExpandedRow(if (it + 1 < itemCount) it + 1 else it)
        }
    }

    fun closeCurrentExpandedRow() {
        // Throws if no row is expanded, so callers must check currentExpandedRowPos first, as
        // moveToNextItem does.
        val currentExpandedRowPosition = currentExpandedRowPos!!
        routeStops!!.get(currentExpandedRowPosition).isExpanded = false
        notifyItemChanged(currentExpandedRowPosition)
        currentExpandedRowPos = null
    }

    fun setCurrentExpandedRow(pos: Int) {
        val currentStop = routeStops!!.get(pos)
        // Selecting the row that is already expanded does nothing; it does not collapse it.
        if(currentExpandedRowPos != null && pos == currentExpandedRowPos) {
            return
        }
        // The old row is collapsed and rebound before the new one opens, so both rows redraw.
        if(currentExpandedRowPos != null) {
            routeStops!!.get(currentExpandedRowPos!!).isExpanded = false
            notifyItemChanged(currentExpandedRowPos!!)
        }
        currentStop.isExpanded = true
        notifyItemChanged(pos)
        currentExpandedRowPos = pos
    }

    override fun onArrivedClicked(currentStop: RouteStop, noteText: String) {

    }

    override fun onNavigateClicked(currentStop: RouteStop?) {
        currentStop?.let {
            ownerFragment?.let {
                // Builds a navigation URI of the form google.navigation:q=lat,lng and limits it to
                // the Google Maps package.
                val gmmIntentUri = Uri.parse("google.navigation:q=${currentStop.position!!.latitudeAsString()},${currentStop.position!!.longitudeAsString()}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                // resolveActivity returns null when Maps is not installed, and in that case
                // neither navigation nor the sticky stop service starts.
                if(mapIntent.resolveActivity(it.context!!.packageManager) != null) {
                    it.startActivity(mapIntent)

                    val mainActivity = it.mainActivity
                    mainActivity?.apply {
                        (this as HomeActivityV2).startStickyStopInfoService(currentStop)
                    }
                }
            }

        }    }

    override fun onDeliveredClicked(currentStop: RouteStop?) {
        // Toggles between FINISHED and NEW. A null stop or status throws through the !!.
        if(currentStop?.status!! == RouteStopStatus.FINISHED) {
            ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.NEW)
            fireEvent(AnalyticsEvents.STOP_STATUS_NEW, null)
        } else {
            ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.FINISHED)
            fireEvent(AnalyticsEvents.STOP_STATUS_FINISHED, null)
        }
    }

    override fun onAttemptedClicked(currentStop: RouteStop?) {
        // Toggles between FAILED and NEW, in the same way as the delivered button.
        if(currentStop?.status!! == RouteStopStatus.FAILED) {
            ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.NEW)
            fireEvent(AnalyticsEvents.STOP_STATUS_NEW, null)
        } else {
            ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.FAILED)
            fireEvent(AnalyticsEvents.STOP_STATUS_FAILED, null)
        }
    }

    override fun onMoreInfoClicked(currentStop: RouteStop?) {
        ownerFragment?.showStopDetails(currentStop)
    }

    override fun onPrevStopClicked(currentStop: RouteStop?) {
        TODO("not implemented")
    }

    override fun onNextStopClicked(currentStop: RouteStop?) {
        TODO("not implemented")
    }

    override fun onStopCardClicked(currentStopDisplayModel: RouteListDisplayModel, adapterPosition: Int) {
        // Posts the selection on the bus keyed by the fragment's id and throws if the fragment or
        // its id is null.
        BeansBusStation.getBus(ownerFragment!!.fragmentId!!)?.post(StopListItemSelected(currentStopDisplayModel,adapterPosition))

    }

    override fun deleteStopFromTransferList(position: Int) {
        // Positions outside 0 until size are ignored, and a null list throws here. After a removal
        // all rows rebind and the expanded position is cleared.
        if( position >=0 && position < routeStops?.size!!) {
            routeStops?.removeAt(position)
            notifyDataSetChanged()
            currentExpandedRowPos = null
        }
    }


    fun attachAdapterToRecyclerView(recyclerView : RecyclerView) {
    }

}
