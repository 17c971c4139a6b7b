/*
 * Shows route stops in a RecyclerView, keeps at most one row expanded, and turns button presses
 * from the row holders into fragment calls, bus events and analytics events. The list is held in
 * routeStops and each model's isExpanded flag, with currentExpandedRowPos caching the expanded
 * index. ownerFragment must be set before the first holder is created: onCreateViewHolder
 * dereferences it and also initializes locationHolder, which the status handlers read.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.common.analytics.fireEvent
import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.location.LocationHolder
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.events.StopListItemSelected
import ai.beans.isp.events.SwitchTabs
import ai.beans.isp.events.TriggerInAppNav
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.ActionButtonListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class RouteListAdapter(var context: Context) : RecyclerView.Adapter<RouteViewHolder>(),
    ActionButtonListener {

    /**
     * Assigned in onCreateViewHolder, so the delivered and attempted handlers work only after at
     * least one holder has been created.
     */
    private lateinit var locationHolder: LocationHolder

    var inflater: LayoutInflater? = LayoutInflater.from(context)
    var routeStops: ArrayList<RouteListDisplayModel>? = null
    var recyclerView: RecyclerView? = null

    var ownerFragment: FullRouteListFragment? = null
    /**
     * Index of the expanded row, or null when none is expanded; set both by binding and by
     * setCurrentExpandedRow.
     */
    var currentExpandedRowPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val view = inflater!!.inflate(R.layout.route_list_item, parent, false)
        val holder = RouteStopViewHolder(view)

        holder.setActionListener(this)

        // Uses an activity-scoped ViewModel, so every holder creation gets back the same
        // LocationHolder that the activity's other users share.
        val activity = ownerFragment!!.requireActivity()
        val factory = ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        locationHolder = ViewModelProviders.of(activity, factory).get(LocationHolder::class.java)

        return holder
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        routeStops?.let {
            val routeStopDisplayModel = it[position]

            holder.rowViewModel = routeStopDisplayModel
            holder.render()

            // Binding an expanded row records its position, so after a full rebind this matches
            // the expanded row that was bound last.
            if (routeStopDisplayModel.isExpanded) {
                currentExpandedRowPos = position
            }

            holder.rowViewModel?.stop?.let { stop ->
                val isCompleteStopStatus = stop.status == RouteStopStatus.FINISHED || stop.status == RouteStopStatus.FAILED
                if (!PrefManager(context).showCompletedStops() && isCompleteStopStatus) {
                    holder.itemView.visibility = View.GONE
                    // GONE alone would still leave the recycled row's space, so its size is also
                    // set to 0x0.
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    // Recycled views may still carry the 0x0 params from a hidden stop, so visible
                    // rows always get full width, wrap height and fresh margins.
                    holder.itemView.visibility = View.VISIBLE
                    val lp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                    lp.setMargins(42, 10, 42, 10)
                    holder.itemView.layoutParams = lp
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return routeStops?.size ?: 0
    }


    override fun getItemViewType(position: Int): Int {
        // Uses the stop type's ordinal as the view type, or 0 when the list, stop or type is null.
        return routeStops?.get(position)?.stop?.type?.ordinal ?: 0
    }


    /**
     * Only swaps the list reference; the caller has to notify the adapter for the change to show.
     */
    fun setData(routes: ArrayList<RouteListDisplayModel>) {
        routeStops = routes
    }

    /**
     * Collapses the expanded row and expands the next one; on the last row it expands the same row
     * again. With 5 items and row 3 expanded, row 4 becomes expanded; with row 4 expanded, row 4
     * stays expanded. Does nothing when no row is expanded.
     */
    fun moveToNextItem() {
        currentExpandedRowPos?.let {
            closeCurrentExpandedRow()
            setCurrentExpandedRow(if (it + 1 < itemCount) it + 1 else it)
        }
    }


    /**
     * Requires a non-null currentExpandedRowPos and a set list, otherwise `!!` throws.
     */
    fun closeCurrentExpandedRow() {
        routeStops!![currentExpandedRowPos!!].isExpanded = false
        notifyItemChanged(currentExpandedRowPos!!)
        currentExpandedRowPos = null
    }


    /**
     * Keeps one expanded row: expanding row 5 while row 2 is open collapses and rebinds row 2,
     * expands row 5 and stores 5. Passing the position that is already expanded changes nothing.
     */
    fun setCurrentExpandedRow(pos: Int) {
        val stopDisplayModel = routeStops!![pos]

        if (currentExpandedRowPos == null || pos != currentExpandedRowPos) {
            if (currentExpandedRowPos != null) {
                routeStops!![currentExpandedRowPos!!].isExpanded = false
                notifyItemChanged(currentExpandedRowPos!!)
            }

            stopDisplayModel.isExpanded = true
            notifyItemChanged(pos)
            currentExpandedRowPos = pos
        }
    }



    override fun onNavigateClicked(currentStop: RouteStop?) {
        currentStop?.let {
            ownerFragment?.let {
                // Runs on the main thread; the navigation event is posted 500 ms after the tab
                // switch instead of with it.
                MainScope().launch {
                    EventBus.getDefault().post(SwitchTabs(R.id.tab_action_map))
                    delay(500)
                    EventBus.getDefault().post(TriggerInAppNav(currentStop))
                }
            }

        }
    }


    override fun onDeliveredClicked(currentStop: RouteStop?) {
        val bundle = Bundle()
        // Analytics get a "lat, lng" location string only when a current location is known.
        val currentLoaction = locationHolder.currentLocation
        if (currentLoaction != null) {
            bundle.putString("location", "${currentLoaction.latitude}, ${currentLoaction.longitude}")
        }
        // Toggles the stop: FINISHED goes back to IN_PROCESS, and any other status becomes
        // FINISHED. Both the stop and its status must be non-null.
        if (currentStop!!.status!! == RouteStopStatus.FINISHED) {
            ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.IN_PROCESS)
            fireEvent(AnalyticsEvents.STOP_STATUS_IN_PROGRESS, bundle)
        } else {
            /**
             *   Show location update popup if routeinfo has location_feedback_stop_close set
             */
            val routeInfo = RouteInfoHolder.get()
            // When the route info sets location_feedback_stop_close, the fragment shows its popup
            // with FINISHED instead of updating the status directly; the analytics event fires
            // either way.
            if(routeInfo?.location_feedback_stop_close != null) {
                ownerFragment?.showLocationUpdatePopup(currentStop, RouteStopStatus.FINISHED)
            } else {
                ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.FINISHED)
            }
            fireEvent(AnalyticsEvents.STOP_STATUS_FINISHED, bundle)
        }
    }

    override fun onAttemptedClicked(currentStop: RouteStop?) {
        val bundle = Bundle()
        val currentLoaction = locationHolder.currentLocation
        if (currentLoaction != null) {
            bundle.putString("location", "${currentLoaction.latitude}, ${currentLoaction.longitude}")
        }

        // Same toggle as onDeliveredClicked, but for FAILED, with no popup step.
        if (currentStop!!.status!! == RouteStopStatus.FAILED) {
            ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.IN_PROCESS)
            fireEvent(AnalyticsEvents.STOP_STATUS_IN_PROGRESS, bundle)
        } else {
            ownerFragment?.updateStopStatus(currentStop, RouteStopStatus.FAILED)
            fireEvent(AnalyticsEvents.STOP_STATUS_FAILED, bundle)
        }
    }

    override fun onMoreInfoClicked(currentStop: RouteStop?) {
        ownerFragment?.showStopDetails(currentStop)
    }

    override fun onPrevStopClicked(currentStop: RouteStop?) {
        TODO("not implemented")
    }

    override fun onNextStopClicked(currentStop: RouteStop?) {
        ownerFragment?.showNextStop()
    }

    override fun deleteStopFromTransferList(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onStopCardClicked(currentStopDisplayModel: RouteListDisplayModel, adapterPosition: Int) {
        // Posts to the bus keyed by the owner fragment's id, so ownerFragment and its fragmentId
        // must both be non-null.
        val bus = BeansBusStation.getBus(ownerFragment!!.fragmentId!!)
        bus?.post(StopListItemSelected(currentStopDisplayModel, adapterPosition))
    }

    override fun onArrivedClicked(currentStop: RouteStop, noteText: String) {
        ownerFragment?.handleArrivedAtStop(currentStop, noteText)
    }
}
