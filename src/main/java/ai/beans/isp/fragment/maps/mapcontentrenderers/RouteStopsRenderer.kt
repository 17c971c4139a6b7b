/*
 * Draws each stop of the active route as map markers, switches them between plain and labelled
 * variants by zoom, and runs the lasso flows for route optimization and bulk transfer. In
 * onResume, LiveData chains are built so that new route data plus a ready map updates the title
 * and calls updateViews. updateViews rebuilds the markers, the path polyline and the filter badge,
 * then sets isRenderRouteComplete, which lets a pending stop selection be drawn. Each stop gets
 * two hidden markers, keyed by list_item_id, and switchMarkersOnMap decides which set is visible.
 * Marker clicks, finished lassos and EventBus messages move inLassoMode through OPTIMIZE_STATE,
 * which governs the lassoed lists and the first and last stop picks.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.MapMoved
import ai.beans.common.analytics.APP_EXCEPTION
import ai.beans.common.analytics.fireEvent
import ai.beans.common.location.LocationHolder
import ai.beans.common.map_renderers.BeansMapRenderer
import ai.beans.common.maps.createMarkerTag
import ai.beans.common.maps.getDataFromTag
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.maps.polylines.BeansPolyline
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.CurrentActiveRouteStopViewModel
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.application.viewModels.TransferStopsListViewModel
import ai.beans.isp.events.ClearCurrentOptimization
import ai.beans.isp.events.ClearLassoedMarkers
import ai.beans.isp.events.ClearTransferMarkers
import ai.beans.isp.events.EnterLassoMode
import ai.beans.isp.events.EnterLassoPlusMode
import ai.beans.isp.events.EnterTransferMode
import ai.beans.isp.events.ExitLassoMode
import ai.beans.isp.events.ExitTransferMode
import ai.beans.isp.events.GoToNextStop
import ai.beans.isp.events.GoToPreviousStop
import ai.beans.isp.events.HideRoutePath
import ai.beans.isp.events.LassoFirstStopSelected
import ai.beans.isp.events.LassoLastStopSelected
import ai.beans.isp.events.ResetStopViews
import ai.beans.isp.events.SaveRouteOptimizationCompleted
import ai.beans.isp.events.ShowLassoFirstLastStopSheet
import ai.beans.isp.events.ShowLassoLastChangeStopSheet
import ai.beans.isp.events.ShowRoutePath
import ai.beans.isp.events.TimeOrSIDFilterApplied
import ai.beans.isp.events.UpdateSidFilterBadge
import ai.beans.isp.events.UpdateStopStatus
import ai.beans.isp.fragment.maps.FullRouteMapFragment
import ai.beans.isp.fragment.maps.MapFragmentv3
import ai.beans.isp.fragment.maps.overlays.PanelInteractionListener
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.routesdb.RouteStop
import ai.beans.common.utils.MultiStateObserver
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.BeansBannerMessage
import ai.beans.isp.widgets.IconAttributes
import ai.beans.isp.widgets.MapDrawOverlay
import ai.beans.isp.widgets.MarkerIconHelper

import android.app.AlertDialog
import android.app.Application
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.ui.IconGenerator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as a map renderer and as a lifecycle observer of its owner, and also receives lasso
 * callbacks from the parent's draw overlay and panel state changes. Many methods cast
 * parentFragment to FullRouteMapFragment, so any other parent type makes them throw
 * ClassCastException.
 */
class RouteStopsRenderer(ownerFragment: BeansFragment, savedStateBundle: Bundle?) : BeansMapRenderer(ownerFragment, savedStateBundle), DefaultLifecycleObserver, MapDrawOverlay.LassoActionListener, PanelInteractionListener {
    var locationHolder: LocationHolder? = null
    var mapFragment: MapFragmentv3? = null
    /**
     * Plain marker for each stop, keyed by list_item_id. Each marker's tag is built with
     * createMarkerTag from the RouteStop, and click, lasso and visibility code reads the stop back
     * with getDataFromTag.
     */
    var routeStopMarkers: HashMap<String, BeansMarkerInterface> = HashMap()
    /**
     * Labelled variant of each stop's marker, under the same keys as routeStopMarkers. It is shown
     * instead of the plain marker only while SID or address labels are on.
     */
    var routeStopMarkersWithText: HashMap<String, BeansMarkerInterface> = HashMap()
    /**
     * Stops picked by the lasso or by transfer taps. It is filled and cleared together with
     * lassoedStopsIdSet: the list keeps the RouteStop objects for optimization and transfer, and
     * the set gives id lookups while icons are drawn.
     */
    var lassoedStopMarkers: ArrayList<RouteStop> = ArrayList()
    /**
     * Id of the stop whose markers are currently drawn as selected. handleNewMarkerSelection
     * redraws that stop as unselected before it draws the new one. The id is cleared on pause and
     * at the start of every render.
     */
    var currentSelectedStopId: String? = null
    /**
     * Set by UpdateStopStatus. While non-null, the next renderRouteStops rebuilds only this stop's
     * markers and then resets the id to null.
     */
    var updatedStopId: String? = null
    var projection: Projection? = null
    var currentSelectedLastStopMarker: Marker? = null
    /**
     * Display state driven by zoom, not by preferences: while either this flag or
     * showingAddressOnMarkers is true, the labelled markers are shown in place of the plain ones.
     */
    var showingSIDOnMarkers: Boolean = false
    var showingAddressOnMarkers: Boolean = false
    /**
     * These four flags are reloaded from PrefManager on every onResume. They decide whether
     * completed stops stay visible, which text the labels carry, and whether pins use SID colours.
     */
    var showingCompletedMarkersFeature: Boolean = false
    var showMarkersWithSIDFeature: Boolean = false
    var showMarkersWithAddressFeature: Boolean = false
    var showMarkersWithSidColor: Boolean = false
    var lassoedStopsIdSet: HashSet<String> = HashSet<String>()
    val TRANSPARENT_DRAWABLE: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    val polylineArray: ArrayList<BeansPolyline> = ArrayList()
    lateinit var prefs: PrefManager
    /**
     * Recreated on each resume and set to true after every render. It is state 2 of the selection
     * chain, so a stop selection is only drawn once markers exist.
     */
    var isRenderRouteComplete: MutableLiveData<Boolean>? = null
    var readyToRenderMarkers: MultiStateObserver? = null
    var savedZoom: Float? = null
    var mapAndMarkersReadyAndNewMarkerSelected: MultiStateObserver? = null
    var lassoPolygonOptions: PolygonOptions = PolygonOptions()
    /**
     * Current OPTIMIZE_STATE. NONE means a marker tap selects a stop; the other values route taps
     * and finished lassos to the optimization or transfer handlers.
     */
    var inLassoMode: OPTIMIZE_STATE = OPTIMIZE_STATE.NONE
    /**
     * Last zoom seen, truncated to an integer. The default of 13 sits below the threshold of 14
     * that handleMapMovement and handleCommitTimeDisplay use.
     */
    var currentMapZoom: Int = 13
    var mapReadyAndMapDataReady: MultiStateObserver? = null
    /**
     * While null, the next full render fits the camera to all stops. After the fit it is set to a
     * non-null value only so that later renders leave the camera alone; ResetStopViews sets it
     * back to null.
     */
    var savedLocation: LatLng? = null
    /**
     * Set by handleCommitTimeDisplay to zoom >= 14 and read by checkStopCommitTime to decide
     * whether the delivery time is drawn on the pin.
     */
    var showCommitTime: Boolean = false

    /**
     * Kept in a field so that onPause can remove exactly this instance from hasNewRoutePath. The
     * path is redrawn only while the parent fragment is at least RESUMED.
     */
    private val routePathObserver = Observer<Any?> {
        if (parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            updatePaths()
        }
    }

    var routeStopsViewModel: RouteStopsViewModel? = null
    var currentStopViewModel: CurrentActiveRouteStopViewModel? = null
    var transferStopsListViewModel: TransferStopsListViewModel? = null

    /**
     * First and last stops picked during a lasso optimization. optimizeRoute requires a last stop,
     * and several event handlers swap the pick between these two fields.
     */
    var firstStopInRoute: RouteStop? = null
    var lastStopInRoute: RouteStop? = null

    init {
        // Each view model comes from the activity's ViewModelProviders with an
        // AndroidViewModelFactory built on IspApplication.instance. They are therefore shared with
        // other fragments of the same activity, and a null application instance throws here.
        locationHolder = ViewModelProviders.of(ownerFragment.requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application))
                .get(LocationHolder::class.java)
        routeStopsViewModel = ViewModelProviders.of(ownerFragment.requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application))
                .get(RouteStopsViewModel::class.java)
        currentStopViewModel = ViewModelProviders.of(ownerFragment.requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application))
                .get(CurrentActiveRouteStopViewModel::class.java)
        // The lasso polygon's stroke is set to the transparent colour resource.
        lassoPolygonOptions.strokeColor(ownerFragment.resources.getColor(R.color.transparent))
        transferStopsListViewModel = ViewModelProviders.of(ownerFragment.requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application))
                .get(TransferStopsListViewModel::class.java)
        // A single IconGenerator, built from the owner's context, is reused for every marker
        // bitmap; the draw methods reset its background to TRANSPARENT_DRAWABLE before each use.
        iconGenerator = IconGenerator(ownerFragment.context)
    }

    /**
     * The modes are set by the EventBus handlers and by lassoComplete, and onMapMarkerClicked
     * dispatches on them. For example, a lasso drawn in OPTIMIZE_LASSO_MODE leads to
     * OPTIMIZE_FIRST_STOP_MODE or OPTIMIZE_PICK_LAST_STOP, and one drawn in
     * OPTIMIZE_LASSO_PLUS_MODE leads to OPTIMIZE_PICK_LAST_PLUS_STOP.
     */
    enum class OPTIMIZE_STATE {
        NONE, OPTIMIZE_LASSO_MODE, OPTIMIZE_LASSO_PLUS_MODE, OPTIMIZE_FIRST_STOP_MODE, OPTIMIZE_PICK_LAST_STOP, OPTIMIZE_PICK_LAST_PLUS_STOP, OPTIMIZATION_CLEAR_MODE, BULK_TRANSFER_MODE
    }

    fun restoreState() {}

    override fun onCreate(owner: LifecycleOwner) {
        restoreState()
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    /**
     * Registers this renderer as the overlay's lasso listener. It then empties the lasso
     * selections and removes every marker and polyline, so the render that follows resume starts
     * from an empty map.
     */
    override fun onStart(owner: LifecycleOwner) {
        val parent = parentFragment as FullRouteMapFragment
        parent.routeDrawOverlay?.lassoListener = this
        lassoedStopMarkers.clear()
        lassoedStopsIdSet.clear()
        clearContent()
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    fun saveState(outState: Bundle) {
    }

    /**
     * Removes the observers that onResume registered on the view lifecycle owner. Without this,
     * each pause and resume cycle would stack another set of observers and trigger duplicate
     * renders.
     */
    override fun onPause(owner: LifecycleOwner) {
        currentSelectedStopId = null
        mapReadyAndMapDataReady?.getMultiStateIsReady()?.removeObservers(parentFragment.viewLifecycleOwner)
        readyToRenderMarkers?.getMultiStateIsReady()?.removeObservers(parentFragment.viewLifecycleOwner)
        mapAndMarkersReadyAndNewMarkerSelected?.getMultiStateIsReady()?.removeObservers(parentFragment.viewLifecycleOwner)
        routeStopsViewModel?.hasNewRoutePath?.removeObserver(routePathObserver)
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    /**
     * Builds three chains: route data plus map ready gives the title, that result in turn gives
     * the marker render, and a new selected stop plus render complete gives the selection redraw.
     * The path observer is attached last.
     */
    override fun onResume(owner: LifecycleOwner) {
        // A fresh LiveData, so a true value left over from an earlier render does not count toward
        // the new selection chain.
        isRenderRouteComplete = MutableLiveData()
        prefs = PrefManager(parentFragment.context)
        showMarkersWithSIDFeature = prefs.showSIDOnMarker()
        showMarkersWithAddressFeature = prefs.showAddressOnMarker()
        showingCompletedMarkersFeature = prefs.showCompletedStops()
        showMarkersWithSidColor = prefs.colorMapPinsBySidColor()

        mapReadyAndMapDataReady = MultiStateObserver()
        // The ids 1 and 3 pair with the two setObserverFor calls below: 1 is hasNewRoutesData and
        // 3 is the map ready flag. The !! on each source throws if the view model or the map
        // interface is missing.
        mapReadyAndMapDataReady?.setStateIds(arrayListOf(1, 3))
        mapReadyAndMapDataReady?.setObserverFor(
                parentFragment.viewLifecycleOwner,
                routeStopsViewModel?.hasNewRoutesData!!, 1)
        mapReadyAndMapDataReady?.setObserverFor(
                parentFragment.viewLifecycleOwner,
                getMapInterface()!!.getMapReadyFlag(), 3)
        mapReadyAndMapDataReady?.getMultiStateIsReady()?.observe(
                parentFragment.viewLifecycleOwner, {
            // Readiness is ignored unless the parent fragment is at least RESUMED, so emissions
            // that arrive after pause do not touch the toolbar.
            if (parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                Log.d("ROUTE_STOP", "in MSO Observer")
                setTitle()
            }
        })

        // Uses the first chain's output as its only state, id 1, so markers are rendered on the
        // same readiness signal that updates the title. After each render it records the current
        // zoom, or 13 if no zoom is available.
        readyToRenderMarkers = MultiStateObserver()
        readyToRenderMarkers?.setStateIds(arrayListOf(1))
        readyToRenderMarkers?.setObserverFor(
                parentFragment.viewLifecycleOwner,
                mapReadyAndMapDataReady?.getMultiStateIsReady()!!, 1
        )
        readyToRenderMarkers?.getMultiStateIsReady()?.observe(parentFragment.viewLifecycleOwner, { isItReady ->
            if (parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                Log.d("ROUTE_STOP", "in MSO Observer")
                updateViews()
                currentMapZoom = getMapInterface()?.getCurrentZoomLevel()?.toInt() ?: 13
            }
        })

        // Id 1 is the view model's hasNewSelectedStop and id 2 is isRenderRouteComplete, so a
        // newly selected stop is redrawn through the renderer's own completion signal.
        mapAndMarkersReadyAndNewMarkerSelected = MultiStateObserver()
        mapAndMarkersReadyAndNewMarkerSelected?.setStateIds(arrayListOf(1, 2))
        mapAndMarkersReadyAndNewMarkerSelected?.setObserverFor(
                parentFragment.viewLifecycleOwner,
                routeStopsViewModel?.hasNewSelectedStop!!, 1
        )
        mapAndMarkersReadyAndNewMarkerSelected?.setObserverFor(
                parentFragment.viewLifecycleOwner,
                isRenderRouteComplete!!, 2
        )
        mapAndMarkersReadyAndNewMarkerSelected?.getMultiStateIsReady()?.observe(parentFragment.viewLifecycleOwner, { isItReady ->
            if (parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                Log.d("ROUTE_STOP", "in NEW STOP MSO Observer")
                handleNewMarkerSelection()
            }
        })
        routeStopsViewModel?.hasNewRoutePath?.observe(parentFragment.viewLifecycleOwner, routePathObserver)
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    /**
     * Puts the route name in the toolbar title and the completed and total counts in the minor
     * title, and passes the success, failure and pending counts to stopCountInfoView. When
     * RouteInfoHolder asks for parent item counts, the counts that leave out children are used
     * instead.
     */
    private fun setTitle() {
        val parent = parentFragment as FullRouteMapFragment
        var delString: String? = null
        routeStopsViewModel?.routeName?.let {
            parent?.customToolbar?.setTitle(it)
        }

        routeStopsViewModel?.let { viewModel ->
            delString = parent.getString(R.string.routeDeliveryCountTitle)

            var totalStops: Int = viewModel.totalStops
            var comp : Int= viewModel.completedStops
            var suc : Int= viewModel.successfulCount
            var fail : Int= viewModel.failedCount
            var pend : Int= viewModel.pendingCount
            val routeInfo = RouteInfoHolder.get()
            if (routeInfo != null && routeInfo.show_parent_item_count) {
                totalStops = viewModel.totalStopsNoChildren
                comp= viewModel.completedStopsNoChildren
                suc= viewModel.successfulCountExpChildren
                fail= viewModel.failedCountExpChildren
                pend= viewModel.pendingCountExpChildren
            }
            // The format string receives the completed count as an Int and the total as a String.
            // For example, 12 completed of 40 passes (12, "40"); delString is non-null here
            // because it was just set from the resource.
            val deliveryTitle: String = String.format(delString!!, comp, totalStops.toString())
            parent.customToolbar.setMinorTitle(deliveryTitle)
            parent.stopCountInfoView.updateInfo(
                    suc, fail,
                    pend)
        }
    }

    /**
     * Works in two phases on the main scope. First it redraws the previously selected stop, if
     * any, with default attributes; then it draws the view model's current stop as selected and
     * shows the stop card. A missing current stop, or a current stop with no plain marker, hides
     * the card and clears the selection. Any exception clears the selection and is reported as
     * APP_EXCEPTION.
     */
    private fun handleNewMarkerSelection() {
        MainScope().launch {
            Log.d("ROUTE_STOP", "handleNewMarkerSelection")
            try {
                if (currentSelectedStopId != null) {
                    routeStopMarkers[currentSelectedStopId!!]?.let { marker ->
                        val routeStop = getDataFromTag(marker.markerTag!!, rendererId) as RouteStop
                        val attributes = IconAttributes()
                        attributes.addressString = getMarkerText(routeStop)
                        attributes.hasApartments = routeStop.has_apartments
                        attributes.number = routeStop.route_display_number
                        attributes.status = routeStop.status
                        attributes.type = routeStop.type
                        attributes.sid = routeStop.tracking_id
                        attributes.use_sid_colors = showMarkersWithSidColor
                        attributes.iconColorSet = routeStop.icon_color_set
                        attributes.pinColorFlag = prefs.getPinColorFlag()
                        checkStopCommitTime(routeStop, attributes)

                        updateRouteStopMarkerIcon(marker, routeStop, attributes)
                        // The labelled marker gets the same attributes with the label flag added,
                        // so both variants stay in step whatever zoom later shows.
                        routeStopMarkersWithText[currentSelectedStopId!!]?.let {
                            attributes.showMarkerWithTextLabel = true
                            updateRouteStopMarkerIcon(it, routeStop, attributes)
                        }
                    }
                }
                routeStopsViewModel?.currentStop?.let {
                    val attributes = IconAttributes()
                    attributes.addressString = getMarkerText(it)
                    attributes.hasApartments = it.has_apartments
                    attributes.number = it.route_display_number
                    attributes.status = it.status
                    attributes.type = it.type
                    attributes.showSelected = true
                    attributes.sid = it.tracking_id
                    attributes.use_sid_colors = showMarkersWithSidColor
                    attributes.iconColorSet = it.icon_color_set
                    attributes.pinColorFlag = prefs.getPinColorFlag()
                    attributes.markerIcon = it.icon_id

                    checkStopCommitTime(it, attributes)

                    // Only the plain marker decides whether the card is shown. showSelected is
                    // true and centerOnMarker defaults to true, so updateRouteStopMarkerIcon also
                    // centers the camera on this stop.
                    routeStopMarkers[it.list_item_id]?.let { _marker ->
                        currentSelectedStopId = it.list_item_id
                        updateRouteStopMarkerIcon(_marker, it, attributes)
                        MainScope().launch {
                            (parentFragment as FullRouteMapFragment).stopCardPanel.show(it, attributes)
                        }
                    } ?: run {
                        (parentFragment as FullRouteMapFragment).stopCardPanel.hide()
                        currentSelectedStopId = null
                    }

                    routeStopMarkersWithText[it.list_item_id]?.let { _marker ->
                        attributes.showMarkerWithTextLabel = true
                        currentSelectedStopId = it.list_item_id
                        updateRouteStopMarkerIcon(_marker, it, attributes)
                    }
                } ?: run {
                    (parentFragment as FullRouteMapFragment).stopCardPanel.hide()
                    currentSelectedStopId = null
                }

            } catch (e: Exception) {
                currentSelectedStopId = null
                val bundle = android.os.Bundle()
                bundle.putString("exception", e.localizedMessage)
                fireEvent(APP_EXCEPTION, bundle)
            }
        }
    }

    /**
     * Chooses the label text from the two label features. With both on, the result is the street,
     * then ", unit" if present, then a line "SID: …" and a line "Notes: …" built from the first
     * company note. SID alone gives "SID: …", or an empty string when there is no tracking id.
     * Address alone gives street, unit and note without the SID. With neither on, the result is an
     * empty string.
     */
    private fun getMarkerText(routeStop: RouteStop) = if (showMarkersWithSIDFeature && showMarkersWithAddressFeature) {
        var addtrString = routeStop.address_components?.street
        if (!routeStop.unit.isNullOrBlank())
            addtrString += ", ${routeStop.unit}"
        if (routeStop.tracking_id != null)
            addtrString += "\n SID: ${routeStop.tracking_id}"
        if (!routeStop.search_notes?.company_items.isNullOrEmpty()) {
            routeStop.search_notes?.company_items?.first()?.note?.let {
                addtrString += "\n Notes: ${it}"
            }
        }
        addtrString
    } else if (showMarkersWithSIDFeature) {
        if (routeStop.tracking_id != null)
            "SID: ${routeStop.tracking_id}"
        else
            ""
    } else if (showMarkersWithAddressFeature) {
        var addtrString = routeStop.address_components?.street
        if (!routeStop.unit.isNullOrBlank())
            addtrString += ", ${routeStop.unit}"
        if (!routeStop.search_notes?.company_items.isNullOrEmpty()) {
            routeStop.search_notes?.company_items?.first()?.note?.let {
                addtrString += "\n Notes: ${it}"
            }
        }
        addtrString
    } else
        ""

    /**
     * Does nothing until the map is ready and the view model has path lines. All points of all
     * segments are flattened into a single list, so the whole route is drawn as one polyline.
     */
    private fun updatePaths() {
        val mapInterface = getMapInterface()
        if (mapInterface?.isMapReady() == true) {
            routeStopsViewModel?.pathSegments?.line?.also { lines ->
                val gpList = ArrayList<GeoPoint>()
                lines.forEach {
                    if (it.point != null)
                        for (point in it.point!!) {
                            gpList.add(point)
                        }
                }
                val polyline: BeansPolyline? = mapInterface.createPolyline(gpList)
                // The previous polylines are hidden before the list is replaced, and the new one
                // is hidden at once when the hideRoutePath preference is set.
                hidePolyLines()
                polylineArray.clear()
                if (polyline != null)
                    polylineArray.add(polyline)

                if(prefs.hideRoutePath()==true){
                    hidePolyLines()
                }
            }
        }
    }

    /**
     * Counts the selected SID ranges and posts the count for the badge. For example, 3 ranges with
     * 2 selected posts 2. It also posts whether any time or SID filter applies, treating a missing
     * view model as false. The !! throws if the view model is null.
     */
    private fun updateSidFilterBadge() {
        var totalApplied = 0
        val filters = routeStopsViewModel?.getAllSidRanges()!!
        for (filter in filters) {
            if (filter.isSelected)
                totalApplied++
        }
        EventBus.getDefault().post(UpdateSidFilterBadge(totalApplied))
        EventBus.getDefault().post(TimeOrSIDFilterApplied(routeStopsViewModel?.isTimeOrSIDFilterApplied
                ?: false))
    }


    private fun hidePolyLines() {
        for (polyline in polylineArray) {
            getMapInterface()?.hidePolyline(polyline)
        }

    }

    /**
     * Returns early when the hideRoutePath preference is set, so ShowRoutePath and the lasso exit
     * handlers cannot show a path the user chose to hide.
     */
    private fun showPolyLines() {

        if(prefs.hideRoutePath()==true){
            return
        }
        for (polyline in polylineArray) {
            getMapInterface()?.showPolyline(polyline)
        }
    }

    /**
     * Renders under the view model's mutex, so a render never runs interleaved with other code
     * holding that lock. Stops, path and badge are done in that order. allStops!! throws if the
     * view model has no stop list.
     */
    private fun updateViews() {
        Log.d("SYNC", "updateViews outside")
        MainScope().launch {
            val mutex: Mutex = routeStopsViewModel?.mutex!!
            mutex.withLock {
                Log.d("SYNC", "updateViews")
                renderRouteStops(routeStopsViewModel?.allStops!!)
                updatePaths()
                updateSidFilterBadge()
            }
        }

    }

    /**
     * Does nothing until the map is ready. With no pending status update it clears the map,
     * creates markers for every stop and fits the camera once. With a pending update it rebuilds
     * only that stop's markers. Otherwise it only reapplies visibility to existing markers. Each
     * branch ends by setting isRenderRouteComplete to true; when none applies, the flag is left
     * unset.
     */
    private fun renderRouteStops(routeStops: ArrayList<RouteStop>?) {
        // Clearing the id here means the selection chain will not try to un-highlight a marker
        // that the full rebuild is about to remove.
        currentSelectedStopId = null
        val renderer = this
        val mapInterface = getMapInterface()
        if (mapInterface?.isMapReady() == true) {
            if (routeStops != null && updatedStopId == null) {
                renderer.clearContent()

                var gpBoundsList = ArrayList<GeoPoint>()
                routeStops.forEach { routeStop ->
                    Log.d("SYNC", "in render loop")
                    // display_position is preferred over position. The !! on lat and lng throws
                    // for a stop that has neither position complete.
                    var gp = routeStop.display_position?.let {
                        GeoPoint(it.lat!!.toDouble(), it.lng!!.toDouble())
                    } ?: GeoPoint(routeStop.position?.lat!!.toDouble(), routeStop.position?.lng!!.toDouble())

                    gpBoundsList.add(gp)
                    setRouteStopMarkerIcon(routeStop.route_display_number, routeStop)
                }

                // Markers are created hidden, so nothing shows until this call picks the plain or
                // the labelled set.
                switchMarkersOnMap()

                val b = ArrayList<GeoPoint>()
                for(p in gpBoundsList) {
                    b.add(p)
                }

                // The fit happens only while savedLocation is null. The value stored afterwards
                // only marks that the fit is done, so later renders keep the user's camera.
                if(savedLocation==null) {
                    renderer.getMapInterface()?.setCurrentBounds(b, 1080, 1080, 80)
                    savedLocation = LatLng(1.0, 1.0)
                }

                Log.d("SYNC", "Rendering Complete")
                isRenderRouteComplete?.value = true
            } else if (!updatedStopId.isNullOrBlank()) {

                // The old markers must leave the map before setRouteStopMarkerIcon overwrites
                // their map entries; otherwise they would stay drawn with no reference left to
                // remove them.
                routeStopMarkers.get(updatedStopId)?.let { renderer.getMapInterface()?.removeMarker(it) }
                routeStopMarkersWithText.get(updatedStopId)?.let { renderer.getMapInterface()?.removeMarker(it) }

                var routeStop: RouteStop? =
                        routeStops?.firstOrNull { routeStop -> routeStop.list_item_id == updatedStopId }
                routeStop?.let {
                    setRouteStopMarkerIcon(it.route_display_number, it)
                    switchSingleMarkerOnMap(it.list_item_id)
                }
                // Reset so that the next render without a status update is a full rebuild again.
                updatedStopId=null
                isRenderRouteComplete?.value = true
            } else if (routeStopMarkers.isNotEmpty()) {
                switchMarkersOnMap()
                isRenderRouteComplete?.value = true
            }
        }
    }

    /**
     * Moves the camera to the marker's location in its own main-scope coroutine and skips the move
     * when the map is not ready. The !! throws if the marker location has no lat or lng.
     */
    private fun centerMarker(marker: BeansMarkerInterface) {
        MainScope().launch {
            val mapInterface = getMapInterface()
            if (mapInterface != null && mapInterface.isMapReady()) {
                val location: Location = Location("")
                location.latitude = marker.getLocation().lat!!
                location.longitude = marker.getLocation().lng!!
                mapInterface.setCurrentLocation(location, null, true)
            }
        }
    }

    /**
     * Builds the icon attributes from the stop, renders two bitmaps, creates a plain and a
     * labelled marker (both hidden), tags each with the stop, and stores them under list_item_id.
     * Outside NONE mode, a stop in lassoedStopsIdSet is drawn lassoed, or selected and marked as
     * last when it is lastStopInRoute. With showSelected, the id is recorded and the camera
     * centered. Nothing is created without a context or an icon generator.
     */
    private fun setRouteStopMarkerIcon(displayNumber: Int? = null, routeStop: RouteStop, showSelected: Boolean = false, showAddressOnMarker: Boolean = false) {
        val renderer = this
        this.getIconGenerator()?.setBackground(TRANSPARENT_DRAWABLE)
        val attributes = IconAttributes().apply {
            status = routeStop.status
            type = routeStop.type
            hasApartments = routeStop.has_apartments
            this.showSelected = showSelected
            number = displayNumber
            addressString = getMarkerText(routeStop)
            sid = routeStop.tracking_id
            use_sid_colors = showMarkersWithSidColor
        }
        checkStopCommitTime(routeStop, attributes)

        attributes.iconColorSet = routeStop.icon_color_set
        attributes.pinColorFlag = prefs.getPinColorFlag()
        attributes.markerIcon = routeStop.icon_id

        if (inLassoMode != OPTIMIZE_STATE.NONE){
            if(lassoedStopsIdSet.contains(routeStop.list_item_id)){
                if (lastStopInRoute != null && (lastStopInRoute?.list_item_id == routeStop.list_item_id)) {
                    attributes.lastStopInLasso = true
                    attributes.showSelected = true
                } else
                    attributes.showLassoed = true
            }
        }

        parentFragment.context?.let {
            renderer.iconGenerator?.let {
                val markerIconBitmap =
                    MarkerIconHelper().getMarkerIconBitmap(parentFragment.requireContext(), it, attributes)
                // The same attributes object is reused, so the plain bitmap has to be rendered
                // before this flag is flipped; swapping the order would give both markers the
                // labelled bitmap.
                attributes.showMarkerWithTextLabel = true
                val markerWithTextIconBitmap =
                    MarkerIconHelper().getMarkerIconBitmap(parentFragment.requireContext(), it, attributes)
                val markerOpt = BeansMarkerAttributes().apply {
                    bitmap = markerIconBitmap
                    location = routeStop.display_position?.let { GeoPoint(it.lat!!.toDouble(), it.lng!!.toDouble()) }
                            ?: GeoPoint(routeStop.position?.lat!!.toDouble(), routeStop.position?.lng!!.toDouble())
                    isVisible = false
                }

                renderer.getMapInterface()?.let { mapInterface ->
                    mapInterface.createMarker(markerOpt)?.also { routeStopMarker ->
                        routeStopMarker.markerTag = createMarkerTag(rendererId, routeStop)
                        routeStopMarkers[routeStop.list_item_id!!] = routeStopMarker
                        if (showSelected) {
                            currentSelectedStopId = routeStop.list_item_id
                            centerMarker(routeStopMarker)
                        }
                    }

                    val markerTextOpt = BeansMarkerAttributes().apply {
                        bitmap = markerWithTextIconBitmap
                        location = routeStop.display_position?.let { GeoPoint(it.lat!!.toDouble(), it.lng!!.toDouble()) }
                                ?: GeoPoint(routeStop.position?.lat!!.toDouble(), routeStop.position?.lng!!.toDouble())
                        isVisible = false
                    }

                    // The labelled marker is hidden explicitly right after creation, on top of
                    // isVisible = false in its options.
                    mapInterface.createMarker(markerTextOpt)?.also { routeStopMarkerWithText ->
                        renderer.getMapInterface()?.hideMarker(routeStopMarkerWithText)

                        routeStopMarkerWithText.markerTag = createMarkerTag(rendererId, routeStop)
                        routeStopMarkersWithText[routeStop.list_item_id!!] = routeStopMarkerWithText
                        if (showSelected) {
                            currentSelectedStopId = routeStop.list_item_id
                            centerMarker(routeStopMarkerWithText)
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws the marker with the given attributes. Unlike updateRouteStopMarkerIcon, it centers
     * only on centerOnMarker and ignores showSelected; every call in this file passes false, so it
     * never moves the camera here.
     */
    private fun updateRouteStopMarkerIconAsLastStop(marker: BeansMarkerInterface, routeStop: RouteStop, iconAttributes: IconAttributes, centerOnMarker: Boolean = true) {
        val renderer = this
        this.getIconGenerator()?.let { generator ->
            generator.setBackground(TRANSPARENT_DRAWABLE)
            parentFragment.context?.let {
                val markerIconBitmap =
                    MarkerIconHelper().getMarkerIconBitmap(parentFragment.requireContext(), generator, iconAttributes)
                renderer.getMapInterface()?.updateMarkerIcon(marker, markerIconBitmap)

                if (centerOnMarker)
                    centerMarker(marker)
            }
        }
    }

    /**
     * Redraws the marker's bitmap from iconAttributes. It centers the camera only when the
     * attributes are selected and centerOnMarker is true, so redrawing an unselected or lassoed
     * stop leaves the camera still.
     */
    private fun updateRouteStopMarkerIcon(marker: BeansMarkerInterface, routeStop: RouteStop, iconAttributes: IconAttributes, centerOnMarker: Boolean = true) {
        val renderer = this
        this.getIconGenerator()?.let { generator ->
            generator.setBackground(TRANSPARENT_DRAWABLE)
            parentFragment.context?.let {
                val markerIconBitmap =
                    MarkerIconHelper().getMarkerIconBitmap(parentFragment.requireContext(), generator, iconAttributes)
                renderer.getMapInterface()?.updateMarkerIcon(marker, markerIconBitmap)

                if (iconAttributes.showSelected && centerOnMarker)
                    centerMarker(marker)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MapMoved) {
        handleMapMovement(event)
    }

    /**
     * Reacts only once the map is ready. When the integer zoom changes, commit times are redrawn
     * outside lasso mode. Each branch then flips the showing flags at zoom 14 and calls
     * switchMarkersOnMap only when a flag actually changes, so repeated moves at one zoom do no
     * work. For example, with only the SID feature on, going from 13 to 14 sets
     * showingSIDOnMarkers and brings up the labelled markers.
     */
    private fun handleMapMovement(event: MapMoved) {
        val mapInterface = getMapInterface()
        if (mapInterface?.isMapReady() == true) {
            mapInterface.getCurrentZoomLevel().toInt().let { zoomLevel ->
                if (currentMapZoom != zoomLevel) {
                    currentMapZoom = zoomLevel
                    if(inLassoMode == OPTIMIZE_STATE.NONE) {
                        handleCommitTimeDisplay(currentMapZoom)
                    }
                }
                if (showMarkersWithSIDFeature && showingAddressOnMarkers) {
                    if (currentMapZoom >= 14) {
                        if (showingSIDOnMarkers && showingAddressOnMarkers) {
                            // DO NOTHING
                        } else {
                            showingAddressOnMarkers = true
                            showingSIDOnMarkers = true
                            switchMarkersOnMap()
                        }
                    } else {
                        if (showingSIDOnMarkers || showingAddressOnMarkers) {
                            showingSIDOnMarkers = false
                            showingAddressOnMarkers = false
                            switchMarkersOnMap()
                        }
                    }
                } else if (showMarkersWithSIDFeature) {
                    if (currentMapZoom >= 14) {
                        if (showingSIDOnMarkers) {
                            // DO NOTHING
                        } else {
                            showingSIDOnMarkers = true
                            switchMarkersOnMap()
                        }
                    } else {
                        if (showingSIDOnMarkers) {
                            showingSIDOnMarkers = false
                            switchMarkersOnMap()
                        }
                    }
                } else if (showMarkersWithAddressFeature) {
                    if (currentMapZoom >= 14) {
                        if (showingAddressOnMarkers) {
                            // DO NOTHING
                        } else {
                            showingAddressOnMarkers = true
                            switchMarkersOnMap()
                        }
                    } else {
                        if (showingAddressOnMarkers) {
                            showingAddressOnMarkers = false
                            switchMarkersOnMap()
                        }
                    }
                } else {
                    // With neither label feature on, any label still showing is switched off,
                    // which returns the plain markers.
                    if (showingAddressOnMarkers || showingSIDOnMarkers) {
                        showingAddressOnMarkers = false
                        showingSIDOnMarkers = false
                        switchMarkersOnMap()
                    } else {
                        // DO NOTHING
                    }
                }
            }
        }
    }

    /**
     * When no label is showing, every labelled marker is hidden and the plain ones are considered;
     * otherwise the reverse. Unless completed stops are to be shown, only NEW and IN_PROCESS stops
     * stay visible. A marker without a RouteStop tag makes the cast throw.
     */
    private fun switchMarkersOnMap() {
        if (!showingAddressOnMarkers && !showingSIDOnMarkers) {
            routeStopMarkersWithText.values.forEach { marker ->
                getMapInterface()?.hideMarker(marker)
            }
            routeStopMarkers.values.forEach { marker ->
                if (showingCompletedMarkersFeature)
                    getMapInterface()?.showMarker(marker)
                else {
                    val tag = marker.markerTag?.let {
                        getDataFromTag(it, rendererId)
                    }
                    val routeStop = tag as RouteStop
                    if (routeStop.let {
                                it.status == RouteStopStatus.NEW ||
                                        it.status == RouteStopStatus.IN_PROCESS
                            })
                        getMapInterface()?.showMarker(marker)
                    else
                        getMapInterface()?.hideMarker(marker)
                }
            }
        } else {
            routeStopMarkers.values.forEach { marker ->
                getMapInterface()?.hideMarker(marker)
            }
            routeStopMarkersWithText.values.forEach { marker ->
                if (showingCompletedMarkersFeature)
                    getMapInterface()?.showMarker(marker)
                else {
                    val tag = marker.markerTag?.let {
                        getDataFromTag(it, rendererId)
                    }
                    val routeStop = tag as RouteStop
                    if (routeStop.let {
                                it.status == RouteStopStatus.NEW ||
                                        it.status == RouteStopStatus.IN_PROCESS
                            })
                        getMapInterface()?.showMarker(marker)
                    else
                        getMapInterface()?.hideMarker(marker)
                }
            }
        }
    }

    /**
     * Applies the same visibility rule as switchMarkersOnMap to the two markers of one stop id; an
     * id with no markers is a no-op.
     */
    private fun switchSingleMarkerOnMap(stopId: String?) {
        if (!showingAddressOnMarkers && !showingSIDOnMarkers) {

            routeStopMarkersWithText.get(stopId)?.let { marker ->
                getMapInterface()?.hideMarker(marker)
            }
            routeStopMarkers.get(stopId)?.let { marker ->
                if (showingCompletedMarkersFeature)
                    getMapInterface()?.showMarker(marker)
                else {
                    val tag = marker.markerTag?.let {
                        getDataFromTag(it, rendererId)
                    }
                    val routeStop = tag as RouteStop
                    if (routeStop.let {
                                it.status == RouteStopStatus.NEW ||
                                        it.status == RouteStopStatus.IN_PROCESS
                            })
                        getMapInterface()?.showMarker(marker)
                    else
                        getMapInterface()?.hideMarker(marker)
                }
            }
        } else {
            routeStopMarkers.get(stopId)?.let { marker ->
                getMapInterface()?.hideMarker(marker)
            }
            routeStopMarkersWithText.get(stopId)?.let { marker ->
                if (showingCompletedMarkersFeature)
                    getMapInterface()?.showMarker(marker)
                else {
                    val tag = marker.markerTag?.let {
                        getDataFromTag(it, rendererId)
                    }
                    val routeStop = tag as RouteStop
                    if (routeStop.let {
                                it.status == RouteStopStatus.NEW ||
                                        it.status == RouteStopStatus.IN_PROCESS
                            })
                        getMapInterface()?.showMarker(marker)
                    else
                        getMapInterface()?.hideMarker(marker)
                }
            }
        }
    }

    /**
     * Dispatches a tap on the current mode. The drawing states (OPTIMIZE_LASSO_MODE,
     * OPTIMIZE_LASSO_PLUS_MODE) and the remaining values fall into the empty else branch, so taps
     * do nothing there.
     */
    override fun onMapMarkerClicked(marker: BeansMarkerInterface) {
        super.onMapMarkerClicked(marker)
        when(inLassoMode) {
            OPTIMIZE_STATE.NONE -> {
                handleMarkerClick(marker)
            }
            OPTIMIZE_STATE.OPTIMIZE_FIRST_STOP_MODE -> {
                handleMarkerClickFirstStop(marker)
            }
            OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP,
            OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_PLUS_STOP -> {
                handleMarkerClickDuringOptimize(marker)
            }
            OPTIMIZE_STATE.BULK_TRANSFER_MODE -> {
                handleMarkerClickDuringTransfer(marker)
            }
            else -> {
            }
        }
    }

    /**
     * In either pick-last state, tapping an active lassoed stop makes it the last stop and
     * restores the previous last stop to the lassoed icon. Tapping the current last stop again
     * clears it. Lookups use RouteStop equality through contains and !=, not ids.
     */
    private fun handleMarkerClickDuringOptimize(marker: BeansMarkerInterface) {
        if(inLassoMode == OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP || inLassoMode == OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_PLUS_STOP) {
            val mapInterface = getMapInterface()
            if (mapInterface?.isMapReady() == true) {
                val tag = marker.markerTag?.let {
                    getDataFromTag(it, rendererId)
                }
                val pinnedStop = tag as RouteStop
                pinnedStop.let { rs ->
                    if ((rs.status == RouteStopStatus.NEW ||
                                    rs.status == RouteStopStatus.IN_PROCESS)) {
                        if (lassoedStopMarkers.contains(rs)) {
                            if (lastStopInRoute != rs) {
                                val attributes = IconAttributes().apply {
                                    type = rs.type
                                    status = rs.status
                                    hasApartments = rs.has_apartments
                                    this.addressString = getMarkerText(rs)
                                    sid = rs.tracking_id
                                    this.lastStopInLasso = true
                                    this.showSelected = true
                                    use_sid_colors = showMarkersWithSidColor
                                }

                                routeStopMarkers[rs.list_item_id]?.let {
                                    updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                                }

                                routeStopMarkersWithText[rs.list_item_id]?.let {
                                    attributes.showMarkerWithTextLabel = true
                                    updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                                }

                                lastStopInRoute?.let { lastRs ->
                                    unselectMarker(lastRs)
                                }

                                lastStopInRoute = rs
                                // The change-stop sheet is posted only in the plain pick-last
                                // state once a first stop exists; the plus state shows a banner
                                // that the area is ready instead.
                                if (inLassoMode == OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP && firstStopInRoute!=null)
                                    EventBus.getDefault().post(ShowLassoLastChangeStopSheet())
                                else if (inLassoMode == OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_PLUS_STOP) {
                                    val beansBannerMessage = BeansBannerMessage();
                                    beansBannerMessage.showBanner(
                                            (getParentFragment() as FullRouteMapFragment).customToolbar as View,
                                            getParentFragment().getString(R.string.area_ready_for_optimization), ResourcesCompat.getDrawable(getParentFragment().getResources(), R.drawable.ic_lasso, null))
                                }
                            } else {
                                unselectMarker(rs)
                                lastStopInRoute = null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the last-stop handler for firstStopInRoute. A new pick is drawn with the same
     * selected and last-in-lasso styling and always posts ShowLassoFirstLastStopSheet; tapping the
     * current first stop again restores its lassoed icon and clears it.
     */
    private fun handleMarkerClickFirstStop(marker: BeansMarkerInterface) {
        val mapInterface = getMapInterface()
        if (mapInterface?.isMapReady() == true) {
            val tag = marker.markerTag?.let {
                getDataFromTag(it, rendererId)
            }
            val pinnedStop = tag as RouteStop
            pinnedStop.let { rs ->
                if ((rs.status == RouteStopStatus.NEW ||
                                rs.status == RouteStopStatus.IN_PROCESS)) {
                    if (lassoedStopMarkers.contains(rs)) {
                        if (firstStopInRoute != rs) {
                            val attributes = IconAttributes().apply {
                                type = rs.type
                                status = rs.status
                                hasApartments = rs.has_apartments
                                this.addressString = getMarkerText(rs)
                                sid = rs.tracking_id
                                this.lastStopInLasso = true
                                this.showSelected = true
                                use_sid_colors = showMarkersWithSidColor
                            }
                            routeStopMarkers[rs.list_item_id]?.let {
                                updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                            }

                            routeStopMarkersWithText[rs.list_item_id]?.let {
                                attributes.showMarkerWithTextLabel = true
                                updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                            }

                            firstStopInRoute?.let { firstRs ->
                                unselectMarker(firstRs)
                            }
                            firstStopInRoute = rs
                            EventBus.getDefault().post(ShowLassoFirstLastStopSheet())
                        } else {
                            unselectMarker(rs)
                            firstStopInRoute = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores a stop to the plain lassoed look on both marker variants. showSelected is left
     * false, so updateRouteStopMarkerIcon does not move the camera.
     */
    fun unselectMarker(rs: RouteStop) {
        val attributes = IconAttributes().apply {
            type = rs.type
            status = rs.status
            hasApartments = rs.has_apartments
            this.addressString = getMarkerText(rs)
            this.showLassoed = true
            sid = rs.tracking_id
            use_sid_colors = showMarkersWithSidColor
            pinColorFlag = prefs.getPinColorFlag()
        }

        routeStopMarkers[rs.list_item_id]?.let {
            updateRouteStopMarkerIcon(it, rs, attributes)
        }

        routeStopMarkersWithText[rs.list_item_id]?.let {
            attributes.showMarkerWithTextLabel = true
            updateRouteStopMarkerIcon(it, rs, attributes)
        }
    }

    /**
     * Toggles an active stop in or out of the transfer selection by id. A selected stop goes back
     * to an unlassoed icon and leaves both collections, an unselected one is drawn lassoed and
     * joins both. Completed stops are ignored.
     */
    private fun handleMarkerClickDuringTransfer(marker: BeansMarkerInterface) {
        if(inLassoMode == OPTIMIZE_STATE.BULK_TRANSFER_MODE) {
            val mapInterface = getMapInterface()
            if (mapInterface?.isMapReady() == true) {
                val tag = marker.markerTag?.let {
                    getDataFromTag(it, rendererId)
                }
                val pinnedStop = tag as RouteStop
                pinnedStop.let { rs ->
                    if ((rs.status == RouteStopStatus.NEW ||
                                    rs.status == RouteStopStatus.IN_PROCESS)) {
                        if (lassoedStopsIdSet.contains(rs.list_item_id)) {
                            val attributes = IconAttributes().apply {
                                type = rs.type
                                status = rs.status
                                hasApartments = rs.has_apartments
                                this.use_sid_colors = showMarkersWithSidColor
                                sid = rs.tracking_id
                            }
                            routeStopMarkers[rs.list_item_id]?.let {
                                updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                            }

                            routeStopMarkersWithText[rs.list_item_id]?.let {
                                attributes.showMarkerWithTextLabel = true
                                updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                            }
                            lassoedStopMarkers.remove(rs)
                            lassoedStopsIdSet.remove(rs.list_item_id!!)
                        } else {
                            val attributes = IconAttributes().apply {
                                type = rs.type
                                status = rs.status
                                hasApartments = rs.has_apartments
                                this.showLassoed = true
                                this.use_sid_colors = showMarkersWithSidColor
                                sid = rs.tracking_id
                            }
                            routeStopMarkers[rs.list_item_id]?.let {
                                updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                            }

                            routeStopMarkersWithText[rs.list_item_id]?.let {
                                attributes.showMarkerWithTextLabel = true
                                updateRouteStopMarkerIconAsLastStop(it, rs, attributes, false)
                            }
                            lassoedStopMarkers.add(rs)
                            lassoedStopsIdSet.add(rs.list_item_id!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard and makes the tapped stop the view model's current stop. No icon is
     * redrawn here; handleNewMarkerSelection does that when the selection chain fires.
     */
    private fun handleMarkerClick(marker: BeansMarkerInterface) {
        val renderer = this
        val mapInterface = renderer.getMapInterface()
        if (mapInterface?.isMapReady() == true) {
            val parent = parentFragment as FullRouteMapFragment
            parent.hideKeyboard()

            val tag = marker.markerTag?.let {
                getDataFromTag(it, rendererId)
            }
            val pinnedStop = tag as RouteStop
            routeStopsViewModel?.setCurrentStop(pinnedStop)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GoToPreviousStop) {
    }

    /**
     * Only records the id. The stop's markers are rebuilt by the next renderRouteStops, which then
     * clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(statusUpdate: UpdateStopStatus) {
        updatedStopId = statusUpdate.stopId
    }

    /**
     * Debounced through a timestamp stored on the shared view model, so repeated events within 200
     * ms do nothing. For example, events at 1000 ms and 1150 ms advance once, because 150 is not
     * greater than 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GoToNextStop) {
        routeStopsViewModel?.let { routeStopViewModel ->
            if (System.currentTimeMillis() - routeStopViewModel.goToNextStopHandleTs > 200L) {
                routeStopViewModel.goToNextStopHandleTs = System.currentTimeMillis()
                this.showNextStop()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideRoutePath) {
        hidePolyLines()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowRoutePath) {
        showPolyLines()
    }

    /**
     * Posts ClearLassoedMarkers and clears the current optimization in one coroutine; a second
     * coroutine puts the renderer back into lasso drawing with the non-optimized buttons and touch
     * capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(enterRenderMode: ClearCurrentOptimization) {
        val fragment = parentFragment as FullRouteMapFragment
        MainScope().launch {
            EventBus.getDefault().post(ClearLassoedMarkers())
            clearRouteOptimization()
        }
        MainScope().launch {
            inLassoMode = OPTIMIZE_STATE.OPTIMIZE_LASSO_MODE
            fragment.turnOnOptimizeModeButtons(false)
            fragment.routeDrawOverlay.enableTouchCapture()
        }
    }

    /**
     * When the route already has an optimization, only the buttons are switched on with true and
     * the mode is left unchanged. Otherwise lasso drawing starts. In both cases the current stop
     * is cleared and the path hidden, so the lasso is drawn over plain markers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(enterRenderMode: EnterLassoMode) {
        routeStopsViewModel?.let { routeStopsViewModel ->
            val fragment = parentFragment as FullRouteMapFragment
            if (routeStopsViewModel.hasOptimizedRoute()) {
                fragment.turnOnOptimizeModeButtons(true)
            } else {
                inLassoMode = OPTIMIZE_STATE.OPTIMIZE_LASSO_MODE
                fragment.turnOnOptimizeModeButtons(false)
                fragment.routeDrawOverlay.enableTouchCapture()
            }

            routeStopsViewModel.setCurrentStop(null)
            hidePolyLines()
        }
    }

    /**
     * Lasso-plus starts only when an optimized route already exists; otherwise the event has no
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(enterRenderMode: EnterLassoPlusMode) {
        routeStopsViewModel?.let { routeStopsViewModel ->
            val fragment = parentFragment as FullRouteMapFragment
            if (routeStopsViewModel.hasOptimizedRoute()) {
                inLassoMode = OPTIMIZE_STATE.OPTIMIZE_LASSO_PLUS_MODE
                fragment.turnOnOptimizePlusModeButtons()
                fragment.routeDrawOverlay.enableTouchCapture()
                routeStopsViewModel.setCurrentStop(null)
                hidePolyLines()
            }
        }
    }

    /**
     * Drops every lasso pick and mode, re-renders through updateViews so icons lose their lasso
     * styling, and shows the path again unless the preference hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(exitRenderMode: ExitLassoMode) {
        inLassoMode = OPTIMIZE_STATE.NONE
        lassoedStopMarkers.clear()
        lassoedStopsIdSet.clear()
        firstStopInRoute = null
        lastStopInRoute = null
        updateViews()
        showPolyLines()
    }

    /**
     * Steps back from a picking state to the drawing state of the same family, re-enables drawing,
     * then restores the lassoed stops' icons and forgets the first and last picks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ClearLassoedMarkers) {
        if (inLassoMode == OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP ||
                inLassoMode == OPTIMIZE_STATE.OPTIMIZE_FIRST_STOP_MODE) {
            inLassoMode = OPTIMIZE_STATE.OPTIMIZE_LASSO_MODE
        } else if (inLassoMode == OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_PLUS_STOP) {
            inLassoMode = OPTIMIZE_STATE.OPTIMIZE_LASSO_PLUS_MODE
        }
        val fragment = parentFragment as FullRouteMapFragment

        fragment?.routeDrawOverlay?.enableTouchCapture()
        clearOptimizeSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(enterRenderMode: EnterTransferMode) {
        val fragment = parentFragment as FullRouteMapFragment

        inLassoMode = OPTIMIZE_STATE.BULK_TRANSFER_MODE
        fragment.turnOnBulkTransferModeButtons()
        fragment.routeDrawOverlay.enableTouchCapture()
        routeStopsViewModel?.setCurrentStop(null)
        hidePolyLines()
    }

    /**
     * Like ExitLassoMode, but also empties the transfer list view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(exitRenderMode: ExitTransferMode) {
        inLassoMode = OPTIMIZE_STATE.NONE
        lassoedStopMarkers.clear()
        lassoedStopsIdSet.clear()
        transferStopsListViewModel?.clearList()
        firstStopInRoute = null
        lastStopInRoute = null
        updateViews()
        showPolyLines()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ClearTransferMarkers) {
        inLassoMode = OPTIMIZE_STATE.OPTIMIZE_LASSO_MODE

        val fragment = parentFragment as FullRouteMapFragment

        // Re-enables drawing on the overlay, then clearOptimizeSelection restores the selected
        // stops' icons and empties the selection.
        fragment?.routeDrawOverlay?.enableTouchCapture()
        clearOptimizeSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ResetStopViews) {
        // Nulling savedLocation makes the full render triggered below fit the camera to all stops
        // again.
        savedLocation=null
        updateViews()
    }

    override fun onPanelStateChanged(newState: Int) {
        // Only a panel state value of 5, with both a current stop in the view model and a drawn
        // selection, clears the current stop.
        if (newState == 5 && routeStopsViewModel?.currentStop != null && currentSelectedStopId!=null) {
            routeStopsViewModel?.setCurrentStop(null)
        }
    }

    /**
     * Removes every marker and polyline from the map before emptying the collections, because once
     * they are cleared there is no reference left to remove the map objects.
     */
    override fun clearContent() {
        val renderer = this
        val hashMapSet = routeStopMarkers.values.iterator()
        while (hashMapSet.hasNext()) {
            val mapEntry = hashMapSet.next()
            renderer.getMapInterface()?.removeMarker(mapEntry)
        }
        val hashMapSetTextMarkers = routeStopMarkersWithText.values.iterator()
        while (hashMapSetTextMarkers.hasNext()) {
            val mapEntry = hashMapSetTextMarkers.next()
            renderer.getMapInterface()?.removeMarker(mapEntry)
        }

        val polylineIterator = polylineArray.iterator()
        while (polylineIterator.hasNext()) {
            val entry = polylineIterator.next()
            renderer.getMapInterface()?.removePolyline(entry)
        }

        routeStopMarkers.clear()
        routeStopMarkersWithText.clear()
        polylineArray.clear()
    }

    override fun drag() {
    }

    override fun lassoStart() {

    }

    /**
     * Converts the drawn screen path to map coordinates and takes the bounds of those points.
     * Eligible plain markers inside the bounds are marked lassoed, added to both collections and
     * redrawn. Afterwards the overlay is cleared; if anything was caught, touch is disabled and,
     * when driver optimization is allowed, the mode moves on to picking stops.
     */
    override fun lassoComplete(path: ArrayList<Point>) {
        var lassoWaypoints = ArrayList<GeoPoint>()
        var mapInterface = getMapInterface()
        if (mapInterface?.isMapReady() == true) {
            for (point in path) {
                var geoPoint = mapInterface.fromScreenLocation(point)
                // The !! throws if the projection cannot convert a screen point.
                lassoWaypoints.add(geoPoint!!)
            }

            val boundsOfLasso = mapInterface.getBoundsForLocations(lassoWaypoints)

            routeStopMarkers.values.forEach {
                val iconAttributes = IconAttributes()
                val tag = it.markerTag?.let {
                    getDataFromTag(it, rendererId)
                }
                val pinnedStop = tag as RouteStop
                val isActive = (pinnedStop.status == RouteStopStatus.NEW || pinnedStop.status == RouteStopStatus.IN_PROCESS)
                // Only NEW or IN_PROCESS stops qualify, and only in the lasso, lasso-plus and
                // transfer modes. Lasso-plus and transfer also skip stops already in an
                // optimization, so any other mode lassoes nothing.
                pinnedStop.let { rs ->
                    // Warehouse stops are never lassoed, whatever the mode
                    if (pinnedStop.type != RouteStopType.WAREHOUSE_DROPOFF && pinnedStop.type != RouteStopType.WAREHOUSE_PICKUP
                            && ((isActive && inLassoMode == OPTIMIZE_STATE.BULK_TRANSFER_MODE && !pinnedStop.in_optimization) ||
                            (isActive && inLassoMode == OPTIMIZE_STATE.OPTIMIZE_LASSO_MODE) ||
                            (isActive && inLassoMode == OPTIMIZE_STATE.OPTIMIZE_LASSO_PLUS_MODE && !pinnedStop.in_optimization))) {
                        // A null bounds result counts as outside, so no stop is lassoed.
                        val markerInsideLasso = boundsOfLasso?.isLocationInBox(it.location)
                        if (markerInsideLasso == true) {
                            iconAttributes.type = rs.type
                            iconAttributes.status = rs.status
                            iconAttributes.showLassoed = true
                            iconAttributes.hasApartments = rs.has_apartments
                            iconAttributes.use_sid_colors = showMarkersWithSidColor

                            lassoedStopMarkers.add(rs)
                            lassoedStopsIdSet.add(rs.list_item_id!!)
                            updateRouteStopMarkerIcon(it, rs, iconAttributes)

                            routeStopMarkersWithText[rs.list_item_id!!]?.let {
                                iconAttributes.addressString = getMarkerText(rs)
                                iconAttributes.showMarkerWithTextLabel = true
                                updateRouteStopMarkerIcon(it, rs, iconAttributes)
                            }
                        }
                    }
                }
            }
        }

        val parent = parentFragment as FullRouteMapFragment
        parent.routeDrawOverlay?.clearOverlay()

        if (!lassoedStopMarkers.isEmpty()) {
            parent.routeDrawOverlay?.disableTouch()

            parent.clearLassoBtn?.setBackground(getParentFragment().getResources().getDrawable(R.drawable.rounder_corner_btn))

            if (RouteInfoHolder.isDriverOptimizationAllowed()) {
                if (inLassoMode == OPTIMIZE_STATE.OPTIMIZE_LASSO_MODE) {
                    val beansBannerMessage = BeansBannerMessage();
                    beansBannerMessage.showBanner(
                            parent.customToolbar as View, getParentFragment().getString(R.string.select_a_stop))

                    // With no first stop yet, the next tap picks the first stop; otherwise it
                    // picks the last.
                    if(firstStopInRoute==null) {
                        inLassoMode = OPTIMIZE_STATE.OPTIMIZE_FIRST_STOP_MODE
                    } else {
                        inLassoMode = OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP
                    }
                } else if (inLassoMode == OPTIMIZE_STATE.OPTIMIZE_LASSO_PLUS_MODE) {
                    inLassoMode = OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_PLUS_STOP
                    val beansBannerMessage = BeansBannerMessage();
                    beansBannerMessage.showBanner(
                            parent.customToolbar as View, getParentFragment().getString(R.string.select_a_stop))
                }
            }
        }
    }

    /**
     * Clears the drawn path, then the lassoed selection and the first and last picks.
     */
    fun clearLassoState() {
        val parent = parentFragment as FullRouteMapFragment
        parent?.routeDrawOverlay?.clearOverlay()
        clearOptimizeSelection()
    }

    /**
     * Redraws each lassoed stop with its number and commit time and without lasso styling; the
     * labelled marker also gets the address text. Both collections are emptied, and the first and
     * last picks are reset even when nothing was lassoed.
     */
    fun clearOptimizeSelection() {
        val parent = parentFragment as FullRouteMapFragment
        parent?.routeDrawOverlay?.clearOverlay()

        if (!lassoedStopMarkers.isEmpty()) {
            lassoedStopMarkers.forEach { stop ->
                val iconAttributes = IconAttributes()
                iconAttributes.type = stop.type
                iconAttributes.status = stop.status
                iconAttributes.number = stop.route_display_number
                iconAttributes.hasApartments = stop.has_apartments
                iconAttributes.sid = stop.tracking_id
                iconAttributes.use_sid_colors = showMarkersWithSidColor

                checkStopCommitTime(stop, iconAttributes)

                routeStopMarkers[stop.list_item_id]?.let {
                    updateRouteStopMarkerIcon(it, stop, iconAttributes)
                }
                iconAttributes.showMarkerWithTextLabel = true
                iconAttributes.addressString = getMarkerText(stop)
                routeStopMarkersWithText[stop.list_item_id]?.let {
                    updateRouteStopMarkerIcon(it, stop, iconAttributes)
                }
            }
            lassoedStopMarkers.clear()
            lassoedStopsIdSet.clear()
        }

        firstStopInRoute = null
        lastStopInRoute =null
    }

    /**
     * Validates the selection, shows a HUD, runs the optimization on Dispatchers.IO and waits for
     * it. The error handler is then attached; since the job has already completed after join,
     * kotlinx runs that handler at once. Finally the lasso state is reset and optimize mode turned
     * off.
     */
    fun optimizeRoute() {
        MainScope().launch {
            if (lassoedStopMarkers.isEmpty()) {
                showAlert(getParentFragment().getString(R.string.select_stops_optimize))
                return@launch
            }

            if (lastStopInRoute == null) {
                showAlert(getParentFragment().getString(R.string.select_final_stop))
                return@launch
            }

            getParentFragment().showHUD(getParentFragment().getString(R.string.optimizing))

            var stopList: ArrayList<RouteStop> = ArrayList()
            var containsLastStop = false
            for (stop in lassoedStopMarkers) {
                if (lastStopInRoute?.list_item_id == stop.list_item_id) {
                    containsLastStop = true
                }
                stopList.add(stop)
            }
            // The last stop is appended only when it is outside the lasso and not a warehouse
            // stop. For example, lassoed A and B with last stop C outside gives the list A, B, C.
            if (!containsLastStop && lastStopInRoute?.type != RouteStopType.WAREHOUSE_PICKUP && lastStopInRoute?.type != RouteStopType.WAREHOUSE_DROPOFF)
                stopList.add(lastStopInRoute!!)

            val currentLocation: GeoPoint? = locationHolder?.getCurrentLocationAsGeoPoint()
            var lastPoint: ai.beans.common.pojo.GeoPoint? = null
            if (stopList.isNotEmpty()) {
                // The end point is the last stop's display_position, or its position when
                // display_position is null.
                lastPoint = if (lastStopInRoute?.display_position != null) lastStopInRoute?.display_position else lastStopInRoute?.position
            }

            val deferredBundle = MainScope().async(Dispatchers.IO) {
                optimizeTask(stopList, lastPoint, currentLocation, rendererId)
            }
            deferredBundle.join()
            deferredBundle.invokeOnCompletion(onOptimizeTaskCompleted(this@RouteStopsRenderer))

            getParentFragment().hideHUD()
            inLassoMode = OPTIMIZE_STATE.NONE
            lassoedStopMarkers?.clear()
            lassoedStopsIdSet?.clear()

            var parent = parentFragment as FullRouteMapFragment
            parent.turnOffOptimizeMode()
        }
    }

    /**
     * Wraps the end position in a Ref.ObjectRef before handing the list and the current location
     * to optimizeRouteTask.
     */
    private suspend fun optimizeTask(list: ArrayList<RouteStop>, endPos: GeoPoint?, currLocation: GeoPoint?, rendererId: String?) =
        optimizeRouteTask(this, list, Ref.ObjectRef<GeoPoint?>().also { it.element = endPos }, currLocation)

    private suspend fun optimizePlusTask(list: ArrayList<RouteStop>, currLocation: GeoPoint?, endPos: GeoPoint?) =
        optimizePlusRouteTask(list, currLocation, Ref.ObjectRef<GeoPoint?>().also { it.element = endPos })

    /**
     * Both completion handlers are built with this renderer, so they can act on it after the job
     * ends.
     */
    private fun onOptimizeTaskCompleted(renderer: RouteStopsRenderer) = OptimizeRouteErrorHandler(renderer)

    private fun onOptimizePlusTaskCompleted(renderer: RouteStopsRenderer) = OptimizePlusRouteErrorHandler(renderer)

    /**
     * Follows optimizeRoute, with two differences: the last stop is appended only if it is not
     * already in an optimization, and the end point is its display_position alone, which may be
     * null.
     */
    fun optimizePlusRoute() {
        MainScope().launch {
            if (lassoedStopMarkers.isEmpty()) {
                showAlert(getParentFragment().getString(R.string.select_stops_optimize))
                return@launch
            }

            if (lastStopInRoute == null) {
                showAlert(getParentFragment().getString(R.string.select_final_stop))
                return@launch
            }

            getParentFragment().showHUD(getParentFragment().getString(R.string.optimizing))

            var stopList: ArrayList<RouteStop> = ArrayList()
            var containsLastStop = false
            for (stop in lassoedStopMarkers) {
                if (lastStopInRoute?.list_item_id == stop.list_item_id) {
                    containsLastStop = true
                }
                stopList.add(stop)
            }
            // lastStopInRoute is non-null here because of the check above, so the !! cannot fail.
            if (!containsLastStop && (lastStopInRoute == null || !lastStopInRoute!!.in_optimization))
                if(lastStopInRoute?.type != RouteStopType.WAREHOUSE_PICKUP && lastStopInRoute?.type != RouteStopType.WAREHOUSE_DROPOFF)
                stopList.add(lastStopInRoute!!)

            val currentLocation: GeoPoint? = locationHolder?.getCurrentLocationAsGeoPoint()
            var lastPoint: ai.beans.common.pojo.GeoPoint? = null
            if (stopList.isNotEmpty()) {
                lastPoint = if (lastStopInRoute != null) lastStopInRoute?.display_position else null
            }

            val deferredBundle = MainScope().async(Dispatchers.IO) {
                optimizePlusTask(stopList, currentLocation, lastPoint )
            }

            deferredBundle.join()
            deferredBundle.invokeOnCompletion(onOptimizePlusTaskCompleted(this@RouteStopsRenderer))

            getParentFragment().hideHUD()
            inLassoMode = OPTIMIZE_STATE.NONE
            lassoedStopMarkers?.clear()
            lassoedStopsIdSet?.clear()

            var parent = parentFragment as FullRouteMapFragment
            parent.turnOffOptimizeMode()
        }
    }

    /**
     * Alerts when nothing is selected. Otherwise it hands the lassoed stops to the transfer list
     * view model before clearing the local collections, leaves the mode, and opens the transfer
     * list screen.
     */
    fun transferStops() {
        MainScope().launch {
            if (lassoedStopMarkers.isEmpty()) {
                showAlert(getParentFragment().getString(R.string.select_stops_transfer))
                return@launch
            } else {
                transferStopsListViewModel?.populateList(lassoedStopMarkers)
                inLassoMode = OPTIMIZE_STATE.NONE
                lassoedStopMarkers?.clear()
                lassoedStopsIdSet?.clear()

                var parent = parentFragment as FullRouteMapFragment
                parent.turnOffOptimizeMode()
                parent.showTransferListFragment()
            }
        }
    }

    /**
     * Shows an info dialog built on the parent fragment's context.
     */
    private fun showAlert(str: String) {
        val alertDialog = AlertDialog.Builder(
                parentFragment.context
        )
        alertDialog.setMessage(str)
        alertDialog.setTitle(R.string.info)
        alertDialog.create().show()
    }

    fun showNextStop() {
        routeStopsViewModel?.moveToNextStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LassoFirstStopSelected) {
        // A stop picked as last while still in the pick-last state becomes the first stop and the
        // last pick is cleared. Either way the mode then waits for a last stop.
        if(inLassoMode == OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP ) {
            if(lastStopInRoute != null) {
                firstStopInRoute = lastStopInRoute
                lastStopInRoute = null
            }
        }
        inLassoMode = OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LassoLastStopSelected) {
        // A stop picked in first-stop mode is moved into lastStopInRoute instead, then the mode
        // waits for a last stop.
        if(inLassoMode == OPTIMIZE_STATE.OPTIMIZE_FIRST_STOP_MODE ) {
            lastStopInRoute = firstStopInRoute
            firstStopInRoute = null
        }
        inLassoMode = OPTIMIZE_STATE.OPTIMIZE_PICK_LAST_STOP
    }

    /**
     * Acts only when deliver_by_str contains a space. It takes the text after the first space as
     * the commit time, so "X 10:30" gives "10:30", turns the clock flag on, and shows the time
     * only while showCommitTime is true. A value without a space leaves the attributes unchanged.
     */
    private fun checkStopCommitTime(routeStop: RouteStop, iconAttributes: IconAttributes) {
        if (!routeStop.deliver_by_str.isNullOrEmpty()) {
            if (routeStop.deliver_by_str?.indexOf(" ") != -1) {
                val deliverBy = routeStop.deliver_by_str
                if (deliverBy?.indexOf(" ") != -1) {
                    val commitTime: String? = deliverBy?.substring(deliverBy.indexOf(" ") + 1)
                    iconAttributes.stopCommitTime = commitTime
                }
                iconAttributes.showMarkerWithClock = true
                iconAttributes.showMarkerWithTime = showCommitTime
            }
        }
    }

    /**
     * Updates the commit time shown on the markers for the given zoom level:
     * the time is shown only when zoomed in far enough.
     */
    private fun handleCommitTimeDisplay(mapZoom: Int) {
        // The zoom threshold of 14 matches the label switch in handleMapMovement; for example zoom
        // 15 shows times and 13 hides them.
        showCommitTime = mapZoom >= 14
        routeStopMarkers.values.forEach { marker ->
            val iconAttributes = IconAttributes()
            val tag = marker.markerTag?.let {
                getDataFromTag(it, rendererId)
            }
            val routeStop = tag as RouteStop
            iconAttributes.addressString = getMarkerText(routeStop)
            iconAttributes.hasApartments = routeStop.has_apartments
            iconAttributes.number = routeStop.route_display_number
            iconAttributes.status = routeStop.status
            iconAttributes.type = routeStop.type
            iconAttributes.sid = routeStop.tracking_id
            iconAttributes.use_sid_colors = showMarkersWithSidColor
            iconAttributes.showSelected = routeStop.list_item_id == currentSelectedStopId
            iconAttributes.iconColorSet = routeStop.icon_color_set
            iconAttributes.markerIcon = routeStop.icon_id
            iconAttributes.pinColorFlag = prefs.getPinColorFlag()
            checkStopCommitTime(routeStop, iconAttributes)


            // A stop with no commit time is skipped, since its icon would not change.
            if (iconAttributes.stopCommitTime.isNullOrBlank()) {
                return@forEach
            }
            updateRouteStopMarkerIcon(marker, routeStop, iconAttributes, false)
            // Assumes a labelled marker exists for every plain marker with the same id; the !!
            // throws otherwise.
            val markerWithText = routeStopMarkersWithText.get(routeStop.list_item_id)!!
            iconAttributes.addressString = getMarkerText(routeStop)
            iconAttributes.showMarkerWithTextLabel = true
            updateRouteStopMarkerIcon(markerWithText, routeStop, iconAttributes, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SaveRouteOptimizationCompleted) {
        // After a successful save, a route-optimized banner is shown under the parent's toolbar.
        var beansBannerMessage = BeansBannerMessage()
        beansBannerMessage.showBanner(
                (getParentFragment() as FullRouteMapFragment).customToolbar as View,
                getParentFragment().getString(R.string.route_saved), ResourcesCompat.getDrawable(getParentFragment().getResources(), R.drawable.ic_notification_info, null), BeansBannerMessage.BANNERTYPE.ROUTE_OPTIMIZED

        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterEventBus() {
    }
}
