/*
 * Shows one route stop in a map overlay panel, with a stop card that has action buttons and a
 * details card that has tiles. Content arrives through event-bus messages handled on the main
 * thread. These either render the stop card or fill the details card from the first route of a
 * route list. The card reports button presses back through the listener interface this class
 * implements, and status buttons save a changed copy of the stop through RouteStopsManager in a
 * coroutine before re-rendering. The hideMoreInfoButton flag is read on each render, so its event
 * must arrive before the render it should affect.
 */
package ai.beans.isp.fragment.maps.overlays.overlayFragments

import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.location.LocationHolder
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.HideMoreInfoButtonOnCard
import ai.beans.isp.events.RenderCardAddressDetails
import ai.beans.isp.events.RenderStopCard
import ai.beans.isp.events.TriggerPeekHeight
import ai.beans.isp.fragment.AddressDetailsMapFragment
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.fragment.maps.overlays.PanelRootFragment
import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel
import ai.beans.isp.pojo.RouteList
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.widgets.ActionButtonListener
import ai.beans.isp.widgets.RouteStopBeansDetails
import ai.beans.isp.widgets.RouteStopCard

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is set as the card's action listener in onCreateView, so card button presses land
 * on the overrides below.
 */
class RouteStopFragment : BeansFragment(), ActionButtonListener {

    /**
     * Bound in onCreateView and null before it, which is why every use goes through safe calls.
     */
    var mapCard: RouteStopCard? = null
    var detailsCard: RouteStopBeansDetails? = null
    var customMarkerImagesViewModel: CustomMarkerImagesViewModel? = null
    /**
     * Once HideMoreInfoButtonOnCard sets it to true, nothing here resets it, so every later stop
     * render hides the more-info button.
     */
    var hideMoreInfoButton = false

    override fun setTitle() {
    }

    override fun setScreenName() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if this fragment is not hosted inside a
        // PanelRootFragment.
        val parentFragment = parentFragment as PanelRootFragment
        activity!!.let {
            // Scoped to the activity, so any fragment of the same activity asking for this class
            // gets the same instance.
            customMarkerImagesViewModel = ViewModelProviders.of(it).get(CustomMarkerImagesViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.beans_stop_panel, container, false)

        mapCard = rootView.findViewById(R.id.stop_card)
        mapCard?.actionListener = this
        mapCard?.showActionsPanel()
        detailsCard = rootView.findViewById(R.id.beans_stop_details)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Log.d("ROUTE_STOP", "onResume")
    }

    /**
     * Returns the bottom of the actions panel in this fragment's root coordinates, in pixels. The
     * drawing rect starts in the panel's own coordinates, and offsetDescendantRectToMyCoords
     * shifts it by each ancestor's offset up to the root. For example, a panel 120 px tall placed
     * 40 px below the root's top gives 160. Call it only after the view exists, because view!!
     * throws otherwise.
     */
    fun getPeekHeight(): Int {
        // find the bottom of the actions panel
        val actions_test_view: View = view!!.findViewById(R.id.actions_panel)
        val offsetViewBounds = Rect()
        //returns the visible bounds
        actions_test_view.getDrawingRect(offsetViewBounds)

        // get the root view of the fragment to calculate the correct offset
        val relativeLayout: ViewGroup? = view as ViewGroup
        relativeLayout?.offsetDescendantRectToMyCoords(actions_test_view, offsetViewBounds)

        return offsetViewBounds.bottom
    }

    /**
     * The card leaves the skinny layout and hides its connector line before renderStop fills it.
     * The stored flag is applied next, and visibility is set last.
     */
    private fun renderStopCard(newStop: RouteStop) {
        mapCard?.makeSkinny(false, newStop)
        mapCard?.hideConnectorLine()
        mapCard?.renderStop(newStop)
        if (hideMoreInfoButton)
            mapCard?.hideMoreInfoButton()

        mapCard?.visibility = View.VISIBLE
    }

    /**
     * Only the first route of the list is used, and address is not read. A null list, an empty
     * route list or null route_ui_data throws after the details card has already been made
     * visible.
     */
    private fun renderAddressDetails(address: String?, routes: RouteList?) {
        detailsCard?.visibility = View.VISIBLE
        val route = routes?.routes?.get(0)!!
        val routeUIData = route.route_ui_data!!

        detailsCard?.setPercentageTiles(routeUIData.percentage_tiles, customMarkerImagesViewModel)
        detailsCard?.setupNoteItems(routeUIData.tiles, customMarkerImagesViewModel)
    }

    /**
     * Launches on the main thread. The HUD is shown, the copy gets the new status, and
     * RouteStopsManager.updateStop suspends until it returns the saved stop. The card is
     * re-rendered only when a non-null stop comes back, so on null it keeps its old state.
     */
    fun updateStopStatus(stop: RouteStop, status: RouteStopStatus) {
        MainScope().launch {
            showHUD()
            val stopCopy = stop.copy
            stopCopy.status = status
            val newStop = RouteStopsManager.updateStop(stopCopy)
            hideHUD()
            if (newStop != null) {
                // update UI
                renderStopCard(newStop)
            }
        }
    }

    /**
     * EventBus calls these only while the fragment is registered, and ThreadMode.MAIN lets the
     * handlers touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RenderStopCard) {
        renderStopCard(event.stop)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RenderCardAddressDetails) {
        renderAddressDetails(event.address, event.routes)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TriggerPeekHeight) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideMoreInfoButtonOnCard) {
        hideMoreInfoButton = true
    }

    /**
     * Builds a navigation URI of the form latitude,longitude from the stop position and restricts
     * the intent to one maps package. The activity starts only if an app resolves it, so nothing
     * happens when that app is missing. A null stop is ignored, but a null position throws.
     */
    override fun onNavigateClicked(currentStop: RouteStop?) {
        currentStop?.let {
            val navIntentUri =
                Uri.parse("google.navigation:q=" + currentStop.position!!.latitudeAsString() + "," + currentStop.position!!.longitudeAsString())
            val mapIntent = Intent(Intent.ACTION_VIEW, navIntentUri)

            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(context!!.packageManager) != null) {
                startActivity(mapIntent)
            }

        }
    }

    override fun onArrivedClicked(currentStop: RouteStop, noteText: String) {
    }

    /**
     * Toggles between two states: a FINISHED stop goes back to NEW, and any other status becomes
     * FINISHED. A null stop or null status throws before any update.
     */
    override fun onDeliveredClicked(currentStop: RouteStop?) {
        val status = currentStop?.status!!
        if (status == RouteStopStatus.FINISHED) {
            updateStopStatus(currentStop!!, RouteStopStatus.NEW)
        } else {
            updateStopStatus(currentStop!!, RouteStopStatus.FINISHED)
        }
    }

    /**
     * Works the same way as the delivered toggle but with FAILED: a FAILED stop goes back to NEW,
     * and any other status becomes FAILED.
     */
    override fun onAttemptedClicked(currentStop: RouteStop?) {
        val status = currentStop?.status!!
        if (status == RouteStopStatus.FAILED) {
            updateStopStatus(currentStop!!, RouteStopStatus.NEW)
        } else {
            updateStopStatus(currentStop!!, RouteStopStatus.FAILED)
        }
    }

    override fun onPrevStopClicked(currentStop: RouteStop?) {
        TODO("not implemented")
    }

    override fun onNextStopClicked(currentStop: RouteStop?) {
        TODO("not implemented")
    }

    /**
     * Gets the activity-scoped LocationHolder built with the application factory. It passes
     * address, unit, stop id and, when a location is known, coordinates as strings. Stops with
     * apartments open the apartment screen, and others open the address screen.
     */
    override fun onMoreInfoClicked(currentStop: RouteStop?) {
        val locationHolder: LocationHolder? =
            activity!!.run {
                ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!))
                    .get(LocationHolder::class.java)
            }

        locationHolder?.let {
            val bundle = Bundle()
            val stop = currentStop!!

            bundle.putString("ADDRESS", stop.address)
            bundle.putString("UNIT", stop.unit)
            bundle.putString("UNIT", stop.unit)
            bundle.putString("STOP_ID", stop.list_item_id)

            // Without a current location, the LATITUDE and LONGITUDE keys are absent from the
            // bundle.
            it.currentLocation?.apply {
                val point = GeoPoint()
                point.lat = latitude
                point.lng = longitude
                bundle.putString("LATITUDE", point.latitudeAsString())
                bundle.putString("LONGITUDE", point.longitudeAsString())
            }

            if (stop.has_apartments) {
                mainActivity?.launchFragment(ApartmentDetailsMapFragment::class.java, bundle)
            } else {
                mainActivity?.launchFragment(AddressDetailsMapFragment::class.java, bundle)
            }
        }

    }

    override fun onStopCardClicked(currentStop: RouteListDisplayModel, adapterPosition: Int) {
        TODO("Not yet implemented")
    }

    override fun deleteStopFromTransferList(position: Int) {
        TODO("Not yet implemented")
    }

    override fun handleBottomBarVisibility(): Boolean {
        return false
    }
}
