/*
 * Map screen for one address or apartment stop. Creation builds two renderers (apartment stops and
 * custom markers) and reads the address, unit, coordinates and stop id from arguments. It also
 * gets a location holder and a marker-images view model scoped to the activity. View creation
 * finds the embedded MapFragmentv3 and hands it to both renderers, so the renderers from onCreate
 * must already exist. The marker panel starts hidden, is filled whenever the view model signals
 * new data, and expands on ShowMarkerPicker. TriggerInAppNav and UntriggerInAppNav hide and
 * restore the stop panel and back button.
 */
package ai.beans.isp.fragment

import ai.beans.common.custom_markers.BeansMarkerPanel
import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.events.UntriggerInAppNav
import ai.beans.common.location.LocationHolder
import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.events.ShowMarkerPicker
import ai.beans.isp.events.TriggerInAppNav
import ai.beans.isp.fragment.maps.MapFragmentv3
import ai.beans.isp.fragment.maps.mapcontentrenderers.ApartmentStopsRenderer
import ai.beans.isp.fragment.maps.mapcontentrenderers.CustomMarkerRenderer
import ai.beans.isp.widgets.MapDrawOverlay
import ai.beans.isp.widgets.RoundMapButton
import ai.beans.isp.widgets.RouteStopsPanel.BeansRouteStopPanel

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApartmentDetailsMapFragment: BeansFragment() {

    /**
     * Set in onCreateView only when the embedded map fragment is found; otherwise it stays null.
     */
    var mapFragment: MapFragmentv3? = null
    var customMarkerRenderer: CustomMarkerRenderer ?= null
    var markerPanel: BeansMarkerPanel?=null
    /**
     * Assigned in onCreateView. The panel helpers, getVisibleMapRect and the navigation event
     * handlers throw if they run before the view exists.
     */
    lateinit var containerPanel: BeansRouteStopPanel
    var backButton: RoundMapButton?= null
    var customMarkerImagesViewModel: CustomMarkerImagesViewModel?=null

    var addressDetailsRenderer: ApartmentStopsRenderer ?= null
    var locationHolder: LocationHolder? = null

    /**
     * Raw argument strings, coordinates included; each is null when its key is absent.
     */
    var address: String? = null
    var unit: String? = null
    var lat: String? = null
    var long: String? = null
    var routeStopId: String? = null
    var routeDrawOverlay: MapDrawOverlay ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The renderer is plugged in at once, but it receives its map later in onCreateView.
        addressDetailsRenderer = ApartmentStopsRenderer(this, savedInstanceState).apply {
            plugIn()
        }

        customMarkerRenderer = CustomMarkerRenderer(this, savedInstanceState).apply { plugIn() }
        // Lets the custom marker renderer offer the marker picker on this screen.
        customMarkerRenderer?.showMarkerPicker = true

        address = arguments?.getString("ADDRESS")
        unit = arguments?.getString("UNIT")
        lat = arguments?.getString("LATITUDE")
        long = arguments?.getString("LONGITUDE")
        routeStopId = arguments?.getString("STOP_ID")

        // Uses the application-backed factory with activity scope, so other fragments of the same
        // activity share this instance. The !! throws when the fragment is detached or no
        // application instance is set.
        locationHolder = ViewModelProviders.of(
            activity!!,
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        ).get(LocationHolder::class.java)
        customMarkerImagesViewModel = ViewModelProviders.of(activity!!).get(CustomMarkerImagesViewModel::class.java)
    }

    override fun setTitle() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_apartment_address_details, container, false)
        // The cast throws if the embedded fragment is not a MapFragmentv3. If no fragment is
        // found, neither renderer gets a map.
        childFragmentManager?.findFragmentById(R.id.embedded_map_view)?.apply {
            this@ApartmentDetailsMapFragment.mapFragment = this as MapFragmentv3?
            addressDetailsRenderer?.setMap(this@ApartmentDetailsMapFragment.mapFragment!!)
            customMarkerRenderer?.setMap(this@ApartmentDetailsMapFragment.mapFragment!!)
        }

        markerPanel = view.findViewById(R.id.markerPanel)
        // Starts hidden and is only expanded by a ShowMarkerPicker event.
        markerPanel?.hide()
        markerPanel?.setOwnerFragment(this)
        containerPanel = view.findViewById(R.id.containerPanel)
        containerPanel.ownerFragment = this

        // The stop panel starts fully hidden rather than collapsed.
        containerPanel.setCurrentPanelVisibilityState(BottomSheetBehavior.STATE_HIDDEN)

        backButton = view.findViewById(R.id.nav_back)
        // Ignores the button id and state and simply performs the activity's back action.
        backButton?.setMapButtonlistener(object: RoundMapButton.MapButtonListener {
            override fun buttonClicked(btnId: Int, state: Boolean) {
                activity?.onBackPressed()
            }

        })

        // The marker drag handler is only enabled when the map runs on the HERE implementation.
        mapFragment?.mapviewInterface?.let {
            if(it is BeansMapHereImpl){
                (it as BeansMapHereImpl)?.setMarkerDragHandler()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle. The Boolean is ignored, and every notification reloads the
        // icon list. The !! throws if markerData is still null at that moment.
        customMarkerImagesViewModel?.isNewDataAvailable?.observe(viewLifecycleOwner, Observer<Boolean> { isVisible ->
            customMarkerImagesViewModel!!.markerData!!.icons?.also {
                markerPanel?.initMarkerList(it)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    fun hideCurrentPanel() {
        // Hides the panel fully, whereas showCurrentPanel only collapses it to its peek state.
        containerPanel.hide()
    }

    fun showCurrentPanel() {
        containerPanel.collapse()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun hideBottomBar(): Boolean {
        // True keeps the bottom bar hidden while this screen shows.
        return true
    }

    override fun setScreenName() {
        setScreenName("apt_details_map_fragment")
    }

    override fun setupToolbar() {
        super.setupToolbar()
        toolbar?.setLeftBackButton { activity!!.onBackPressed() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowMarkerPicker) {
        // The expand runs in a coroutine on the main dispatcher, not directly inside event
        // delivery.
        MainScope().launch {

            markerPanel?.expand()
        }
    }

    /**
     * Map area above the panel, e.g. map bottom 1600 and panel top 1200 give bottom 1200. Returns
     * an empty Rect when there is no map.
     */
    fun getVisibleMapRect(): Rect {
        val mapRect = mapFragment?.getVisibleRect()
        // Read even when there is no map, so containerPanel must already be initialized.
        val panelRect = containerPanel.getPanelRect()
        val visibleRect = Rect()

        // With no map, all four edges stay 0. Otherwise left, top and right come from the map and
        // only the bottom comes from the panel.
        mapRect?.let {
            visibleRect.left = mapRect.left
            visibleRect.top = mapRect.top
            visibleRect.right = mapRect.right
            visibleRect.bottom = panelRect.top
        }
        return visibleRect
    }

    /**
     * The stop carried by the event is not used here; only visibility changes, leaving just the
     * map showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TriggerInAppNav) {
        // Hide the panels
        containerPanel.visibility = View.GONE
        backButton?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UntriggerInAppNav) {
        // Show the panels
        containerPanel.visibility = View.VISIBLE
        backButton?.visibility = View.VISIBLE
    }
}
