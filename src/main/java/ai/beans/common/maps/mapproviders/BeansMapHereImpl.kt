/*
 * Displays a HERE SDK map view behind the app's common map interface. It turns engine gestures and
 * scene events into BeansMapViewListener callbacks and manages markers, polylines, traffic,
 * satellite mode and in-app truck navigation. The owner drives it through the onLifecycleOwner
 * methods: create loads the scene, and only a successful load sets isMapReady, notifies the
 * listener and installs gestures, so calls gated on readiness do nothing before then. Markers made
 * by createMarker are kept in mapMarkers and found again on tap or drag through their markerId
 * metadata, with the pick held in currentMapMarker. For navigation, enableInAppNav picks an online
 * or offline routing engine and requests a route, startNavigation wires a VisualNavigator to a
 * real positioning provider or a location simulator, and stopNavigation undoes those steps.
 */
package ai.beans.common.maps.mapproviders

import ai.beans.common.R
import ai.beans.common.analytics.AnalyticsEvents
import ai.beans.common.analytics.APP_EXCEPTION
import ai.beans.common.analytics.fireEvent
import ai.beans.common.location.LocationHolder
import ai.beans.common.maps.boundingbox.BeansMapBoundingBox
import ai.beans.common.maps.circles.BeansCircle
import ai.beans.common.maps.mapproviders.here.HERENavEventHandler
import ai.beans.common.maps.mapproviders.here.HEREPositioningProvider
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.maps.markers.HereMapMarker
import ai.beans.common.maps.polygons.BeansPolygon
import ai.beans.common.maps.polylines.BeansPolyline
import ai.beans.common.maps.polylines.HerePolyline
import ai.beans.common.maps.tiledownlader.BeansTileInfo
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.utils.isDeviceConnected

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.here.sdk.core.Anchor2D
import com.here.sdk.core.Color
import com.here.sdk.core.GeoBox
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoCoordinatesUpdate
import com.here.sdk.core.GeoOrientationUpdate
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.LanguageCode
import com.here.sdk.core.Location
import com.here.sdk.core.LocationListener
import com.here.sdk.core.Metadata
import com.here.sdk.core.Point2D
import com.here.sdk.core.Rectangle2D
import com.here.sdk.core.Size2D
import com.here.sdk.core.UnitSystem
import com.here.sdk.core.engine.SDKNativeEngine
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.gestures.GestureState
import com.here.sdk.gestures.LongPressListener
import com.here.sdk.gestures.PanListener
import com.here.sdk.gestures.PinchRotateListener
import com.here.sdk.gestures.TapListener
import com.here.sdk.location.LocationAccuracy
import com.here.sdk.mapview.LineCap
import com.here.sdk.mapview.LocationIndicator
import com.here.sdk.mapview.MapCameraAnimationFactory
import com.here.sdk.mapview.MapCameraUpdateFactory
import com.here.sdk.mapview.MapImageFactory
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapMeasureDependentRenderSize
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapScene
import com.here.sdk.mapview.MapScheme
import com.here.sdk.mapview.MapView
import com.here.sdk.mapview.RenderSize
import com.here.sdk.navigation.DynamicCameraBehavior
import com.here.sdk.navigation.FixedCameraBehavior
import com.here.sdk.navigation.LocationSimulator
import com.here.sdk.navigation.LocationSimulatorOptions
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.prefetcher.RoutePrefetcher
import com.here.sdk.routing.OfflineRoutingEngine
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingEngine
import com.here.sdk.routing.RoutingInterface
import com.here.sdk.routing.TruckOptions
import com.here.sdk.routing.Waypoint
import com.here.sdk.trafficawarenavigation.DynamicRoutingEngine
import com.here.time.Duration

class BeansMapHereImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null): MapView(context, attrs), BeansMapInterface{

    val TAG = javaClass.simpleName
    var mapListener: BeansMapViewListener? = null
    /**
     * Last known map centre, starting at (0, 0). When a gesture ends, triggerMapMoved overwrites
     * it with the camera target and uses the old value as the starting point; setCurrentLocation
     * sets it directly. getCurrentLocation reports this value, not the device position.
     */
    var currentLocation: LatLng = LatLng(0.0, 0.0)
    /**
     * Set through setRoutingVars. It is read when route options are built and copied into
     * HERENavEventHandler when navigation starts, so a change reaches only later routes and
     * handlers.
     */
    private var isMetricSystem = false
    /**
     * These views are stored by setRealisticViewInfo. startNavigation hands the lane, distance,
     * time and speed-limit views to HERENavEventHandler, so they must be set before navigation
     * starts to be used.
     */
    private var laneInfoView: LinearLayout? = null
    private var realisticViewContainer: RelativeLayout? = null
    private var realisticView: LinearLayout? = null
    private var distanceView: TextView? = null
    private var timeView: TextView? = null
    private var speedLimitView: TextView? = null
    private var speedLimitContainer: LinearLayout? = null

    /**
     * Created anew by each startNavigation. handlePanGesture clears its camera behavior when the
     * user starts panning, and setCurrentLocation puts a fixed behavior back while navigation is
     * active.
     */
    private var visualNavigator: VisualNavigator? = null
    /**
     * Replaced on every setupNavigation. Only the non-simulated path starts it, and stopNavigation
     * stops it.
     */
    private var herePositioningProvider : HEREPositioningProvider? = null

    private var dynamicRoutingEngine: DynamicRoutingEngine? = null

    // Navigation-related fields.
    private var locationSimulator: LocationSimulator? = null
    /**
     * Alternative simulation route through an extra waypoint. setupNavigationSimulation clears it
     * before requesting it again, and setupLocationSource prefers it over the main route once it
     * has arrived.
     */
    var deviationRoute: Route? = null
    /**
     * Non-null while navigation counts as running. It is set in the route callback after
     * startNavigation returns, cleared first thing in stopNavigation, and checked by
     * isInAppNavEnabled.
     */
    private var currNavRoute: Route? = null


    /**
     * Built in startNavigation with the current views and routing engine; stopNavigation clears
     * its route and releases it.
     */
    private var navEventHandler: HERENavEventHandler? = null
    /**
     * The engine used for route requests. setupRoutingEngine points it at the online engine when
     * the device is connected and at the offline one otherwise. If the chosen engine could never
     * be built it stays null, and the safe call then skips calculateRoute.
     */
    private var routingEngine: RoutingInterface? = null
    /**
     * Created when the scene loads and attached to this view. It is disabled while navigating and
     * re-enabled by stopNavigation. Location updates from setLocationProvider that arrive before
     * it exists are dropped by the safe call.
     */
    private var hereLocationIndicator: LocationIndicator? = null
    /**
     * Built on demand from the shared SDKNativeEngine in several places. When no shared engine
     * exists it stays null, and every prefetch call then does nothing.
     */
    private var routePrefetcher: RoutePrefetcher? = null
    private var onlineRoutingEngine: RoutingEngine? = null
    private var offlineRoutingEngine: OfflineRoutingEngine? = null

    /**
     * Set by setLocationProvider. Its current location is the start of every non-simulated route,
     * the optional start of simulated ones, and the indicator's first position.
     */
    private var locationHolder: LocationHolder? = null

    /**
     * Changed only in the scene-load callback after a successful load, so it lags behind the
     * request until the new scheme is in place.
     */
    private var isSatelliteOn = false

    //Marker section
    private var currentMapMarker: HereMapMarker? = null
    /**
     * The polyline most recently created, shown or hidden. enableInAppNav takes it off the scene
     * before routing, and stopNavigation adds it back.
     */
    private var currentPolyline: HerePolyline? = null
    /**
     * Every marker created through createMarker. pickMapMarker uses this list to map a picked
     * engine marker back to its wrapper by markerId, and removeMarker takes entries out.
     */
    private val mapMarkers = mutableListOf<HereMapMarker>()
    /**
     * True from a touch-down that found a marker until the following up or cancel; it gates marker
     * moves in the drag handler.
     */
    private var isMarkerDragged = false


    private var routingMode = "TRUCK"

    /**
     * Null until the first scene load succeeds, then true; this class never sets it back to false.
     * The lifecycle pass-throughs, clearMapContents, removeMarker and removePolyline all check it.
     */
    private val isMapReady = MutableLiveData<Boolean>()

    /**
     * Plain pass-through, kept so onLifecycleOwnerCreate can call the view's onCreate before the
     * scene loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun loadMapScene() {
        // Loads the day scheme asynchronously. On success, the watermark is anchored by its
        // top-left corner at the view's bottom edge plus its own height; for example, bottom 1000
        // px and height 40 px gives y = 1040. Zoom then goes to 15, followed in order by the
        // indicator, the ready flag, the listener call and the gestures. On failure only a log
        // line is written, and isMapReady stays null.
        getMapScene().loadScene(MapScheme.NORMAL_DAY) { mapError ->
            if (mapError == null) {
                // Place the watermark just below the bottom edge of the map
                setWatermarkLocation(Anchor2D(0.0, 0.0),
                    Point2D(0.0, bottom.toDouble() + watermarkSize?.height!!))
                // Set the initial zoom level
                getCamera().zoomTo(15.0)


                // Apply desired map features
                setMapFeatures(getMapScene())
                setLocationIndicator()
                // The flag is set before the listener is called, so a listener registered later
                // still receives mapReady from registerMapEventListener.
                isMapReady.value = true
                mapListener?.mapReady()
                // Gestures are installed only after a successful load, so taps, long presses,
                // pinches and pans report nothing before the map is ready.
                setupGestures()
            } else {
                Log.d(TAG, "Loading map failed: mapError: " + mapError.name)
            }
        }
    }

    /**
     * Starts the accuracy-circle indicator at the LocationHolder position, or at fixed fallback
     * coordinates when there is no holder or no fix. Only with a real fix does it also build a
     * prefetcher from the shared engine and cache map data within 2000 m of that point. Accuracy
     * is fixed at 10 m for display.
     */
    private fun setLocationIndicator()
    {
        var location =  Location(GeoCoordinates(37.44375054078639, -122.16222552883539))
        val curLoc = locationHolder?.currentLocation
        curLoc?.let { cLoc ->
            location = Location(GeoCoordinates(cLoc.latitude,cLoc.longitude))
            // This replaces any prefetcher built earlier instead of reusing it.
            val sdkNativeEngine: SDKNativeEngine? = SDKNativeEngine.getSharedInstance()
            routePrefetcher = sdkNativeEngine?.let {
                RoutePrefetcher(it)
            }
            prefetchMapData(location.coordinates)
        }

        hereLocationIndicator = LocationIndicator()
        hereLocationIndicator!!.isAccuracyVisualized = true
        hereLocationIndicator!!.locationIndicatorStyle = LocationIndicator.IndicatorStyle.PEDESTRIAN
        location.horizontalAccuracyInMeters = 10.0
        hereLocationIndicator!!.updateLocation(location)
        // Attaching to this view makes the indicator render here; startNavigation disables it and
        // stopNavigation enables it again.
        hereLocationIndicator!!.enable(this)
    }

    private fun setupGestures()
    {
        // A tap only selects. handleDrag defaults to false, so a hit also fires
        // onMapMarkerClicked.
        getGestures().tapListener = TapListener { touchPoint ->
            pickMapMarker(touchPoint)
        }

        // Points outside the map give null coordinates and produce no callback.
        getGestures().longPressListener = LongPressListener { gestureState, touchPoint ->
            val geoCoordinates = viewToGeoCoordinates(touchPoint)
            if(geoCoordinates!=null) {
                val latLng = LatLng(geoCoordinates.latitude, geoCoordinates.longitude)
                mapListener?.onMapLongClicked(latLng)
            }
        }

        getGestures().pinchRotateListener = PinchRotateListener { gestureState, pinchCenter, twoFingerCenter, scaleChange, rotationChange ->
            val zoomValue = getCamera().state.zoomLevel.toInt()

            // The zoom is truncated before the range check, so 13.0 up to just under 15.0
            // qualifies: 14.7 becomes 14 and reports, while 15.2 becomes 15 and does not. Pinches
            // outside that band never report a move.
            if(zoomValue in 13..14)
            {
                triggerMapMoved(gestureState)
            }
        }

        // Pans are passed on in every state, but triggerMapMoved acts only on END.
        getGestures().panListener = PanListener { gestureState, origin, translation, velocity ->
            handlePanGesture(gestureState)
        }
    }

    /**
     * Reports a finished camera gesture. It ignores every state except END. It then takes the
     * camera target as the new currentLocation, measures the distance in metres from the previous
     * centre, and sends the visible box, old centre, new centre and distance to the listener.
     */
    private fun triggerMapMoved(gestureState : GestureState)
    {

        val currLatLng = currentLocation


        if (gestureState == GestureState.END) {
            val geoCoordinates = getCamera().boundingBox

            val rez = getCamera().state
            val cLoc = rez.targetCoordinates

            currentLocation = LatLng(cLoc.latitude, cLoc.longitude)
            // Platform Location objects are built only so that distanceTo can compute the distance
            // in metres between the two centres.
            val locM = android.location.Location("")
            locM.latitude = currentLocation.latitude
            locM.longitude = currentLocation.longitude
            val locP = android.location.Location("")
            locP.latitude = currLatLng.latitude
            locP.longitude = currLatLng.longitude
            val dis = locM.distanceTo(locP).toDouble()

            // The corners are rebuilt with min and max so the southwest point holds the smaller
            // latitude and longitude, which LatLngBounds requires. For NE (10, 20) and SW (5, 15)
            // the result is unchanged, and a null camera box collapses both corners to (0, 0).
            // With no listener nothing is reported, but currentLocation has still moved.
            mapListener?.let { mapListener ->
                val southWest = LatLng(
                    (geoCoordinates?.northEastCorner?.latitude ?: 0.0).coerceAtMost(geoCoordinates?.southWestCorner?.latitude ?: 0.0),
                    (geoCoordinates?.northEastCorner?.longitude ?: 0.0).coerceAtMost(geoCoordinates?.southWestCorner?.longitude ?: 0.0))
                val northEast = LatLng(
                    (geoCoordinates?.northEastCorner?.latitude ?: 0.0).coerceAtLeast(geoCoordinates?.southWestCorner?.latitude ?: 0.0),
                    (geoCoordinates?.northEastCorner?.longitude ?: 0.0).coerceAtLeast(geoCoordinates?.southWestCorner?.longitude ?: 0.0))

                mapListener.mapMoved(LatLngBounds(southWest, northEast),
                    currLatLng,
                    currentLocation,
                    dis)
            }
        }
    }


    /**
     * Installs a touch listener that lets a marker be dragged. On down it picks with handleDrag
     * set, so no click fires, and starts a drag if a marker is current. On move it rewrites that
     * marker's coordinates from the touch point, and on up or cancel it ends the drag. Returning
     * true from a touch listener keeps the event from the map's own onTouchEvent, which is how
     * moves during a drag avoid panning the map.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setMarkerDragHandler() {
        // Shared across touch events; keeps the last result when nothing updates it
        var consumeEvent = false
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Check to see if the user attempted to select a marker
                    pickMapMarker(Point2D(event.x.toDouble(), event.y.toDouble()), true)
                    // This reads currentMapMarker as it stands right after the pick call; the pick
                    // first clears it to null and sets it only on a match.
                    currentMapMarker?.let {
                        isMarkerDragged = true
                        mapListener?.onMarkerDragStart(it)
                    }
                    // Down is never consumed, so the map still sees the start of a pan or tap.
                    consumeEvent = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Without an active drag the move passes through, and the map pans as usual.
                    if (isMarkerDragged && currentMapMarker != null) {
                        // Get the location on the map that the user touched.
                        // Update the marker coordinates with the location the user touched
                        viewToGeoCoordinates(Point2D(event.x.toDouble(), event.y.toDouble()))?.let { c->
                            currentMapMarker?.getHereMarker()?.coordinates = c
                            // The listener gets the marker after its coordinates have changed. A
                            // touch point off the map skips both the update and the callback, but
                            // the move is still consumed.
                            mapListener?.onMarkerDrag(currentMapMarker!!)
                        }


                        consumeEvent = true
                    } else {
                        consumeEvent = false
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (isMarkerDragged) {
                        // The user had dragged a marker, set the result to true, but only
                        // if we have a marker selected
                        currentMapMarker?.let {
                            mapListener?.onMarkerDragEnd(it)
                            consumeEvent = true
                        }

                    } else {
                        consumeEvent = false
                    }
                    // Reset for up and cancel alike, so the next down starts fresh.
                    isMarkerDragged = false
                }
                else -> return@setOnTouchListener false
            }

            getGestures().longPressListener = null
            consumeEvent // True to indicate that the event is handled by this function
        }
    }

    /**
     * Panning hands the camera back to the user. At BEGIN the navigator's camera behavior is
     * cleared so it stops following the route, and setCurrentLocation restores it later.
     */
    private fun handlePanGesture(state : GestureState)
    {
        if(state == GestureState.BEGIN)
        {
            visualNavigator?.cameraBehavior = null
        }

        triggerMapMoved(state)
    }

    /**
     * Only stores the views. They are read when startNavigation builds HERENavEventHandler, so a
     * call made after navigation has started reaches only the next session.
     */
    fun setRealisticViewInfo(
        laneInfoView: LinearLayout?,
        realisticViewContainer: RelativeLayout?,
        realisticView: LinearLayout?,
        distanceView: TextView?,
        timeView: TextView?,
        speedLimitContainer: LinearLayout?,
        speedLimitView: TextView?
    )
    {
        this.laneInfoView = laneInfoView
        this.realisticViewContainer = realisticViewContainer
        this.realisticView = realisticView
        this.distanceView = distanceView
        this.timeView = timeView
        this.speedLimitContainer = speedLimitContainer
        this.speedLimitView = speedLimitView

    }

    /**
     * Stays false between a route request and its successful answer, because currNavRoute is
     * assigned in the callback.
     */
    fun isInAppNavEnabled() : Boolean{
        return currNavRoute!=null
    }

    /**
     * Starts, restarts or stops in-app navigation. First the current polyline is taken off the
     * scene and any running navigation is stopped. If the destination holds both lat and lng,
     * fresh routing engines are built. Then enable without simulation calls setupNavigation,
     * enable with simulation calls setupNavigationSimulation, and disable calls stopNavigation. A
     * null destination, or one missing a coordinate, stops after the first two steps.
     */
    fun enableInAppNav(shouldEnableInAppNav: Boolean, destinationLatLng: GeoPoint?, isSimulation: Boolean = false)
    {

        currentPolyline?.polyline?.let {
            getMapScene().removeMapPolyline(it)
        }

        if(currNavRoute!=null)
        {
            stopNavigation()
        }

        if (destinationLatLng != null
            && destinationLatLng.lat!=null
            && destinationLatLng.lng!=null)
        {
            val destinationGeoCoordinates = GeoCoordinates(destinationLatLng.lat!!,
                destinationLatLng.lng!!)
            val destination = Waypoint(destinationGeoCoordinates)

            // Engines are rebuilt on every call, so connectivity is checked again for each route.
            setupRoutingEngine()


            if (shouldEnableInAppNav && !isSimulation)
            {
                setupNavigation(destination)
            }
            else if(shouldEnableInAppNav && isSimulation)
            {
                setupNavigationSimulation(destination)
            }else
            {
                stopNavigation()
            }
        }
    }


    /**
     * Requests a truck route from the LocationHolder position to destination and starts navigation
     * with the first route returned. Map data within 2000 m of the start is prefetched first.
     * Without a current location nothing happens: no route and no dialog. A failed or empty answer
     * shows a dialog and leaves navigation stopped.
     */
    private fun setupNavigation(destination: Waypoint) {

        herePositioningProvider = HEREPositioningProvider()

        if (routePrefetcher == null) {
            val sdkNativeEngine = SDKNativeEngine.getSharedInstance()
            routePrefetcher = sdkNativeEngine?.let {
                RoutePrefetcher(it)
            }
        }

        val curLoc = locationHolder?.currentLocation
        curLoc?.let { cLoc ->
            val startingPoint = Waypoint(GeoCoordinates(cLoc.latitude, cLoc.longitude))
            prefetchMapData(startingPoint.coordinates)

            try {
                val routingOptions = TruckOptions()
                // Route handles are enabled on the options; text is US English, and units follow
                // isMetricSystem.
                routingOptions.routeOptions.enableRouteHandle = true
                routingOptions.textOptions.language = LanguageCode.EN_US
                routingOptions.textOptions.unitSystem = if(isMetricSystem) UnitSystem.METRIC else  UnitSystem.IMPERIAL_US

                routingEngine?.calculateRoute(listOf(startingPoint, destination),
                    routingOptions) { routingError, routes ->
                    if (routingError == null && !routes.isNullOrEmpty()) {
                        // startNavigation runs before currNavRoute is set, so isInAppNavEnabled is
                        // still false while it runs.
                        startNavigation(routes[0])


                        currNavRoute = routes[0]
                    } else {
                        showDialog(message = "Calculating route error: $routingError")
                    }
                }
            } catch (e: InstantiationErrorException) {
                showDialog(message = "Initialization of RoutingEngine failed: " + e.error.name)
            }
        }
    }


    /**
     * Builds both engines and picks one by connectivity. If a constructor throws, a dialog is
     * shown and the field keeps its previous value, which is null on the first call. As a result,
     * routingEngine can be null or an engine from an earlier call.
     */
    private fun setupRoutingEngine() {
        try {
            onlineRoutingEngine = RoutingEngine()
        } catch (e: InstantiationErrorException) {
            showDialog(message = "Initialization of RoutingEngine failed: " + e.error.name)
        }

        try {
            offlineRoutingEngine = OfflineRoutingEngine()
        } catch (e: InstantiationErrorException) {
            showDialog(message = "Initialization of OfflineRoutingEngine failed: " + e.error.name)
        }

        routingEngine = if(isDeviceConnected(context)) onlineRoutingEngine else offlineRoutingEngine
    }

    /**
     * Simulation variant of setupNavigation; the start is the LocationHolder position or, without
     * one, fixed fallback coordinates. It issues two route requests back to back with the same
     * options. The main route starts navigation and becomes currNavRoute, and the route via an
     * extra waypoint only fills deviationRoute. Which callback runs first decides whether the
     * simulator follows the deviation route.
     */
    private fun setupNavigationSimulation(destination : Waypoint) {


        deviationRoute = null
        var startingPoint = Waypoint(GeoCoordinates(37.44375054078639, -122.16222552883539))
        val curLoc = locationHolder?.currentLocation
        curLoc?.let { cLoc ->
            startingPoint = Waypoint(GeoCoordinates(cLoc.latitude,cLoc.longitude))
            prefetchMapData(startingPoint.coordinates)
        }

        try {
            val routingOptions = TruckOptions()
            routingOptions.routeOptions.enableRouteHandle = true
            routingOptions.textOptions.language = LanguageCode.EN_US
            routingOptions.textOptions.unitSystem = if(isMetricSystem) UnitSystem.METRIC else  UnitSystem.IMPERIAL_US



            routingEngine?.calculateRoute(listOf(startingPoint, destination), routingOptions) { routingError, routes ->
                if (routingError == null && !routes.isNullOrEmpty()) {
                    startNavigation(routes[0], true)

                    currNavRoute = routes[0]
                } else {
                    showDialog(message = "Calculating route error: $routingError")
                }
            }

            // For testing a route deviation between the starting point and this coordinates,
            // we prepare an additional hidden route.
            // This will not be displayed on the map, but used only for
            // simulating a location on that deviated route.
            val middlePoint = Waypoint(GeoCoordinates(37.44290233751551, -122.15836683239483))
            routingEngine?.calculateRoute(listOf(startingPoint, middlePoint, destination), routingOptions) { routingError, routes ->
                if (routingError == null && !routes.isNullOrEmpty()) {
                    deviationRoute = routes[0]
                } else {
                    showDialog(message = "Calculating route error: $routingError")
                }
            }


        } catch (e: InstantiationErrorException) {
            showDialog(message = "Initialization of RoutingEngine failed: " + e.error.name)
        }
    }


    /**
     * Builds a VisualNavigator for route and gives it a fixed camera tilted 40 degrees at 400 m.
     * It prefetches along the route, renders into this view, and feeds the navigator locations
     * from the source chosen by isSimulation. The plain indicator is turned off, and a
     * HERENavEventHandler is built and attached to the navigator. routingEngine!! holds because
     * this method is reached only from a routingEngine callback.
     */
    private fun startNavigation(route : Route, isSimulation: Boolean = false) {
        try
        {
            visualNavigator = VisualNavigator()
            visualNavigator?.route = route

            val fixedCameraBehavior = FixedCameraBehavior()
            fixedCameraBehavior.cameraTiltInDegrees = 40.0
            fixedCameraBehavior.cameraDistanceInMeters = 400.0

            visualNavigator?.cameraBehavior = fixedCameraBehavior
            // Prefetching starts before rendering and location updates; stopNavigation ends it
            // with stopPrefetchAroundRoute.
            routePrefetcher?.prefetchAroundRouteOnIntervals(visualNavigator!!)

            visualNavigator?.startRendering(this)

            // The navigator is passed as the LocationListener, so each real or simulated fix
            // drives it.
            setupLocationSource(visualNavigator!!, route, isSimulation)

            hereLocationIndicator?.disable()

            navEventHandler = HERENavEventHandler(this,
                routingEngine!!,
                timeView,
                distanceView,
                laneInfoView,
                speedLimitContainer,
                speedLimitView,
                isMetricSystem)
            navEventHandler!!.setupListeners(visualNavigator!!, dynamicRoutingEngine)

        } catch (e: InstantiationErrorException) {
            showDialog(message = "Initialization of VisualNavigator failed: " + e.error.name)
        }
    }


    /**
     * Every step is null-checked, so this can run when nothing was started. currNavRoute is
     * cleared here.
     */
    private fun stopNavigation()
    {
        currNavRoute = null
        visualNavigator?.route = null

        // The dynamic behavior replaces whatever camera behavior was left, before rendering stops.
        visualNavigator?.cameraBehavior = DynamicCameraBehavior()
        visualNavigator?.stopRendering()

        navEventHandler?.clearRoute()
        navEventHandler?.release()
        herePositioningProvider?.stopLocating()
        locationSimulator?.setListener(null)
        locationSimulator?.stop()
        routePrefetcher?.stopPrefetchAroundRoute()

        hereLocationIndicator?.enable(this)
        // Bearing and tilt both return to 0, so the map leaves the 40-degree navigation view.
        getCamera().setOrientationAtTarget(GeoOrientationUpdate(0.0,0.0))


        // Puts back the polyline that enableInAppNav removed.
        currentPolyline?.polyline?.let {
            getMapScene().addMapPolyline(it)
        }
    }


    /**
     * Only stores values; isMetricSystem takes effect at the next route request and the next
     * HERENavEventHandler.
     */
    fun setRoutingVars(
        routingMode: String,
        isMetricSystem: Boolean)
    {
        this.routingMode = routingMode
        this.isMetricSystem = isMetricSystem
    }


    /**
     * Feeds locationListener from the HERE positioning provider at navigation accuracy or, when
     * simulating, from a LocationSimulator along the chosen route. The simulator runs at 4 times
     * normal speed with a fix every 500 ms and is kept in a field so stopNavigation can detach and
     * stop it. routeToUse is never null, because route itself is non-null.
     */
    private fun setupLocationSource(
        locationListener: LocationListener,
        route : Route,
        isSimulation : Boolean
    )
    {

        try {
            // deviationRoute is cleared when a simulation is set up; once its request has answered
            // it wins over the route passed in. Only the simulator uses routeToUse.
            var routeToUse = if (deviationRoute != null) deviationRoute else route
            if(!isSimulation)
            {
                herePositioningProvider?.startLocating(locationListener, LocationAccuracy.NAVIGATION)
            }else {
                val locationSimulatorOptions = LocationSimulatorOptions()
                locationSimulatorOptions.speedFactor = 4.0
                locationSimulatorOptions.notificationInterval = Duration.ofMillis(500)

                locationSimulator = LocationSimulator(routeToUse!!, locationSimulatorOptions)
                locationSimulator?.setListener(locationListener)
                locationSimulator?.start()
            }
        } catch (e: InstantiationErrorException) {
            showDialog(message = "Initialization of LocationSimulator failed: " + e.error.name)
        }
    }


    /**
     * Replaces any earlier listener. When the map is already ready, mapReady is sent at once, so a
     * listener registered before or after the load still receives it.
     */
    override fun registerMapEventListener(listener: BeansMapViewListener) {
        mapListener = listener
        if (isMapReady.value != null &&
            isMapReady.value!!) {
            mapListener?.mapReady()
        }
    }

    /**
     * Wraps a new engine marker for attribs, draws it at order 90, keeps it in mapMarkers and adds
     * it to the scene. attribs.bitmap must be non-null, or !! throws; a missing location or
     * coordinate becomes 0.0. The scene add happens even before the map is ready.
     */
    override fun createMarker(attribs: BeansMarkerAttributes) : BeansMarkerInterface {
        val image = MapImageFactory.fromBitmap(attribs.bitmap!!)

        val coordinates = GeoCoordinates(attribs.location?.lat?:0.0,attribs.location?.lng?:0.0)
        val hereMarker = HereMapMarker(coordinates, image, attribs.isDraggable)
        hereMarker.getHereMarker().drawOrder = 90

        mapMarkers.add(hereMarker)
        getMapScene().addMapMarker(hereMarker.getHereMarker())

        return hereMarker
    }

    /**
     * Selects the marker at touchPoint by picking items within a 2.0 radius. currentMapMarker is
     * cleared first, so a miss deselects. Only the first picked marker is considered, and it
     * counts only if its markerId metadata equals that of a tracked marker; the first tracked
     * match becomes current.
     */
    private fun pickMapMarker(
        touchPoint: Point2D,
        handleDrag: Boolean = false)
    {
        pickMapItems(touchPoint,2.0){ pickMapItemsResult ->
            currentMapMarker = null

            if (pickMapItemsResult == null) {
                return@pickMapItems
            }

            val markerList: List<MapMarker> = pickMapItemsResult.markers
            if (markerList.size == 0) {
                return@pickMapItems

            }

            val topmostMarker = markerList[0]
            val metaData: Metadata? = topmostMarker.metadata
            if (metaData != null) {
                val customMetaData: String? = metaData.getString("markerId")
                if (customMetaData != null) {

                    var foundMarker : HereMapMarker? = null

                    for (mktr in mapMarkers) {
                        val mTData = mktr.getHereMarker().metadata
                        if (mTData?.getString("markerId") == customMetaData) {
                            foundMarker = mktr
                            break
                        }
                    }

                    foundMarker?.let {
                        currentMapMarker = it

                        // The drag handler passes true, so a click fires only on tap.
                        if(!handleDrag)
                        {
                            mapListener?.onMapMarkerClicked(it)
                        }
                    }
                }
            }
        }
    }


    /**
     * Objects that are not HereMapMarker are ignored. The tracked list entry is dropped whether or
     * not the map is ready.
     */
    override fun removeMarker(markerInterface: BeansMarkerInterface) {


        (markerInterface as? HereMapMarker)?.let { mapMarkers.remove(it) }
        // Removes from the scene only once the map is ready. Scene errors go to analytics as
        // APP_EXCEPTION instead of propagating.
        if(markerInterface is HereMapMarker && isMapReady.value == true) {
            try{
                getMapScene().removeMapMarker(markerInterface.getHereMarker())
            } catch (e : Exception)
            {
                val bundle = Bundle()
                bundle.putString("exception", e.localizedMessage)
                fireEvent(APP_EXCEPTION, bundle)
            }
        }
    }

    override fun showMarker(markerInterface: BeansMarkerInterface) {
        markerInterface.showMarker()
    }

    override fun hideMarker(markerInterface: BeansMarkerInterface) {
        markerInterface.hideMarker()
    }

    /**
     * Other marker implementations are left unchanged.
     */
    override fun updateMarkerIcon(markerInterface: BeansMarkerInterface, icon: Bitmap) {
        if(markerInterface is HereMapMarker) {
            markerInterface.getHereMarker().image = MapImageFactory.fromBitmap(icon)
        }
    }

    /**
     * Returns the tracked map centre, which stays (0, 0) until a gesture end or setCurrentLocation
     * sets it.
     */
    override fun getCurrentLocation(): GeoPoint {
        return GeoPoint(currentLocation.latitude, currentLocation.longitude)
    }

    /**
     * Moves the camera to loc, either as a 500 ms animated flight that keeps the bearing and sets
     * tilt to 0, or as an immediate lookAt. A given zoom is applied right after. currentLocation
     * is updated at once, even while an animation runs, with missing coordinates as 0.0. During
     * navigation, the fixed 40-degree, 400 m camera from startNavigation is restored, undoing a
     * pan that cleared it.
     */
    override fun setCurrentLocation(loc: GeoPoint, zoomLevel: Float?, animate: Boolean) {
        val coordinates = GeoCoordinates(loc.lat?:0.0, loc.lng?:0.0)

        if(animate) {
            val geoCoordinatesUpdate = GeoCoordinatesUpdate(coordinates)
            val bowFlightAnimation = MapCameraAnimationFactory.flyTo(
                geoCoordinatesUpdate,
                GeoOrientationUpdate(null, 0.0),
                0.0,
                Duration.ofMillis(500)
            )
            getCamera().startAnimation(bowFlightAnimation)
        }else
        {
            getCamera().lookAt(coordinates)
        }

        if(zoomLevel!=null) {
            getCamera().zoomTo(zoomLevel.toDouble())
        }
        currentLocation = LatLng(loc.lat?:0.0,loc.lng?:0.0)

        if(isInAppNavEnabled()) {
            val fixedCameraBehavior = FixedCameraBehavior()
            fixedCameraBehavior.cameraTiltInDegrees = 40.0
            fixedCameraBehavior.cameraDistanceInMeters = 400.0
            visualNavigator?.cameraBehavior = fixedCameraBehavior
        }
    }

    override fun getCurrentZoomLevel(): Float {
       return getCamera().state.zoomLevel.toFloat()
    }

    override fun setCurrentZoomLevel(zoom: Float) {
        getCamera().zoomTo(zoom.toDouble())
    }


    /**
     * Reloads the scene only once the map is ready; before that the call does nothing.
     */
    override fun clearMapContents() {
        if(isMapReady.value == true) {
            getMapScene().reloadScene()
        }
    }

    /**
     * A point that maps to no coordinates yields (0, 0).
     */
    override fun fromScreenLocation(point: Point): GeoPoint {
       val geoCoordinates = viewToGeoCoordinates(Point2D(point.x.toDouble(), point.y.toDouble()))

        return GeoPoint(geoCoordinates?.latitude?:0.0, geoCoordinates?.longitude?:0.0)
    }

    /**
     * Frames the given points. An empty list centres on the LocationHolder position, or does
     * nothing without one. Otherwise the camera fits the points' box into a rectangle that starts
     * at padding from the left and padding * 6 from the top, sized to width and height minus twice
     * the padding. For width 1080, height 1920 and padding 20, the rectangle starts at (20, 120)
     * and measures 1040 by 1880.
     */
    override fun setCurrentBounds(points: ArrayList<GeoPoint>, width: Int, height: Int, padding: Int, animate: Boolean) {
        if(points.isEmpty()) {
            locationHolder?.currentLocation?.let { location ->
                val currLatLng = GeoCoordinates(location.latitude, location.longitude)
                getCamera().lookAt(currLatLng)
            }
        }else
        {
            val geoPoints = points.map { point -> GeoCoordinates(point.lat?:0.0, point.lng?:0.0) }
            val geoBox = GeoBox.containing(geoPoints)

            if (geoBox != null) {
                // Fit the box into the view area inset by the padding, with a larger top offset.
                val centralLocationInViewport = Point2D(padding.toDouble(), padding.toDouble() * 6)
                val locationInViewportSize = Size2D((width - (padding * 2)).toDouble(), (height - (padding*2)).toDouble())
                val centralAreaInViewport = Rectangle2D(centralLocationInViewport, locationInViewportSize)
                getCamera().applyUpdate(MapCameraUpdateFactory.lookAt(geoBox, centralAreaInViewport))
            }
        }
    }


    /**
     * Arguments go in the order southwest longitude, northeast latitude, northeast longitude,
     * southwest latitude. With no camera box, every value is 0.0.
     */
    override fun getVisibleMapBounds(): BeansMapBoundingBox {
        val geoBox = getCamera().boundingBox
        return BeansMapBoundingBox(
            geoBox?.southWestCorner?.longitude?:0.0,
            geoBox?.northEastCorner?.latitude?:0.0,
            geoBox?.northEastCorner?.longitude?:0.0,
            geoBox?.southWestCorner?.latitude?:0.0)
    }

   /**
    * Uses the same argument order as getVisibleMapBounds, over the box containing points. Missing
    * coordinates become 0.0, and a null box gives all zeros.
    */
   override fun getBoundsForLocations(points: ArrayList<GeoPoint>): BeansMapBoundingBox {
       val geoPoints = points.map { point -> GeoCoordinates(point.lat?:0.0, point.lng?:0.0) }
       val geoBox = GeoBox.containing(geoPoints)
       return BeansMapBoundingBox(
            geoBox?.southWestCorner?.longitude?:0.0,
            geoBox?.northEastCorner?.latitude?:0.0,
            geoBox?.northEastCorner?.longitude?:0.0,
            geoBox?.southWestCorner?.latitude?:0.0)
    }

    /**
     * The live object itself is returned, so observers see it change to true when the scene loads.
     */
    override fun getMapReadyFlag(): MutableLiveData<Boolean> {
        return isMapReady
    }

    /**
     * Builds a 7-pixel solid polyline through points in the route_stop_path color and adds it to
     * the scene, with missing coordinates as 0.0. If GeoPolyline rejects the points, null is
     * returned silently; a representation error shows a dialog and also returns null. Only a
     * polyline that was built and added becomes currentPolyline.
     */
    override fun createPolyline(points: ArrayList<GeoPoint>): BeansPolyline? {
        var polyline : HerePolyline? = null
        val locations = points.map { gPoint -> GeoCoordinates(gPoint.lat?:0.0, gPoint.lng?:0.0) }
        lateinit var geoPolyline : GeoPolyline

        try {
            geoPolyline = GeoPolyline(locations)
        } catch (e: InstantiationErrorException) {
            return polyline
        }

        val polylineWidthInPixels = 7.0
        val polylineColor = Color.valueOf(ResourcesCompat.getColor(resources, R.color.route_stop_path, null))
        var mapPolyline: MapPolyline? = null

        try {
            mapPolyline = MapPolyline(geoPolyline,
                MapPolyline.SolidRepresentation(
                    MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, polylineWidthInPixels),
                    polylineColor,
                    LineCap.BUTT))
            getMapScene().addMapPolyline(mapPolyline)
        } catch (e: MapPolyline.Representation.InstantiationException) {
            showDialog(message = "MapPolyline Representation Exception: " + e.error.name)
        } catch (e: MapMeasureDependentRenderSize.InstantiationException) {
            showDialog(message = "MapMeasureDependentRenderSize Exception: " + e.error.name)
        }

        mapPolyline?.let { mPolyline ->
            polyline = HerePolyline(mPolyline)
            currentPolyline = polyline
        }

        return polyline
    }

    /**
     * Restores the 7-pixel solid representation that hidePolyline replaced and makes the polyline
     * current. Other BeansPolyline types are ignored, and a wrapper without an engine polyline
     * throws on !!.
     */
    override fun showPolyline(polyline: BeansPolyline) {

        val polylineColor = Color.valueOf(ResourcesCompat.getColor(resources, R.color.route_stop_path, null))

        if(polyline is HerePolyline) {
            val hPolyline = polyline as HerePolyline
            val mapPolyline = hPolyline.polyline!!
            mapPolyline.setRepresentation(MapPolyline.SolidRepresentation(
                MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, 7.0),
                polylineColor,
                LineCap.BUTT))
            currentPolyline = hPolyline
        }
    }


    /**
     * Hides the polyline by swapping in a 0.0001-pixel representation with a color built from 0.
     * The polyline stays in the scene, so showPolyline can restore it, and it also becomes
     * currentPolyline.
     */
    override fun hidePolyline(polyline: BeansPolyline) {

        if(polyline is HerePolyline) {
            val hPolyline = polyline as HerePolyline
            val mapPolyline = hPolyline.polyline!!
            mapPolyline.setRepresentation(MapPolyline.SolidRepresentation(
                MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, 0.0001),
                com.here.sdk.core.Color.valueOf(0),
                LineCap.BUTT))
            currentPolyline = hPolyline
        }
    }

    /**
     * Takes the polyline off the scene only once the map is ready. Errors, including a wrapper
     * with no engine polyline, go to analytics as APP_EXCEPTION.
     */
    override fun removePolyline(polyline: BeansPolyline) {

        if(polyline is HerePolyline && isMapReady.value==true) {
            try {
                getMapScene().removeMapPolyline(polyline.polyline!!)
            } catch (e : Exception)
            {
                val bundle = Bundle()
                bundle.putString("exception", e.localizedMessage)
                fireEvent(APP_EXCEPTION, bundle)
            }
        }
    }

    /**
     * Returns early when the requested mode already matches the flag. Otherwise the analytics
     * event fires, the scheme loads asynchronously, and the flag changes only when the load
     * succeeds.
     */
    override fun enableSatelliteView(shouldEnableSatellite: Boolean) {
       if (shouldEnableSatellite && isSatelliteOn)
       {
           return
       }

       if (!shouldEnableSatellite && !isSatelliteOn)
       {
           return
       }


        if (shouldEnableSatellite){
            fireEvent(AnalyticsEvents.SELECTED_SATELLITE_VIEW, null)
            getMapScene().loadScene(MapScheme.SATELLITE) { mapError ->
                if (mapError == null) {
                    isSatelliteOn = true
                }
            }
        } else
        {
            fireEvent(AnalyticsEvents.SELECTED_MAP_VIEW, null)
            getMapScene().loadScene(MapScheme.NORMAL_DAY) { mapError ->
                if (mapError == null) {
                    isSatelliteOn = false
                }
            }
        }
    }

    override fun isSatelliteViewEnabled(): Boolean {
        return isSatelliteOn
    }

   /**
    * Does nothing when the requested state already matches isTrafficEnabled. Enabling turns on
    * both the flow and incidents features, and disabling turns both off; each direction fires its
    * own analytics event.
    */
   override fun enableTraffic(shouldEnableTraffic: Boolean)  {
       if (shouldEnableTraffic && isTrafficEnabled())
       {
           return
       }

       if (!shouldEnableTraffic && !isTrafficEnabled())
       {
           return
       }


       if (shouldEnableTraffic) {
           fireEvent(AnalyticsEvents.SELECTED_TRAFFIC, null)
           getMapScene().enableFeatures(
               hashMapOf("traffic flow" to "with free flow",
                   "traffic incidents" to ""))
       } else {
           fireEvent(AnalyticsEvents.UNSELECTED_TRAFFIC, null)
           getMapScene().disableFeatures(
               arrayListOf("traffic flow",
                   "traffic incidents"))
       }
    }

    /**
     * Only the flow feature is checked, so incidents alone do not count as enabled.
     */
    override fun isTrafficEnabled(): Boolean  {
        return getMapScene().activeFeatures.contains("traffic flow")
    }


    /**
     * Only LocationHolder sources are used; any other LocationSource is ignored. Each location the
     * holder delivers moves the indicator with a fixed 10 m accuracy, and the holder is kept for
     * route starts and camera framing.
     */
    override fun setLocationProvider(locationSource: LocationSource) {
        if(locationSource is LocationHolder)
        {
            locationSource.activate { location ->
                hereLocationIndicator?.updateLocation( com.here.sdk.core.Location(GeoCoordinates(location.latitude, location.longitude))
                    .apply {
                horizontalAccuracyInMeters = 10.0
            })
            }
            locationHolder = locationSource
        }
    }

    // Lifecycle methods for the owner
    override fun onLifecycleOwnerCreate(savedInstanceState: Bundle?) {
        // The view's onCreate runs before the scene load begins.
        this.onCreate(savedInstanceState)
        loadMapScene()
    }

    override fun onLifecycleOwnerStart() {
        Log.d(TAG, "onLifecycleOwnerStart")
    }

    override fun onLifecycleOwnerResume() {
        // Resume, pause and destroy reach the view only after a successful scene load; if loading
        // failed, none of them is ever forwarded.
        if(isMapReady.value == true) {
            this.onResume()
        }
    }

    override fun onLifecycleOwnerPause() {
        if(isMapReady.value == true) {
            this.onPause()
        }
    }

    override fun onLifecycleOwnerStop() {
        Log.d(TAG, "onLifecycleOwnerStop")
    }

    override fun onLifecycleOwnerDestroy() {
        if(isMapReady.value == true) {
            this.onDestroy()
        }
    }



    /**
     * Caches map data within 2 km of the point; without a prefetcher it does nothing.
     */
    private fun prefetchMapData(currentGeoCoordinates: GeoCoordinates) {
        val cacheRadiusInMeters = 2000.0
        routePrefetcher?.prefetchAroundLocationWithRadius(currentGeoCoordinates, cacheRadiusInMeters)
    }


    /**
     * Shows an alert using the view's context. If building or showing it throws, the message is
     * only logged.
     */
    private fun showDialog(title: String = "HERE Maps", message: String) {
        try{
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.show()
        } catch (e: Exception)
        {
            Log.d(TAG, message)
        }
    }

    private fun setMapFeatures(mapScene: MapScene) {
    }

    override fun createCircle(center: GeoPoint, radius: Double): BeansCircle? {
        return null
    }

    override fun showCircle(circle: BeansCircle) {
    }

    override fun removeCircle(circle: BeansCircle) {
    }

    override fun hideCircle(circle: BeansCircle) {
    }

    override fun createPolygon(points: ArrayList<GeoPoint>): BeansPolygon? {
        return null
    }

    override fun showPolygon(polygon: BeansPolygon) {
    }

    override fun removePolygon(polygon: BeansPolygon) {
    }

    override fun hidePolygon(polygon: BeansPolygon) {
    }

    override fun onLowMemoryWarning() {
    }

    /** Counts the map tiles of the visible area at each zoom; about 15 KB a tile, in MB. */
    override fun getTileInfoForCurrentBounds(minZoom: Int, maxZoom: Int): BeansTileInfo? {
        val box = getVisibleMapBounds()
        var tiles = 0.0
        // At each zoom, x and y give the Web Mercator tile column and row for a longitude and
        // latitude. The box spans (x(east) - x(west) + 1) columns and (y(south) - y(north) + 1)
        // rows. At zoom 0 any box gives 1 tile. At zoom 1, a box from -10 to 10 on both axes has n
        // = 2; x gives 0 and 1, and y gives 0 for latitude 10 and 1 for latitude -10, so 4 tiles.
        // Zooms 0 to 1 then total 5 tiles, and 5 * 15 / 1024 is about 0.073 MB.
        for (zoom in minZoom..maxZoom) {
            // 1 shl zoom equals 2 to the power zoom for zoom 0 to 30. Int shifts use only the low
            // five bits of the count, so zoom 31 gives a negative n and zoom 32 gives 1.
            val n = (1 shl zoom).toDouble()
            val x = { lng: Double -> Math.floor((lng + 180) / 360 * n) }
            val y = { lat: Double -> Math.floor((1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * n) }
            tiles += (x(box.east) - x(box.west) + 1) * (y(box.south) - y(box.north) + 1)
        }
        return BeansTileInfo(tiles * 15 / 1024)
    }

    /** The engine's prefetcher caches the map data of the visible area (it takes an area, not zoom levels). */
    override fun downloadTilesForVisibleRegion(context: Context, minZoom: Int, maxZoom: Int) {
        // Nothing happens when the camera has no bounding box.
        val box = getCamera().boundingBox ?: return
        if (routePrefetcher == null) {
            // Built on demand as elsewhere; it stays null without a shared engine, and then
            // nothing is prefetched.
            routePrefetcher = SDKNativeEngine.getSharedInstance()?.let { RoutePrefetcher(it) }
        }
        val center = GeoCoordinates((box.southWestCorner.latitude + box.northEastCorner.latitude) / 2,
            (box.southWestCorner.longitude + box.northEastCorner.longitude) / 2)
        // The radius is the distance from the box centre to its northeast corner, so the cached
        // circle reaches that corner.
        routePrefetcher?.prefetchAroundLocationWithRadius(center, center.distanceTo(box.northEastCorner))
    }
}
