/*
 * A scrolling bottom sheet that shows one stop's card, the units of an apartment stop, and
 * previous/next buttons, and serves as the card's ActionButtonListener. The sheet behaviour is
 * looked up once, on the first layout pass, and any state stored before then is applied at that
 * moment. renderStopCard stores currentStop and loads an apartment stop's units asynchronously.
 * Status taps go through updateStopStatus, which writes through RouteStopsManager and re-renders.
 * Navigation is posted as events, and the listener hears only settled sheet states.
 */
package ai.beans.isp.widgets.RouteStopsPanel

import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.location.LocationHolder
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.databinding.BeansStopPanelBinding
import ai.beans.isp.events.GoToNextStop
import ai.beans.isp.events.GoToPreviousStop
import ai.beans.isp.events.TriggerInAppNav
import ai.beans.isp.fragment.AddressDetailsMapFragment
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.fragment.maps.overlays.PanelControlInterface
import ai.beans.isp.fragment.maps.overlays.PanelInteractionListener
import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.ActionButtonListener
import ai.beans.isp.widgets.IconAttributes

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * The map's stop card bottom sheet (beans_stop_panel): the selected stop's card, the units of an
 * apartment stop, and previous/next buttons. The card's actions are handled here.
 */
class BeansRouteStopPanel : NestedScrollView, PanelControlInterface, ActionButtonListener {
    /**
     * This stays null until the first global layout, and remains null when the layout params carry
     * no BottomSheetBehavior. Every use goes through ?., so in that case the panel works by
     * visibility alone.
     */
    var behaviour: BottomSheetBehavior<View>? = null
    var listener: PanelInteractionListener? = null
    var ownerFragment: BeansFragment? = null
        /**
         * The setter gets a different JVM name so it does not clash with the setOwnerFragment
         * override from PanelControlInterface.
         */
        @JvmName("assignOwnerFragment") set
    /**
     * This is the state given to the behaviour when it is first found; it starts as hidden.
     */
    private var initVisibilityState = BottomSheetBehavior.STATE_HIDDEN
    var currentStop: RouteStop? = null
    /**
     * This keeps the selected flag of the last render so that updateStopStatus re-renders the card
     * with the same flag.
     */
    private var cardSelected = false
    /**
     * This list backs the unit adapter. It is replaced as a whole, and the list shows the change
     * only after notifyDataSetChanged.
     */
    var childStops: List<RouteStop> = emptyList()
    val binding: BeansStopPanelBinding

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    init {
        binding = BeansStopPanelBinding.inflate(LayoutInflater.from(context), this, true)
        // Taps on the card come back to this panel's ActionButtonListener methods.
        binding.stopCard.actionListener = this
        binding.stopCard.hideConnectorLine()
        binding.beansStopDetails.visibility = View.GONE
        binding.childStopsContainer.visibility = View.GONE
        // The panel's own next and previous buttons use the same handlers as the card's buttons.
        binding.nextStop.setOnClickListener { onNextStopClicked(currentStop) }
        binding.previousStop.setOnClickListener { onPrevStopClicked(currentStop) }
        binding.routeListView.layoutManager = LinearLayoutManager(context)
        binding.routeListView.adapter = object : RecyclerView.Adapter<ChildStopViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildStopViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.child_stop_list_item, parent, false)
            )

            override fun onBindViewHolder(holder: ChildStopViewHolder, position: Int) {
                holder.stop = childStops[position]
                // Each unit row gets this panel as its listener, so a unit's actions run the same
                // status and navigation code as the card.
                holder.setActionListener(this@BeansRouteStopPanel)
                holder.render()
            }

            override fun getItemCount() = childStops.size
        }

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The sheet behaviour exists only when the layout gives this view one inside a
                // CoordinatorLayout; without it the panel is shown and hidden by visibility alone.
                @Suppress("UNCHECKED_CAST")
                behaviour = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<View>
                behaviour?.addBottomSheetCallback(sheetCallback)
                // This applies a state stored before layout; for example, an earlier
                // setInitVisibilityState(STATE_COLLAPSED) leaves the sheet collapsed rather than
                // hidden.
                behaviour?.state = initVisibilityState
                // The listener is removed after its first call so that the sheet callback is not
                // added again on later layouts.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun show(stop: RouteStop, attributes: IconAttributes?) {
        // A null attributes value counts as not selected, and the card is shown without
        // previous/next buttons.
        renderStopCard(stop, showSelected = attributes?.showSelected ?: false)
        collapse()
    }

    /**
     * showFinished shows the card's previous/next buttons, so a finished stop offers the way on.
     * An apartment stop lists its units below the card.
     */
    fun renderStopCard(stop: RouteStop, showFinished: Boolean = false, showSelected: Boolean = false) {
        // currentStop is set before the asynchronous load so that the check below can tell whether
        // a different stop was rendered in the meantime.
        currentStop = stop
        cardSelected = showSelected
        binding.stopCard.makeSkinny(false, stop)
        binding.stopCard.renderStop(stop, showSelected)
        if (showFinished) binding.stopCard.showPrevNextButtons() else binding.stopCard.hidePrevNextButtons()
        // For a stop without apartments, the unit list is cleared and its container hidden at
        // once.
        if (!stop.has_apartments) {
            childStops = emptyList()
            binding.childStopsContainer.visibility = View.GONE
            return
        }
        MainScope().launch {
            val children = RouteStopsManager.getChildrenFromParent(stop.list_item_id!!)
            // For example, if stop A is rendered and then stop B before A's units arrive, A's
            // result is dropped because currentStop is now B.
            if (currentStop?.list_item_id != stop.list_item_id) return@launch
            childStops = children
            binding.routeListView.adapter?.notifyDataSetChanged()
            binding.childStopsContainer.visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Both expand and collapse restore the full card before they move the sheet.
     */
    override fun expand() {
        visibility = View.VISIBLE
        binding.stopCard.makeSkinny(false, currentStop)
        behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapse() {
        visibility = View.VISIBLE
        binding.stopCard.makeSkinny(false, currentStop)
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Collapsed to the card's address part only. */
    fun collapseSmall() {
        visibility = View.VISIBLE
        // Skinny keeps only the address part and hides the actions.
        binding.stopCard.makeSkinny(true, currentStop)
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun hide() {
        // Hidden through visibility, collapsed underneath, as FragmentContainerPanel does.
        visibility = View.GONE
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * This returns the visible part of the panel in screen coordinates, as getGlobalVisibleRect
     * fills it.
     */
    fun getPanelRect(): Rect {
        val rect = Rect()
        getGlobalVisibleRect(rect)
        return rect
    }

    /**
     * The state is only stored here; it takes effect when the behaviour is found on the first
     * layout.
     */
    fun setInitVisibilityState(state: Int) {
        initVisibilityState = state
    }

    fun setCurrentPanelVisibilityState(state: Int) {
        // The state is also stored so that a first layout that comes later applies the same state.
        // Without a behaviour, STATE_HIDDEN maps to GONE and any other state to VISIBLE.
        initVisibilityState = state
        if (behaviour != null) behaviour?.state = state
        else visibility = if (state == BottomSheetBehavior.STATE_HIDDEN) View.GONE else View.VISIBLE
    }

    override fun setOwnerFragment(fragment: BeansFragment) {
        ownerFragment = fragment
    }

    override fun setPanelInteractionListener(listener: PanelInteractionListener) {
        this.listener = listener
    }

    fun updateStopStatus(stop: RouteStop, status: RouteStopStatus) {
        MainScope().launch {
            ownerFragment?.showHUD()
            val stopCopy = stop.copy
            stopCopy.status = status
            // When updateStop returns null, nothing is re-rendered.
            val newStop = RouteStopsManager.updateStop(stopCopy)
            ownerFragment?.hideHUD()
            // A unit re-renders its parent's card, which reloads the units.
            currentStop?.let {
                if (newStop != null) {
                    val shown = if (it.list_item_id == newStop.list_item_id) newStop else it
                    // For example, marking the shown stop FINISHED with auto-next off re-renders
                    // it with previous/next showing. With auto-next on, or with status NEW, they
                    // stay hidden.
                    val finished = shown.status == RouteStopStatus.FINISHED || shown.status == RouteStopStatus.FAILED
                    renderStopCard(shown, finished && !PrefManager(context).isAutoNextStopEnabled, cardSelected)
                }
            }
        }
    }

    override fun onDeliveredClicked(currentStop: RouteStop?) {
        val stop = currentStop ?: return
        // This is a toggle: a FINISHED stop goes back to NEW, and any other status becomes
        // FINISHED.
        updateStopStatus(stop, if (stop.status == RouteStopStatus.FINISHED) RouteStopStatus.NEW else RouteStopStatus.FINISHED)
    }

    override fun onAttemptedClicked(currentStop: RouteStop?) {
        val stop = currentStop ?: return
        // Same toggle with FAILED: a FAILED stop returns to NEW, and any other status becomes
        // FAILED.
        updateStopStatus(stop, if (stop.status == RouteStopStatus.FAILED) RouteStopStatus.NEW else RouteStopStatus.FAILED)
    }

    override fun onArrivedClicked(currentStop: RouteStop, noteText: String) {
        // Without an owner activity or a known current location, the arrival is not reported.
        val location = locationHolder()?.currentLocationAsGeoPoint ?: return
        MainScope().launch {
            RouteStopsManager.arrivedAtStop(currentStop, location, noteText)
        }
    }

    override fun onNavigateClicked(currentStop: RouteStop?) {
        currentStop?.let { EventBus.getDefault().post(TriggerInAppNav(it)) }
    }

    override fun onNextStopClicked(currentStop: RouteStop?) {
        // Next and previous go on the owner fragment's own bus, looked up by its fragmentId,
        // rather than on the default EventBus. Without an owner, nothing is sent.
        ownerFragment?.fragmentId?.let { BeansBusStation.BusStation.getBus(it)?.post(GoToNextStop()) }
    }

    override fun onPrevStopClicked(currentStop: RouteStop?) {
        ownerFragment?.fragmentId?.let { BeansBusStation.BusStation.getBus(it)?.post(GoToPreviousStop()) }
    }

    /** Opens the apartment or address map with the bundle RouteStopFragment.onMoreInfoClicked builds. */
    override fun onMoreInfoClicked(currentStop: RouteStop?) {
        val stop = currentStop ?: return
        val owner = ownerFragment ?: return
        val bundle = Bundle()
        bundle.putString("ADDRESS", stop.address)
        bundle.putString("UNIT", stop.unit)
        bundle.putString("STOP_ID", stop.list_item_id)
        // Latitude and longitude are added only when a current location is known.
        locationHolder()?.currentLocation?.apply {
            val point = GeoPoint()
            point.lat = latitude
            point.lng = longitude
            bundle.putString("LATITUDE", point.latitudeAsString())
            bundle.putString("LONGITUDE", point.longitudeAsString())
        }
        if (stop.has_apartments) {
            owner.mainActivity?.launchFragment(ApartmentDetailsMapFragment::class.java, bundle)
        } else {
            owner.mainActivity?.launchFragment(AddressDetailsMapFragment::class.java, bundle)
        }
    }

    /**
     * The LocationHolder is scoped to the activity, so this is the same instance its other users
     * in that activity get. The result is null without an owner fragment or activity.
     */
    private fun locationHolder(): LocationHolder? = ownerFragment?.activity?.let {
        ViewModelProviders.of(it, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)).get(LocationHolder::class.java)
    }

    override fun deleteStopFromTransferList(position: Int) {
    }

    override fun onStopCardClicked(currentStop: RouteListDisplayModel, adapterPosition: Int) {
    }

    /**
     * This property is initialised after the init block runs, but it is read only in the layout
     * callback, which fires after construction. It reports settled states only, skipping DRAGGING
     * and SETTLING.
     */
    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING) {
                listener?.onPanelStateChanged(newState)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
}
