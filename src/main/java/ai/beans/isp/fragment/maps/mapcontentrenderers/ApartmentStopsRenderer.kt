/*
 * Renders a parent stop's apartment units as draggable markers, with ApartmentDetailsMapFragment
 * as the parent fragment the code casts to. updateViews runs when the map is ready (watched from
 * onResume) and on RouteUpdated or ApartmentStopUpdated. It loads the parent's children, waits for
 * one FetchRouteCoroutine per child, then clears and redraws the markers kept in unitMarkers and
 * fits or centres the camera. Tapping a marker opens the unit's card in the parent's panel. Drag
 * ends go to MarkerDragEndCoroutine, and a hidden panel is reported to the parent. onDestroy
 * cancels the render and unplugs.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.location.LocationHolder
import ai.beans.common.map_renderers.BeansMapRenderer
import ai.beans.common.maps.createMarkerTag
import ai.beans.common.maps.getDataFromTag
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.ApartmentStopUpdated
import ai.beans.isp.events.RouteUpdated
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.fragment.maps.overlays.PanelInteractionListener
import ai.beans.isp.pojo.BeansMapMarkerInfo
import ai.beans.isp.pojo.LocationUpdateRequest
import ai.beans.isp.pojo.MapMarkerType
import ai.beans.isp.pojo.NoteResponse
import ai.beans.isp.pojo.RouteList
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.widgets.IconAttributes
import ai.beans.isp.widgets.MarkerIconHelper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.ui.IconGenerator

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Draws the units of an apartment stop (the owner's STOP_ID) on the address map: one draggable
 * marker per unit, at the unit's saved position or else the server's UNIT marker. Tapping a unit
 * shows its card; dragging one saves its new location as an override.
 */
class ApartmentStopsRenderer(ownerFragment: BeansFragment, savedStateBundle: Bundle?) :
    BeansMapRenderer(ownerFragment, savedStateBundle), DefaultLifecycleObserver, PanelInteractionListener {

    var locationHolder: LocationHolder? = null
    var customMarkerImagesViewModel: CustomMarkerImagesViewModel? = null
    /**
     * Read by the unit's list_item_id; when an entry holds a UNIT marker, that marker's info is
     * used for the unit.
     */
    val beansInfoForStopMap = HashMap<String, RouteList?>()
    val beansNotesForStopMap = HashMap<String, NoteResponse?>()
    /**
     * Markers of the last render, keyed by the unit's list_item_id; clearContent removes them from
     * the map and empties this map.
     */
    val unitMarkers = HashMap<String, BeansMarkerInterface>()
    /**
     * Set as the icon generator's background, so the bitmap holds only the drawn icon.
     */
    val TRANSPARENT_DRAWABLE = ColorDrawable(Color.TRANSPARENT)
    /**
     * The render in progress; each updateViews cancels the previous one before starting.
     */
    private var renderJob: Job? = null

    /**
     * Redraws only when the map reports ready and the parent fragment is at least STARTED, so a
     * ready signal that arrives while it is stopped draws nothing.
     */
    private val mapReadyObserver = Observer<Boolean> { ready ->
        if (ready == true && parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            updateViews()
        }
    }

    init {
        // Both view models are scoped to the owner's activity; LocationHolder is built with the
        // application-backed factory.
        locationHolder = ViewModelProviders.of(ownerFragment.requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!))
            .get(LocationHolder::class.java)
        customMarkerImagesViewModel = ViewModelProviders.of(ownerFragment.requireActivity())
            .get(CustomMarkerImagesViewModel::class.java)
        iconGenerator = IconGenerator(ownerFragment.context)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Uses the parent's view lifecycle, so observing ends with that view. LiveData hands a
        // newly active observer its current value, so a map that is already ready triggers a
        // render.
        mapInterface?.mapReadyFlag?.observe(parentFragment.viewLifecycleOwner, mapReadyObserver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancels a render still fetching before the renderer unplugs.
        renderJob?.cancel()
        unplug()
    }

    /** A route refresh or a unit's new status redraws the units. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RouteUpdated) {
        // Ignored until the map is ready; the readiness observer covers the first draw.
        if (mapInterface?.isMapReady == true) updateViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApartmentStopUpdated) {
        if (mapInterface?.isMapReady == true) updateViews()
    }

    private fun updateViews() {
        UpdateViewsCoroutine(MainScope(), this)
        // The parent must be ApartmentDetailsMapFragment; without a stop id nothing is drawn.
        val parentStopId = (parentFragment as ApartmentDetailsMapFragment).routeStopId ?: return
        // A newer render replaces one still fetching, so the units are drawn once.
        renderJob?.cancel()
        renderJob = MainScope().launch {
            // The old markers are cleared only after every per-unit fetch has joined, so they stay
            // on screen while loading and each unit is drawn once.
            val children = RouteStopsManager.getChildrenFromParent(parentStopId)
            children.map { FetchRouteCoroutine(this, this@ApartmentStopsRenderer, it) }.joinAll()
            clearContent()
            children.forEach { renderUnitMarker(it) }
            val points = ArrayList(unitMarkers.values.map { it.location })
            // With two or more units the camera fits the bounds of all of them, with exactly one
            // it centres on it, and with none it stays where it is.
            if (points.size > 1) {
                mapInterface?.setCurrentBounds(points, 1080, 1080, 80)
            } else {
                unitMarkers.values.firstOrNull()?.let { centerMarker(it) }
            }
        }
    }

    private fun renderUnitMarker(stop: RouteStop) {
        val context = parentFragment.context ?: return
        val generator = iconGenerator ?: return
        // The location order is: the stop's display_position, then the UNIT marker's own location,
        // then the stop's position. A unit with none of these is skipped. Without a server marker,
        // a new UNIT marker labelled with the unit text is used.
        val markerInfo = beansInfoForStopMap[stop.list_item_id]?.getMarkers()?.firstOrNull { it.type == MapMarkerType.UNIT }
            ?: BeansMapMarkerInfo().apply { type = MapMarkerType.UNIT; text = stop.unit }
        markerInfo.location = stop.display_position ?: markerInfo.location ?: stop.position ?: return
        generator.setBackground(TRANSPARENT_DRAWABLE)
        val attributes = IconAttributes().apply {
            status = stop.status
            type = stop.type
            sid = stop.tracking_id
            addressString = stop.unit
            showMarkerWithTextLabel = true
            iconColorSet = stop.icon_color_set
            markerIcon = stop.icon_id
        }
        val markerAttributes = BeansMarkerAttributes().apply {
            bitmap = MarkerIconHelper().getMarkerIconBitmap(context, generator, attributes)
            // Reads back the location that was just set, so it is non-null; lat and lng must both
            // be present.
            location = GeoPoint(markerInfo.location!!.lat!!, markerInfo.location!!.lng!!)
            isDraggable = true
        }
        val marker = mapInterface?.createMarker(markerAttributes) ?: return
        // The tag carries the stop and its marker info, so the click and drag handlers can recover
        // them through rendererId.
        marker.markerTag = createMarkerTag(rendererId, hashMapOf("stop" to stop, "markerInfo" to markerInfo))
        // A repeated list_item_id overwrites the earlier entry in this map.
        unitMarkers[stop.list_item_id!!] = marker
        // A custom icon for the marker's type is handed to UpdateStopMarkerOnMapCoroutine with the
        // marker; without one, the plain icon stays.
        customMarkerImagesViewModel?.getIconItemForType(markerInfo.type?.name)?.let {
            UpdateStopMarkerOnMapCoroutine(MainScope(), markerInfo, generator, context, it, this, marker)
        }
    }

    fun centerMarker(marker: BeansMarkerInterface) {
        // Moves the camera only when a map is attached and ready; lat and lng must be set.
        val mapInterface = mapInterface ?: return
        if (mapInterface.isMapReady) {
            val location = Location("")
            location.latitude = marker.location.lat!!
            location.longitude = marker.location.lng!!
            mapInterface.setCurrentLocation(location, null, true)
        }
    }

    /** Posts the dragged marker's new place as the unit's location override. */
    fun saveNewMarkerLocation(marker: BeansMarkerInterface, markerInfo: BeansMapMarkerInfo, queryId: String, itemId: String?) {
        // The request takes the marker's current place and its type. itemId must be non-null.
        val request = LocationUpdateRequest().apply {
            type = markerInfo.type
            point = GeoPoint(marker.location.lat!!, marker.location.lng!!)
        }
        // markerInfo is updated in place before the post, so anything holding this object sees the
        // new location at once.
        markerInfo.location = request.point
        SaveNewMarkerLocationCoroutine(MainScope(), hashMapOf("items" to arrayListOf(request)), queryId, itemId!!)
    }

    override fun onMapMarkerClicked(marker: BeansMarkerInterface) {
        // The tag must be one this renderer created; its map holds the RouteStop under "stop".
        val stopData = getDataFromTag(marker.markerTag!!, rendererId) as HashMap<*, *>
        val stop = stopData["stop"] as RouteStop
        // The card shows the unit as selected, with its status and type.
        val attributes = IconAttributes().apply { status = stop.status; type = stop.type; showSelected = true }
        (parentFragment as ApartmentDetailsMapFragment).containerPanel.show(stop, attributes)
    }

    override fun onMarkerDragEnd(marker: BeansMarkerInterface) {
        // Each drag end starts a coroutine on a new main scope, with this renderer passed in.
        MarkerDragEndCoroutine(MainScope(), marker, this)
    }

    override fun onPanelStateChanged(newState: Int) {
        // Only the hidden state is passed on, and it makes the parent hide its current panel.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            (parentFragment as ApartmentDetailsMapFragment).hideCurrentPanel()
        }
    }

    override fun clearContent() {
        // Removes from the map only the markers this renderer tracked.
        unitMarkers.values.forEach { mapInterface?.removeMarker(it) }
        unitMarkers.clear()
    }
}
