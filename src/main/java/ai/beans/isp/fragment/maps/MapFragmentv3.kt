/*
 * Hosts one map implementation chosen from preferences, forwards the fragment lifecycle to it and
 * serves BeansMapFragmentInterface calls by delegating to mapviewInterface. Map callbacks arrive
 * through BeansMapViewListener, are posted to parentBus and then passed to renderer listeners held
 * in mapViewListenerMap. Marker callbacks go only to the listener whose key equals the marker
 * tag's id. A MultiStateObserver waits for both location availability and map readiness; once it
 * fires while resumed, isLocationServiceRunning gates the location, satellite, traffic and
 * navigation actions. EventBus messages drive buttons, lasso mode, the filter badge and
 * navigation, and savedZoom and savedLocation carry the camera into mapReady.
 */
package ai.beans.isp.fragment.maps

import ai.beans.common.MapClicked
import ai.beans.common.MapLongClicked
import ai.beans.common.MapMoved
import ai.beans.common.MarkerClicked
import ai.beans.common.MarkerDragEnd
import ai.beans.common.MarkerDragStart
import ai.beans.common.MarkerDragged
import ai.beans.common.MarkerInfoWindowClicked
import ai.beans.common.analytics.APP_EXCEPTION
import ai.beans.common.analytics.fireEvent
import ai.beans.common.events.UntriggerInAppNav
import ai.beans.common.location.LocationHolder
import ai.beans.common.maps.BeansMapFragmentInterface
import ai.beans.common.maps.MarkerDataContainer
import ai.beans.common.maps.boundingbox.BeansMapBoundingBox
import ai.beans.common.maps.circles.BeansCircle
import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.common.maps.mapproviders.BeansMapInterface
import ai.beans.common.maps.mapproviders.BeansMapViewListener
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.maps.polygons.BeansPolygon
import ai.beans.common.maps.polylines.BeansPolyline
import ai.beans.common.maps.tiledownlader.BeansTileInfo
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.ApplicationPrefs
import ai.beans.isp.application.viewModels.AppLinkDataViewModel
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.events.ClearSidFilter
import ai.beans.isp.events.EnterLassoMode
import ai.beans.isp.events.ExitLassoMode
import ai.beans.isp.events.FireSearch
import ai.beans.isp.events.HideBackButton
import ai.beans.isp.events.HideShareButton
import ai.beans.isp.events.NoStopFound
import ai.beans.isp.events.ShowBackButton
import ai.beans.isp.events.ShowShareButton
import ai.beans.isp.events.TimeOrSIDFilterApplied
import ai.beans.isp.events.TriggerInAppNav
import ai.beans.isp.utils.DialogUtils
import ai.beans.isp.utils.HereMapUtils
import ai.beans.isp.utils.LocationDialogUtil
import ai.beans.common.utils.MultiStateObserver
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton
import ai.beans.isp.widgets.NotificationCountBadge
import ai.beans.isp.widgets.RoundMapButton

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.here.sdk.mapview.MapMeasureDependentRenderSize
import com.here.sdk.mapview.MapPolyline

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts both as the map's event listener, registered on mapviewInterface in onCreateView, and as
 * the map facade other code calls. Most delegating methods dereference mapviewInterface, so they
 * need the view created and a map attached first.
 */
class MapFragmentv3 : BeansFragment() , BeansMapViewListener, BeansMapFragmentInterface{

    /**
     * Overwritten in onCreate from the saved state or the arguments, where a missing key reads as
     * false; when neither bundle exists only useHereMap is reset.
     */
    var useHereMap = true
    var useGoogleMap = true
    var useOSMMap = true

    /**
     * Built afresh in every onCreateView and fed the location and map-ready sources under the two
     * ids below.
     */
    var multiStateObserver : MultiStateObserver? =null
    lateinit var v:View
    var googleMapWidgetContainer: FrameLayout? = null
    var osmMapWidgetContainer: FrameLayout? = null
    var hereMapWidgetContainer: FrameLayout? = null
    var laneInfoLayout: LinearLayout? = null
    var realisticViewContainer: RelativeLayout? = null
    var exitNavLayout: RoundMapButton? = null
    var realisticView: LinearLayout? = null
    var tdLayout: LinearLayout? = null
    var distanceView: TextView? = null
    var timeView: TextView? = null
    var speedLimitView: TextView? = null
    var speedLimitContainer: LinearLayout? = null

    /**
     * Activity-scoped view models obtained in onCreate, so they outlive this fragment's view and
     * are the same instances any other fragment of the activity gets.
     */
    private var locationHolder :LocationHolder? = null
    var deepLinkHolder : AppLinkDataViewModel? = null

    /**
     * Passed to multiStateObserver as stateIds and as the tag of each observed source; the two
     * values must differ.
     */
    private var LOCATION_SERVICE_OK:Int = 1
    private var MAP_VIEW_OK:Int = 2

    /**
     * Renderer listeners keyed by renderer id; a second registration under the same id replaces
     * the first. Map-wide events go to every entry, marker events only to the entry whose key
     * equals the marker tag's id.
     */
    var mapViewListenerMap : HashMap<String,BeansMapViewListener> = HashMap<String,BeansMapViewListener>()

    private  var satelliteButton: RoundMapButton? = null
    private  var trafficButton: RoundMapButton? = null
    private  var shareButton: RoundMapButton? = null
    private  var backButton: BeansAnimatingFloatingActionButton? = null
    private  var closeButton: BeansAnimatingFloatingActionButton? = null
    private var myLocationButton : RoundMapButton?=null

    /**
     * Last known camera zoom and center: restored from the bundle in onCreateView, refreshed on
     * every mapMoved, written back in onSaveInstanceState and applied in mapReady.
     */
    var savedZoom : Float? =null
    var savedLocation : GeoPoint? = null

    /**
     * Set to true only by the multiStateObserver callback and never reset in this class; until
     * then the location button does nothing, traffic clicks are ignored and satellite clicks open
     * the location settings flow.
     */
    private var isLocationServiceRunning = false

    /**
     * The active map: assigned in setupMapType for Google or OSM, or by the callback given to
     * HereMapUtils.initializeHereMap. While it is null, ?. calls are skipped and !! calls throw.
     */
    var mapviewInterface : BeansMapInterface? = null

    private lateinit var moreActionsBtn: FloatingActionButton
    private lateinit var startLassoBtn: FloatingActionButton
    private lateinit var addStopBtn: FloatingActionButton
    private lateinit var sidFilterContainer: ConstraintLayout
    private lateinit var sidFilterBtn: FloatingActionButton
    private lateinit var prefs: PrefManager
    private lateinit var sidFilterBadge: NotificationCountBadge

    /**
     * Mirrors the last TimeOrSIDFilterApplied event; read when the more-actions menu collapses to
     * decide whether the filter button stays on screen.
     */
    private var isTimeAndSIDFilterApplied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // savedInstanceState is preferred when present; the else branch runs only when both
        // bundles are null.
        val b = savedInstanceState ?: arguments

        if (b != null) {
            useHereMap = b.getBoolean("use_here_maps", false)
            useGoogleMap = b.getBoolean("use_google_maps", false)
            useOSMMap = b.getBoolean("use_osm_maps", false)
        } else {
            useHereMap = false
        }

        // The view models take the Application through AndroidViewModelFactory; scoping to
        // requireActivity() means this must run after the fragment is attached.
        val application: Application = requireActivity().application
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)

        locationHolder = ViewModelProvider(requireActivity(), factory)[LocationHolder::class.java]

        deepLinkHolder = ViewModelProvider(requireActivity(), factory)[AppLinkDataViewModel::class.java]

        prefs = PrefManager(requireContext())
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        v = inflater.inflate(R.layout.fragment_map_view_v3, container, false)

        if(savedInstanceState!=null){
             // Bundle.getFloat returns 0f for a missing key, so the zoom is read only when it was
             // saved. Otherwise mapReady falls back to 16.
             if (savedInstanceState.containsKey("MAP_ZOOM_LEVEL")) {
                 savedZoom = savedInstanceState.getFloat("MAP_ZOOM_LEVEL")
             }
            // NaN marks an absent key. A center is restored only when both coordinates were saved;
            // a bundle holding only a latitude leaves savedLocation null.
            val lat =  savedInstanceState.getDouble("MAP_LOCATION_LATITUDE", Double.NaN)
            val lng =  savedInstanceState.getDouble("MAP_LOCATION_LONGITUDE", Double.NaN)
            if(!lat.isNaN() && !lng.isNaN()){
                savedLocation = GeoPoint(lat, lng)
            }
        }

        myLocationButton = v.findViewById(R.id.location_button)
        satelliteButton = v.findViewById(R.id.satellite_button)
        trafficButton = v.findViewById(R.id.traffic_button)
        shareButton = v.findViewById(R.id.share_button)
        backButton = v.findViewById(R.id.nav_back)
        closeButton = v.findViewById(R.id.nav_close)
        moreActionsBtn = v.findViewById(R.id.more_actions_button)
        addStopBtn = v.findViewById(R.id.add_stops_button)
        startLassoBtn = v.findViewById(R.id.start_lasso_button)
        sidFilterContainer = v.findViewById(R.id.sid_filter_container)
        sidFilterBtn = v.findViewById(R.id.sid_filter_button)
        sidFilterBadge = v.findViewById(R.id.sid_filter_badge)

        hereMapWidgetContainer = v.findViewById(R.id.hereMapWidgetContainer)
        googleMapWidgetContainer = v.findViewById(R.id.googleMapWidgetContainer)
        osmMapWidgetContainer = v.findViewById(R.id.osmMapWidgetContainer)
        laneInfoLayout = v.findViewById<View>(R.id.lane_info_layout) as LinearLayout
        exitNavLayout = v.findViewById<View>(R.id.exit_routing_btn) as RoundMapButton

        realisticViewContainer = v.findViewById<View>(R.id.realistic_view_layout_container) as RelativeLayout
        realisticView = v.findViewById<View>(R.id.realistic_view_layout) as LinearLayout
        tdLayout = v.findViewById<View>(R.id.td_layout) as LinearLayout
        distanceView = v.findViewById<View>(R.id.distance_text) as TextView
        timeView = v.findViewById<View>(R.id.time_text) as TextView
        speedLimitContainer = v.findViewById<View>(R.id.speed_limit_layout) as LinearLayout
        speedLimitView = v.findViewById<View>(R.id.speed_limit_text) as TextView

        // The Here map is initialised only when its preference is on; otherwise the container's
        // views are removed and HereMapUtils.disposeHereMapResources is called.
        if (prefs.isHereMapsEnabled()) {
            HereMapUtils.initializeHereMap(
                requireContext(),
                hereMapWidgetContainer!!,
            ) { map -> mapviewInterface = map }
        } else {
            hereMapWidgetContainer?.removeAllViews()
            HereMapUtils.disposeHereMapResources()
        }

        // Must follow the view lookups above, since it toggles those containers and hands the
        // navigation views to the Here map.
        setupMapType(v)

        // Skipped when no map is set; otherwise the map receives the saved state and this fragment
        // is registered as its event listener, which is how the BeansMapViewListener overrides
        // below get called.
        mapviewInterface?.run {
            onLifecycleOwnerCreate(savedInstanceState)
            registerMapEventListener(this@MapFragmentv3)
        }

        // Observed for the view's lifetime. The address is cleared after posting, so a later
        // emission without a new address posts nothing; a null or empty address never posts.
        deepLinkHolder?.run {
            hasNewDeepLink?.observe(viewLifecycleOwner) {
                if (!deeplinkAddress.isNullOrEmpty()) {
                    EventBus.getDefault().post(FireSearch(deeplinkAddress!!, deeplinkUnit, true))
                    deeplinkAddress = null
                    deeplinkUnit = null
                }
            }
        }

        exitNavLayout?.setMapButtonlistener(ExitNavButtonListener())

        // Recenters on the location holder's current fix with animation. Before the combined ready
        // state has fired, the click is ignored; afterwards currentLocation must be non-null or
        // the !! throws.
        myLocationButton?.setMapButtonlistener(object : RoundMapButton.MapButtonListener{
            override fun buttonClicked(btnId: Int, state: Boolean) {
                if(isLocationServiceRunning){
                    fireEvent(AnalyticsEvents.SELECTED_MY_LOCATION, null)
                    val currentLocation : GeoPoint = GeoPoint()
                    currentLocation.lat = locationHolder!!.currentLocation!!.latitude
                    currentLocation.lng = locationHolder!!.currentLocation!!.longitude
                    mapviewInterface?.setCurrentLocation(currentLocation,null, true)
                }
            }

        })

        // Toggles the button first and then sets the map to the opposite of what it reports. With
        // location services off or not yet running, the location settings flow opens instead.
        satelliteButton?.setMapButtonlistener(object : RoundMapButton.MapButtonListener{
            override fun buttonClicked(btnId: Int, state: Boolean) {
                if (isLocationServiceRunning) {
                    if (LocationDialogUtil.isLocationEnabled(requireContext())) {
                        satelliteButton?.toggleButton()
                        if (isSatelliteViewEnabled()) {
                            enableSatelliteView(false)
                        } else {
                            enableSatelliteView(true)
                        }
                    } else {
                        enableLocationSettings()
                    }
                } else {
                    enableLocationSettings()
                }
            }
        })

        // Same toggle as the satellite button, but clicks before the ready state are ignored
        // without any settings prompt.
        trafficButton?.setMapButtonlistener(object : RoundMapButton.MapButtonListener{
            override fun buttonClicked(btnId: Int, state: Boolean) {
                if(isLocationServiceRunning) {
                    trafficButton?.toggleButton()
                    if (isTrafficEnabled()) {
                        enableTraffic(false)
                    } else {
                        enableTraffic(true)
                    }
                }
            }

        })

        shareButton?.setMapButtonlistener(ShareButtonListener())

        // backButton and closeButton take their listener through the mapButtonlistener property
        // rather than the setter used for the round map buttons.
        backButton?.mapButtonlistener = (object : RoundMapButton.MapButtonListener{
            override fun buttonClicked(btnId: Int, state: Boolean) {
                activity?.onBackPressed()
            }
        })

        closeButton?.mapButtonlistener = CloseButtonListener()

        // Expands or collapses the add-stop, lasso and filter sub-menu; addStopBtn's visibility is
        // the open/closed state, and the icon switches between arrow-up and close to match.
        moreActionsBtn.setOnClickListener {
            if (addStopBtn.isVisible) {
                addStopBtn.visibility = View.GONE
                startLassoBtn.visibility = View.GONE
                // On collapse the filter button stays visible while a time or SID filter is
                // active, otherwise it hides with the rest.
                if (isTimeAndSIDFilterApplied) sidFilterContainer.visibility =
                    View.VISIBLE else sidFilterContainer.visibility = View.GONE
                moreActionsBtn.setImageResource(R.drawable.ic_arrow_up_white)
            } else {
                addStopBtn.visibility = View.VISIBLE
                startLassoBtn.visibility = View.VISIBLE
                // On expand the filter button follows RouteInfoHolder.isSidFilteringAllowed and
                // may post ClearSidFilter.
                setupSidFilterBtnVisibility()
                moreActionsBtn.setImageResource(R.drawable.ic_close)
            }
        }

        multiStateObserver = MultiStateObserver()
        multiStateObserver?.run {
            stateIds = arrayListOf(LOCATION_SERVICE_OK, MAP_VIEW_OK)
            // Both sources are asserted non-null: the location holder must return a source and a
            // map must already be set here, otherwise this line throws.
            setObserverFor(viewLifecycleOwner, locationHolder?.isLocationAvailable()!!, LOCATION_SERVICE_OK)
            setObserverFor(viewLifecycleOwner, mapviewInterface?.mapReadyFlag!!, MAP_VIEW_OK)
            // Runs on each emission of the combined state; an emission that arrives while the
            // fragment is not resumed has no effect. When resumed, the shared LocationHolder is
            // handed to the map as its location provider.
            multiStateIsReady?.observe(viewLifecycleOwner, { _ ->
                if (this@MapFragmentv3.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    isLocationServiceRunning = true
                    mapviewInterface?.setLocationProvider(locationHolder!!)
                    Log.d("Zoom_Level", "mapReady  and location service connected")
                }
            })
        }

        return v
    }

    /**
     * Picks the map by preference in fixed priority: Google, then OSM, then Here as the fallback.
     * Example: with both Google and OSM enabled, Google is used and its traffic button is shown.
     */
    private fun setupMapType(v: View) {
        if(prefs.isGoogleMapsEnabled()){
                setupMapView(false, true, false, true, true)
                mapviewInterface = v.findViewById<View>(R.id.embedded_map_view_google) as BeansMapInterface
        }else if(prefs.isOSMMapsEnabled()){
                // OSM hides the satellite button and passes no traffic flag, so the traffic
                // button's visibility and listener stay as they were.
                setupMapView(false, false, true, false)
                mapviewInterface = v.findViewById<View>(R.id.embedded_map_view_osm) as BeansMapInterface
        }else{
                // This branch does not assign mapviewInterface itself; it relies on the
                // initializeHereMap callback having run. If it has not, the as? cast below yields
                // null and the whole block is skipped.
                setupMapView(true, false, false, true, RouteInfoHolder.getTrafficButtonVisibility())

            val hereMap = (mapviewInterface as? BeansMapHereImpl)
            hereMap?.run {
                setRealisticViewInfo(
                    this@MapFragmentv3.laneInfoLayout,
                    this@MapFragmentv3.realisticViewContainer,
                    this@MapFragmentv3.realisticView,
                    this@MapFragmentv3.distanceView,
                    this@MapFragmentv3.timeView,
                    this@MapFragmentv3.speedLimitContainer,
                    this@MapFragmentv3.speedLimitView
                )

                // A null routing mode falls back to TRUCK; the unit system comes from the metric
                // preference.
                val routingMode : String = prefs.getRoutingMode() ?: "TRUCK"
                setRoutingVars(routingMode, prefs.getIsMetricSystem())

                // If the Here map is already navigating, for example when the view is recreated
                // mid-route, the navigation overlays are shown with empty texts and the map
                // buttons hidden; otherwise the map contents are cleared.
                if (this.isInAppNavEnabled()) {
                    this@MapFragmentv3.laneInfoLayout?.visibility = View.VISIBLE
                    this@MapFragmentv3.exitNavLayout?.visibility = View.VISIBLE
                    this@MapFragmentv3.tdLayout?.visibility = View.VISIBLE
                    this@MapFragmentv3.speedLimitView?.text = ""
                    this@MapFragmentv3.distanceView?.text = ""
                    this@MapFragmentv3.timeView?.text = ""
                    showMapButtons(false)
                } else {
                    clearMapContents()
                }
            }
        }
    }

    /**
     * Each container is shown exactly when its flag is true. A null traffic flag leaves the
     * traffic button untouched; any non-null value goes through setupTrafficButton, which also
     * resets the traffic preference.
     */
    private fun setupMapView(hereMapWidgetVisibility : Boolean, googleMapWidgetVisibility : Boolean, osmMapWidgetVisibility : Boolean, satelliteVisibility : Boolean, trafficBtnVisibility: Boolean ?= null){
        hereMapWidgetContainer?.isVisible = hereMapWidgetVisibility
        googleMapWidgetContainer?.isVisible = googleMapWidgetVisibility
        osmMapWidgetContainer?.isVisible = osmMapWidgetVisibility

        satelliteButton?.isVisible = satelliteVisibility
        if(trafficBtnVisibility!=null){
            setupTrafficButton(trafficBtnVisibility)
        }
    }

    /**
     * The map is resumed before setupMap reapplies satellite and traffic; ADJUST_PAN makes the
     * window pan rather than resize when the keyboard opens. setupMap is skipped when there is no
     * view.
     */
    override fun onResume() {
        super.onResume()
        mapviewInterface?.onLifecycleOwnerResume()
        mainActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if(view!=null) {
            setupMap()
        }
    }

    /**
     * Besides visibility, this clears the saved traffic preference, so setupMap will not turn
     * traffic back on until the user enables it again. Its listener sets traffic to the opposite
     * of the map's current state.
     */
    private fun setupTrafficButton(buttonVisibility : Boolean){
        trafficButton?.apply {
            isVisible = buttonVisibility
            ApplicationPrefs.setTrafficPref(false)
            setMapButtonlistener(object : RoundMapButton.MapButtonListener {
                override fun buttonClicked(btnId: Int, state: Boolean) {
                    if (isLocationServiceRunning) {
                        toggleButton()
                        enableTraffic(isTrafficEnabled().not())
                    }
                }
            })
        }
    }


    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Only a RESULT_OK outcome is reported; a cancel shows
     * nothing.
     */
    private val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            Toast.makeText(requireContext(), "Location enabled successfully!", Toast.LENGTH_SHORT).show()
        }
    }

    // Prompts the user to turn on location services
    private fun enableLocationSettings() {
        // Three outcomes: success goes to the given onSuccess handler, a resolvable failure
        // launches the exception's resolution through locationSettingsLauncher, and any other
        // failure shows its message as a long toast.
        LocationDialogUtil.checkAndPromptLocationSettings(
            fragment = this,
            onSuccess = MapFragmentv3EnableLocationSettings,
            onResolvable = { resolvableException ->

                try {
                    val intentSender = resolvableException.resolution
                    val request = IntentSenderRequest.Builder(intentSender).build()
                    locationSettingsLauncher.launch(request)
                } catch (e: IntentSender.SendIntentException) {
                    Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            },
            onFailure = { errorMessage ->
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
            }
        )
    }
    /**
     * Pause and destroy reach the map before super is called, stop after it.
     */
    override fun onPause() {
        mapviewInterface?.onLifecycleOwnerPause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapviewInterface?.onLifecycleOwnerStop()
    }

    /**
     * A NullPointerException from the map's destroy is logged and swallowed so super.onDestroy
     * still runs.
     */
    override fun onDestroy() {
        mapviewInterface?.let {
            try {
                it.onLifecycleOwnerDestroy()
            } catch (e: NullPointerException) {
                Log.e("Error", "Error while attempting MapView.onDestroy(), ignoring exception", e)
            }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // State is saved only for a ready map, so a fragment torn down before mapReady keeps no
        // camera and the next mapReady falls back to zoom 16.
        if (isMapReady()) {
            try {
                mapviewInterface?.currentZoomLevel?.let {
                    outState.putFloat("MAP_ZOOM_LEVEL", it)
                }

                // Latitude and longitude are stored separately, each only when non-null;
                // onCreateView restores a center only when both exist.
                mapviewInterface?.currentLocation?.let {
                    it.lat?.let { lat -> outState.putDouble("MAP_LOCATION_LATITUDE", lat) }
                    it.lng?.let { lon -> outState.putDouble("MAP_LOCATION_LONGITUDE", lon) }
                }
            } catch ( e: IllegalStateException ){
                // Both catch branches report the message as an APP_EXCEPTION analytics event; they
                // differ only in log level and text.
                val fbBundle: Bundle = Bundle()
                fbBundle.putString("exception", e.localizedMessage)
                fireEvent(APP_EXCEPTION, fbBundle)
                Log.w("MapFragmentv3", "Caught exception while saving map state: ${e.message}")
            } catch ( e: Exception ) {
                val fbBundle: Bundle = Bundle()
                fbBundle.putString("exception", e.localizedMessage)
                fireEvent(APP_EXCEPTION, fbBundle)
                Log.e("MapFragmentv3", "Unexpected exception while saving map state", e)
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapviewInterface?.onLowMemoryWarning()
    }
    /**
     * Looks the overlay up on each call and does nothing when the fragment has no view.
     */
    private fun hidePermissionOverlay(){
        val overlay = view?.findViewById<RelativeLayout>(R.id.overlay)
        overlay?.visibility = View.GONE
    }

    /**
     * Three states: never requested asks for the permission at once; denied permanently shows the
     * settings hint and hides retry; otherwise shows the retry button. Missing views are skipped
     * rather than thrown on.
     */
    private fun showPermissionOverlay(){
        val overlay = view?.findViewById<RelativeLayout>(R.id.overlay)
        val button = view?.findViewById<Button>(R.id.retryButton)
        val permissionInfoSettings = view?.findViewById<TextView>(R.id.permissionInfo_settings_text)
        val permissionInfo = view?.findViewById<TextView>(R.id.permissionInfo)

        if(permmisionManager.isPermissionEverRequested(Manifest.permission.ACCESS_FINE_LOCATION)){
            overlay?.visibility = View.VISIBLE
            permissionInfo?.visibility = View.VISIBLE
            if(permmisionManager.isPermissionDeniedForever(Manifest.permission.ACCESS_FINE_LOCATION)){
                permissionInfoSettings?.visibility = View.VISIBLE
                button?.visibility = View.GONE
            }else{
                permissionInfoSettings?.visibility = View.GONE
                button?.visibility = View.VISIBLE
            }
            button?.setOnClickListener {
                permmisionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }else{
            permmisionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * The delegates below either use !!, throwing when no map is attached, or ?., doing nothing.
     * The create, tile, projection, bounds and zoom methods are the throwing kind; show, hide,
     * remove, update and camera setters are the silent kind.
     */
    override fun createMarker(attributes: BeansMarkerAttributes): BeansMarkerInterface {
        return mapviewInterface?.createMarker(attributes)!!
    }

    override fun createPolyline(points: ArrayList<GeoPoint>): BeansPolyline {
        return mapviewInterface!!.createPolyline(points)
    }

    override fun createPolygon(points: ArrayList<GeoPoint>): BeansPolygon {
        return mapviewInterface!!.createPolygon(points)
    }

    override fun createCircle(center: GeoPoint, radius: Double): BeansCircle {
        return mapviewInterface!!.createCircle(center, radius)
    }

    override fun downloadTilesForVisibleRegion(context: Context, minZoom: Int, maxZoom: Int) {
        mapviewInterface!!.downloadTilesForVisibleRegion(context, minZoom, maxZoom)
    }

    override fun fromScreenLocation(point: Point): GeoPoint {
        return mapviewInterface!!.fromScreenLocation(point)
    }

    override fun getBoundsForLocations(points: ArrayList<GeoPoint>): BeansMapBoundingBox {
        return mapviewInterface!!.getBoundsForLocations(points)
    }

    override fun getCurrentZoomLevel(): Float {
        return mapviewInterface!!.currentZoomLevel
    }

    override fun getMapReadyFlag(): MutableLiveData<Boolean> {
        return mapviewInterface!!.mapReadyFlag
    }

    override fun getTileInfoForCurrentBounds(minZoom: Int, maxZoom: Int): BeansTileInfo {
        return mapviewInterface!!.getTileInfoForCurrentBounds(minZoom, maxZoom)
    }

    override fun getVisibleMapBounds(): BeansMapBoundingBox {
        return mapviewInterface!!.getVisibleMapBounds()
    }

    override fun hideMarker(marker: BeansMarkerInterface) {
        mapviewInterface?.hideMarker(marker)
    }

    override fun hidePolyline(polyline: BeansPolyline) {
        mapviewInterface?.hidePolyline(polyline)
    }

    override fun hidePolygon(polygon: BeansPolygon) {
        mapviewInterface?.hidePolygon(polygon)
    }

    override fun hideCircle(circle: BeansCircle) {
        mapviewInterface?.hideCircle(circle)
    }

    /**
     * True only when a map exists and its flag holds exactly true; a null flag value counts as not
     * ready.
     */
    override fun isMapReady(): Boolean {
        return mapviewInterface?.mapReadyFlag?.value == true
    }

    /**
     * Marker callbacks are routed by comparing this key with the marker tag's id, so a renderer
     * must register under the same id its markers carry in their MarkerDataContainer.
     */
    override fun registerMapEventListener(
        rendererId: String,
        listener: BeansMapViewListener
    ) {
        mapViewListenerMap[rendererId] = listener
    }

    /**
     * Removing an id that was never registered changes nothing.
     */
    override fun unregisterMapEventListener(rendererId: String) {
        mapViewListenerMap.remove(rendererId)
    }

    override fun removeMarker(marker: BeansMarkerInterface) {
        mapviewInterface?.removeMarker(marker)
    }

    override fun removePolyline(polyline: BeansPolyline) {
        mapviewInterface?.removePolyline(polyline)
    }

    override fun removePolygon(polygon: BeansPolygon) {
        mapviewInterface?.removePolygon(polygon)
    }

    override fun removeCircle(circle: BeansCircle) {
        mapviewInterface?.removeCircle(circle)
    }

    override fun updateMarkerIcon(marker: BeansMarkerInterface, icon: Bitmap) {
        mapviewInterface?.updateMarkerIcon(marker, icon)
    }

    override fun setCurrentBounds(
        points: ArrayList<GeoPoint>,
        width: Int,
        height: Int,
        padding: Int,
        animate: Boolean
    ) {
        mapviewInterface?.setCurrentBounds(points, width, height, padding, animate)
    }

    /**
     * Converts the platform Location to a GeoPoint; a null zoomLevel is passed to the map
     * unchanged.
     */
    override fun setCurrentLocation(location: Location, zoomLevel: Float?, animate: Boolean) {
        val geoPoint: GeoPoint = GeoPoint()
        geoPoint.lat = location.latitude
        geoPoint.lng = location.longitude
        mapviewInterface?.setCurrentLocation(geoPoint, zoomLevel, animate)
    }

    override fun showMarker(marker: BeansMarkerInterface) {
        mapviewInterface?.showMarker(marker)
    }

    @Throws(
        MapMeasureDependentRenderSize.InstantiationException::class,
        MapPolyline.Representation.InstantiationException::class
    )
    override fun showPolyline(polyline: BeansPolyline) {
        mapviewInterface?.showPolyline(polyline)
    }

    override fun showPolygon(polygon: BeansPolygon) {
        mapviewInterface?.showPolygon(polygon)
    }

    override fun showCircle(circle: BeansCircle) {
        mapviewInterface?.showCircle(circle)
    }
    override fun isSatelliteViewEnabled(): Boolean{
        return mapviewInterface?.isSatelliteViewEnabled()  == true
    }

    override fun isTrafficEnabled():Boolean{
        return mapviewInterface?.isTrafficEnabled()  == true
    }

    /**
     * Returns early when there is no map or it is already in the requested mode, so the analytics
     * event and the saved preference change only on an actual switch. Example:
     * enableSatelliteView(true) on a map already in satellite mode does nothing.
     */
    override fun enableSatelliteView(shouldEnableSatellite: Boolean) {
        if (mapviewInterface == null) return
        if (shouldEnableSatellite && (isSatelliteViewEnabled())) return
        if (!shouldEnableSatellite && (!isSatelliteViewEnabled())) return
        if (shouldEnableSatellite) {
            fireEvent(ai.beans.common.analytics.AnalyticsEvents.SELECTED_SATELLITE_VIEW, null)
            mapviewInterface?.enableSatelliteView(true)
            ApplicationPrefs.setSatelliteModePref(true)
        } else {
            fireEvent(ai.beans.common.analytics.AnalyticsEvents.SELECTED_MAP_VIEW, null)
            mapviewInterface?.enableSatelliteView(false)
            ApplicationPrefs.setSatelliteModePref(false)
        }
    }
    /**
     * Same guards as enableSatelliteView; turning traffic off logs SELECTED_MAP_VIEW, the same
     * event as leaving satellite mode.
     */
    override fun enableTraffic(shouldEnableTraffic: Boolean) {
        if (mapviewInterface == null) return
        if (shouldEnableTraffic && (isTrafficEnabled())) return
        if (!shouldEnableTraffic && (!isTrafficEnabled())) return
        if (shouldEnableTraffic){
            fireEvent(ai.beans.common.analytics.AnalyticsEvents.SELECTED_TRAFFIC, null)
            mapviewInterface?.enableTraffic(true)
            ApplicationPrefs.setTrafficPref(true)
        } else  {
            fireEvent(ai.beans.common.analytics.AnalyticsEvents.SELECTED_MAP_VIEW, null)
            mapviewInterface?.enableTraffic(false)
            ApplicationPrefs.setTrafficPref(false)
        }
    }
    /**
     * Needs a view with all four children present; unlike showPermissionOverlay it also hides the
     * overlay when the permission is already granted.
     */
    private fun checkForLocationPermission(v: View){

        val overlay = v.findViewById<RelativeLayout>(R.id.overlay)
        val button = v.findViewById<Button>(R.id.retryButton)
        val permissionInfoSettings = v.findViewById<TextView>(R.id.permissionInfo_settings_text)
        val permissionInfo = v.findViewById<TextView>(R.id.permissionInfo)

        if(permmisionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            overlay.visibility = View.GONE
        }else{
            if(permmisionManager.isPermissionEverRequested(Manifest.permission.ACCESS_FINE_LOCATION)){
                overlay.visibility = View.VISIBLE
                permissionInfo.visibility = View.VISIBLE
                if(permmisionManager.isPermissionDeniedForever(Manifest.permission.ACCESS_FINE_LOCATION)){
                    permissionInfoSettings.visibility = View.VISIBLE
                    button.visibility = View.GONE
                }else{
                    permissionInfoSettings.visibility = View.GONE
                    button.visibility = View.VISIBLE
                }
                button.setOnClickListener {
                    permmisionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                }

            }else{
                permmisionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }
    override fun setScreenName() {
        setScreenName("map")
    }

    override fun setTitle() {
    }

    override fun handleBottomBarVisibility(): Boolean {
        return false
    }

    /**
     * Starts the location service in a main-thread coroutine whenever fine location is granted,
     * whatever requestCode produced the result; the overlay is hidden later by setupMap.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (permmisionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
             MainScope().launch {
                 locationHolder?.setupService()
             }
        }
    }

    /**
     * Stores the camera on every move, even one with no distance, so onSaveInstanceState and
     * mapReady see the latest view; the !! throws if there is no map or it has no current
     * location. Events are forwarded only for a positive distance, so null or 0.0 is dropped.
     */
    override fun mapMoved(
        bounds: LatLngBounds,
        oldCenter: LatLng,
        newCenter: LatLng,
        distanceMoved: Double?
    ) {

        savedLocation = mapviewInterface?.currentLocation!!
        savedZoom = mapviewInterface?.currentZoomLevel

        if (distanceMoved != null && distanceMoved > 0.0) {
            parentBus?.post(
                MapMoved(
                    bounds,
                    oldCenter,
                    newCenter,
                    distanceMoved
                )
            )

            for (listener in mapViewListenerMap.values) {
                listener.mapMoved(bounds, oldCenter, newCenter, distanceMoved)
            }
        }
    }

    /**
     * A saved zoom is applied directly; with none, savedZoom becomes 16. The center is applied
     * only if one is held, at savedZoom without animation. Example: with neither set, only
     * savedZoom changes and the camera stays where the map put it.
     */
    override fun mapReady() {

        when (getContext()?.getResources()?.getConfiguration()?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> {

            }
        }

        val zoom = savedZoom
        if (zoom != null) {
            mapviewInterface?.currentZoomLevel = zoom
        } else {
            savedZoom = 16f
        }

        savedLocation?.let {
            mapviewInterface?.setCurrentLocation(it, savedZoom, false)
        }
    }

    /**
     * Map-wide clicks go to parentBus first, then to every registered renderer listener in the
     * map's iteration order.
     */
    override fun onMapClicked(location: LatLng) {
        parentBus?.post(MapClicked(location))

        for (listener in mapViewListenerMap.values) {
            listener.onMapClicked(location)
        }
    }

    override fun onMapLongClicked(location: LatLng) {
        parentBus?.post(MapLongClicked(location))

        for (listener in mapViewListenerMap.values) {
            listener.onMapLongClicked(location)
        }
    }

    /**
     * Every marker click is posted to parentBus; renderer dispatch also needs a
     * MarkerDataContainer tag. Keys are unique, so at most one listener matches: a tag id X
     * reaches only the listener registered as X.
     */
    override fun onMapMarkerClicked(marker: BeansMarkerInterface) {
        parentBus?.post(MarkerClicked(marker))

        val markerTag = marker.getMarkerTag()

        // Matching marker to renderer
        if (markerTag is MarkerDataContainer) {
            for (markerData in mapViewListenerMap.keys) {
                if (markerData == markerTag.id) {
                    val listenerMatched = mapViewListenerMap[markerData]
                    listenerMatched?.onMapMarkerClicked(marker)
                }
            }
        }
    }

    /**
     * A null marker is ignored entirely, including the parentBus post; otherwise routed like a
     * marker click.
     */
    override fun onMarkerDrag(marker: BeansMarkerInterface?) {
        marker?.let {

            parentBus?.post(MarkerDragged(marker))

            // Matching marker to renderer
            val markerTag = marker.getMarkerTag()

            if (markerTag is MarkerDataContainer) {
                for (markerData in mapViewListenerMap.keys) {
                    if (markerData == markerTag.id) {
                        val listenerMatched = mapViewListenerMap[markerData]
                        listenerMatched?.onMarkerDrag(marker)
                    }
                }
            }
        }
    }

    /**
     * Routed like onMapMarkerClicked: parentBus always, then the renderer whose id matches the
     * tag.
     */
    override fun onInfoWindowClicked(marker: BeansMarkerInterface) {
        parentBus?.post(MarkerInfoWindowClicked(marker))

        val markerTag = marker.getMarkerTag()

        // Matching marker to renderer
        if (markerTag is MarkerDataContainer) {
            for (markerData in mapViewListenerMap.keys) {
                if (markerData == markerTag.id) {
                    val listenerMatched = mapViewListenerMap[markerData]
                    listenerMatched?.onInfoWindowClicked(marker)
                }
            }
        }
    }

    /**
     * Same null handling and routing as onMarkerDrag.
     */
    override fun onMarkerDragEnd(marker: BeansMarkerInterface?) {

        marker?.let {

            parentBus?.post(MarkerDragEnd(marker))

            // Matching marker to renderer
            val markerTag = marker.getMarkerTag()

            if (markerTag is MarkerDataContainer) {
                for (markerData in mapViewListenerMap.keys) {
                    if (markerData == markerTag.id) {
                        val listenerMatched = mapViewListenerMap[markerData]
                        listenerMatched?.onMarkerDragEnd(marker)
                    }
                }
            }
        }
    }

    /**
     * Same null handling and routing as onMarkerDrag.
     */
    override fun onMarkerDragStart(marker: BeansMarkerInterface?) {
        marker?.let {

            parentBus?.post(MarkerDragStart(marker))

            // Matching marker to renderer
            val markerTag = marker.getMarkerTag()

            if (markerTag is MarkerDataContainer) {
                for (markerData in mapViewListenerMap.keys) {
                    if (markerData == markerTag.id) {
                        val listenerMatched = mapViewListenerMap[markerData]
                        listenerMatched?.onMarkerDragStart(marker)
                    }
                }
            }
        }
    }

    /**
     * Runs in a new MainScope, which is not cancelled with the fragment. Without permission the
     * overlay is shown or a request made; with it the overlay hides and the location service
     * starts. Saved satellite and traffic modes are reapplied, toggling a button only when the map
     * is not already in that mode so button and map stay in step.
     */
    fun setupMap(){

        MainScope().launch {
            if (!permmisionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionOverlay()
            } else {
                hidePermissionOverlay()
                locationHolder?.setupService()
            }

            if (ApplicationPrefs.isSatelliteModePrefOn()) {
                if (!isSatelliteViewEnabled()) {
                    satelliteButton?.toggleButton()
                    mapviewInterface?.enableSatelliteView(true)
                }
            }

            if (ApplicationPrefs.isTrafficPrefOn()) {
                if (!isTrafficEnabled()) {
                    trafficButton?.toggleButton()
                    mapviewInterface?.enableTraffic(true)
                }
            }
        }
    }

    private fun clearMapAssets() {
        mapviewInterface?.clearMapContents()
    }

    /**
     * Screen-coordinate rectangle of the visible part of the view; an empty Rect when there is no
     * view.
     */
    fun getVisibleRect(): Rect {
        val rect = Rect()
        view?.getGlobalVisibleRect(rect)
        return rect
    }

    /**
     * Touches lateinit buttons, so it must not be called before onCreateView has run.
     */
    fun showMapButtons(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        satelliteButton?.setVisibility(visibility)
        myLocationButton?.setVisibility(visibility)
        moreActionsBtn.visibility = visibility
        // Calls the expand/collapse handler. When hiding, it runs only if the sub-menu is open,
        // so hiding always leaves the sub-menu closed.
        if (isVisible || addStopBtn.isVisible) moreActionsBtn.callOnClick()

        // With Here enabled the traffic button also needs RouteInfoHolder's consent: isVisible
        // true with getTrafficButtonVisibility false keeps it hidden. Other providers follow
        // isVisible directly.
        if (prefs.isHereMapsEnabled() &&
            trafficButton != null) {
            trafficButton?.visibility = if (visibility == View.VISIBLE
                && RouteInfoHolder.getTrafficButtonVisibility()
            ) View.VISIBLE else View.GONE
        } else {
            trafficButton?.setVisibility(visibility)
        }
    }

    // Event bus subscribers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowBackButton) {
        backButton?.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideBackButton) {
        backButton?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowShareButton) {
        shareButton?.visibility = View.VISIBLE
    }

    /**
     * False for Google and OSM maps; only a Here map reports navigation state.
     */
    fun isInAppNavEnabled(): Boolean {
        return (mapviewInterface != null)
                && (mapviewInterface is BeansMapHereImpl)
                && (mapviewInterface as BeansMapHereImpl).isInAppNavEnabled()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideShareButton) {
        shareButton?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TriggerInAppNav) {
        // Does nothing before the ready state. The destination prefers display_position and
        // otherwise requires position, which must be non-null.
        if (isLocationServiceRunning) {
            val latLng : GeoPoint = if (event.currentStop.display_position != null) event.currentStop.display_position!!
            else event.currentStop.position!!
            if (mapviewInterface != null && mapviewInterface is BeansMapHereImpl) {
                (mapviewInterface as BeansMapHereImpl).run {
                    // With a Here map the screen is kept on, and navigation starts whenever
                    // mapReadyFlag emits true while resumed. Each TriggerInAppNav adds one more
                    // observer on viewLifecycleOwner.
                    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    mapReadyFlag.observe(viewLifecycleOwner) { shouldEnable ->
                        if (this@MapFragmentv3.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            if (shouldEnable == true) {
                                this.enableInAppNav(true, latLng)
                            }
                        }
                    }
                    this@MapFragmentv3.myLocationButton?.visibility = View.VISIBLE
                    this@MapFragmentv3.exitNavLayout?.visibility = View.VISIBLE
                    this@MapFragmentv3.tdLayout?.visibility = View.VISIBLE
                    this@MapFragmentv3.speedLimitView?.text = ""
                    this@MapFragmentv3.distanceView?.text = ""
                    this@MapFragmentv3.timeView?.text = ""

                }
            } else {
                // For other maps a navigation intent is built from the coordinates, or from the
                // URL-encoded stop address when that preference is on, and restricted to the
                // package set below.
                val gmmIntentUri = Uri.parse("google.navigation:q=${latLng?.latitudeAsString()},${latLng?.longitudeAsString()}")
                var uri = gmmIntentUri
                if (PrefManager(context).isStopAddressNavigateEnabled()) {
                    uri = Uri.parse("google.navigation:q=${Uri.encode(event.currentStop.address)}")
                }
                val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                // Try to invoke the intent.
                mapIntent.setPackage("com.google.android.apps.maps")
                // Launched only when some activity resolves the intent, and only then is the
                // sticky stop-info service started; with no match the event is dropped silently.
                if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(mapIntent)
                    (mainActivity as HomeActivityV2?)?.run {
                        startStickyStopInfoService(event.currentStop)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UntriggerInAppNav) {
        if (isLocationServiceRunning) {
            // Only a Here map has in-app navigation to stop; for other maps this does nothing. The
            // navigation overlays are hidden and the location button shown again.
            if (mapviewInterface != null && mapviewInterface is BeansMapHereImpl) {
                (mapviewInterface as BeansMapHereImpl).enableInAppNav(false, GeoPoint(0.0, 0.0))
                myLocationButton?.visibility = View.VISIBLE
                laneInfoLayout?.visibility = View.GONE
                exitNavLayout?.visibility = View.GONE
                realisticViewContainer?.visibility = View.GONE
                tdLayout?.visibility = View.GONE
                speedLimitContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * Lasso mode hides the map controls and closes the sub-menu; leaving it shows them, and
     * because the sub-menu is closed at that point, showMapButtons reopens it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(enterRenderMode: EnterLassoMode) {
        showMapButtons(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(exitRenderMode: ExitLassoMode) {
        showMapButtons(true)
    }

    /**
     * Each setter installs the host's handler on one sub-menu button, replacing any earlier one;
     * the view must already exist.
     */
    fun setAddStopsClickAction(listener: View.OnClickListener) {
        addStopBtn.setOnClickListener(listener)
    }

    fun setLassoClickAction(listener: View.OnClickListener) {
        startLassoBtn.setOnClickListener(listener)
    }

    fun setSidFilterClickAction(listener: View.OnClickListener) {
        sidFilterBtn.setOnClickListener(listener)
    }

    /**
     * When SID filtering is not allowed the button hides and ClearSidFilter is posted on the
     * default EventBus.
     */
    private fun setupSidFilterBtnVisibility() {
        if (RouteInfoHolder.isSidFilteringAllowed()) {
            sidFilterContainer.visibility = View.VISIBLE
        }
        else {
            sidFilterContainer.visibility = View.GONE
            EventBus.getDefault().post(ClearSidFilter())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(timeOrSIDFilterApplied: TimeOrSIDFilterApplied) {
        // An applied filter shows the badge and the filter button; clearing only hides the badge
        // and leaves the button to the next collapse of the sub-menu.
        if(timeOrSIDFilterApplied.isFilterApplied){
            sidFilterBadge.showNotificationBadge()
            sidFilterContainer.visibility = View.VISIBLE
            isTimeAndSIDFilterApplied = true
        } else {
            sidFilterBadge.hide()
            isTimeAndSIDFilterApplied = false
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(noStopFound: NoStopFound) {
        // Only a true flag shows the dialog, and only while an activity is present.
        if(noStopFound.isNoStopFound.not()) return
        mainActivity?.let {
            DialogUtils.showCustomSingleButtonDialog(it, getString(R.string.alert_title), getString(
                R.string.no_stop_found
            ), getString(R.string.ok), 0.7)
        }
    }
}
