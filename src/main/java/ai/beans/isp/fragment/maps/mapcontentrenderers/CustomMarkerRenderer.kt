/*
 * Draws custom gate markers on a map and keeps them in step with gate data held in a view model
 * shared across the host activity. On resume it waits for both the map-ready flag and the view
 * model's gate-data flag, then rebuilds every marker under the view model's mutex and swaps the
 * new marker map in for the old one. Map moves ask the view model for data inside the visible
 * bounds. A long-click stores its location and asks for a marker picker, and the chosen icon item
 * later becomes a new marker at that spot. Marker clicks, drags and bus events send edits,
 * deletions and logout to the view model.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.map_renderers.BeansMapRenderer
import ai.beans.common.maps.createMarkerTag
import ai.beans.common.maps.getDataFromTag
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.pojo.IconItem
import ai.beans.common.pojo.MarkerNoteData
import ai.beans.common.pojo.MarkerNotePoints
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.utils.MultiStateObserver
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.CustomMarkersViewModel
import ai.beans.isp.events.DeleteCustomMarker
import ai.beans.isp.events.Logout
import ai.beans.isp.events.ShowMarkerPicker
import ai.beans.isp.events.UpdateCustomMarker
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.CustomMarkerInfoDialog
import ai.beans.isp.widgets.GateMarkerIcon
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The annotated methods run at those points of whatever lifecycle this renderer is added to as an
 * observer.
 */
class CustomMarkerRenderer(ownerFragment: BeansFragment, savedStateBundle: Bundle?) :
    BeansMapRenderer(ownerFragment, savedStateBundle), LifecycleObserver {

    lateinit var prefs: PrefManager
    /**
     * Markers currently drawn, keyed by marker_id; renderGateMarkers replaces the whole map and
     * clearContent empties it.
     */
    var gateMarkerHashMap = HashMap<String, BeansMarkerInterface>()
    /**
     * Read from preferences on each resume; if either this flag or the next is set, gate text is
     * drawn under the pin at zoom 14 and above.
     */
    var showAddressUnderPin = false
    var showSIDUnderPin = false
    var showMarkerPicker = false

    /**
     * Location of the last long-click; the IconItem handler needs it to be non-null when a picked
     * icon arrives.
     */
    var userSelectedLoc: LatLng? = null
    var customMarkerImagesViewModel: CustomMarkerImagesViewModel? = null
    var customMarkersViewModel: CustomMarkersViewModel? = null

    /**
     * Signals once both the map-ready state and the gate-data state have reported.
     */
    var mapReadyAndGateDataReady: MultiStateObserver? = null

    init {
        // Scoped to the host activity, so every caller using that activity gets the same
        // instances.
        customMarkerImagesViewModel = ViewModelProviders.of(parentFragment!!.activity!!)
            .get(CustomMarkerImagesViewModel::class.java)

        customMarkersViewModel = ViewModelProviders.of(
            parentFragment!!.activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        )
            .get(CustomMarkersViewModel::class.java)
        // Used by GateMarkerIcon.getBitmap to turn each gate into a marker bitmap.
        iconGenerator = com.google.maps.android.ui.IconGenerator(ownerFragment.context)
    }

    @OnLifecycleEvent(Event.ON_PAUSE)
    fun onPause() {
    }

    @OnLifecycleEvent(Event.ON_RESUME)
    fun setupObservers() {
        // Removes markers from a previous resume and drops the old observer, so repeated resumes
        // do not stack observers or leave markers behind.
        clearContent()
        mapReadyAndGateDataReady?.multiStateIsReady?.removeObservers(parentFragment!!.viewLifecycleOwner)
        prefs = PrefManager(parentFragment!!.context)
        showSIDUnderPin = prefs.showSIDOnMarker()
        showAddressUnderPin = prefs.showAddressOnMarker()

        mapReadyAndGateDataReady = MultiStateObserver().apply {
            // These ids must match the ids passed to setObserverFor below: 1 for map ready and 3
            // for gate data.
            setStateIds(arrayListOf(1, 3))
        }
        mapReadyAndGateDataReady?.setObserverFor(parentFragment!!.viewLifecycleOwner, mapInterface!!.mapReadyFlag, 1)
        mapReadyAndGateDataReady?.setObserverFor(parentFragment!!.viewLifecycleOwner, customMarkersViewModel?.gateDataAvailable!!, 3)
        mapReadyAndGateDataReady?.multiStateIsReady?.observe(parentFragment!!.viewLifecycleOwner,
            Observer {
                // Renders only while the fragment is resumed, so late notifications after a pause
                // draw nothing.
                if (parentFragment!!.lifecycle!!.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    MainScope().launch {
                        // With custom markers switched off nothing is drawn, and clearContent
                        // above has already removed the old markers.
                        if(prefs.showCustomMarkers()) {
                            renderGateMarkers()
                        }
                    }
                }
            })

    }

    @OnLifecycleEvent(Event.ON_CREATE)
    fun registerEventBus() {
    }

    @OnLifecycleEvent(Event.ON_START)
    fun setListeners() {
    }

    @OnLifecycleEvent(Event.ON_DESTROY)
    fun unregisterEventBus() {
    }

    //This is a suspend function and touches UI elements.. so this should be called on the main thread
    suspend fun renderGateMarkers() {
        Log.d("MAP", "Rendering Markers")
        if (mapInterface == null) {
            return
        }
        if (!mapInterface!!.isMapReady) {
            return
        }

        // Builds into a fresh local map that shadows the field, so old markers stay visible until
        // the new ones exist and are then removed.
        val gateMarkerHashMap = HashMap<String, BeansMarkerInterface>()
        val mutex = customMarkersViewModel!!.mutex

        // The view model's mutex keeps gateHashMap from changing while it is iterated here.
        mutex.withLock {
            val context = parentFragment?.context
            // If there is no gate data, the loop is skipped but the old markers are still removed,
            // leaving the field empty.
            if (!customMarkersViewModel!!.gateHashMap.isNullOrEmpty() && parentFragment!!.isAdded && context != null) {
                val gateInfoIterator = customMarkersViewModel!!.gateHashMap.values.iterator()
                while (gateInfoIterator.hasNext()) {
                    val gateInfo = gateInfoIterator.next()
                    // A gate whose type has no icon item is skipped and gets no marker.
                    val itemInfo = customMarkerImagesViewModel?.getIconItemForType(gateInfo.type) ?: continue
                    val mockItem = GateMarkerIcon(context)
                    mapInterface?.let {
                        // Text is only added when zoomed in: at zoom 13.5 the pin has no note, at
                        // 14 it has one.
                        if (it.currentZoomLevel >= 14f) {
                            if (showAddressUnderPin || showSIDUnderPin) {
                                gateInfo.text?.let { text -> mockItem.setNoteText(text) }
                            }
                        }
                    }
                    val bmp = mockItem.getBitmap(iconGenerator!!, itemInfo)
                    val markerAtt = BeansMarkerAttributes().apply {
                        this.isVisible = true
                        this.location = GeoPoint(gateInfo.point!!.lat!!, gateInfo.point!!.lng!!)
                        this.bitmap = bmp
                    }

                    // When createMarker returns null, that gate is simply not tracked.
                    val bmi = this.mapInterface!!.createMarker(markerAtt)
                    if (bmi != null) {
                        // The tag carries the gate data under this renderer's id, so click and
                        // drag handlers can decode it later.
                        bmi.markerTag = createMarkerTag(rendererId, gateInfo)
                        gateMarkerHashMap[gateInfo.marker_id!!] = bmi
                    }
                }
            }

            // Old markers are removed only after all new ones are drawn, then the new map replaces
            // the field.
            val supMarkerIterator = this.gateMarkerHashMap.keys.iterator()
            while (supMarkerIterator.hasNext()) {
                this.mapInterface!!.removeMarker(this.gateMarkerHashMap[supMarkerIterator.next()]!!)
            }
            this.gateMarkerHashMap = gateMarkerHashMap
        }
    }

    override fun mapMoved(
        bounds: LatLngBounds?,
        oldCenter: LatLng?,
        newCenter: LatLng?,
        distanceMoved: Double?
    ) {
        MainScope().launch {
            // Only requests data for the visible corners; markers change here only when the view
            // model's gate data is rendered again.
            customMarkersViewModel?.fetchGateMarkerData(bounds!!.northeast, bounds.southwest)
        }
    }

    override fun onMapLongClicked(location: LatLng) {
        MainScope().launch {
            // Long-clicks are ignored while custom markers are switched off.
            if (prefs.showCustomMarkers()) {
                userSelectedLoc = location
                BeansBusStation.BusStation.getBus((parentFragment!!.fragmentId!!))?.post(ShowMarkerPicker())
            }
        }
    }

    override fun onMapMarkerClicked(marker: BeansMarkerInterface) {
        Log.d("MAP", "Moved")
        // The tag was built from gate data at render time, so it decodes back to that gate's
        // MarkerNoteData.
        val tagObj = getDataFromTag(marker.markerTag!!, rendererId) as MarkerNoteData
        launchDataCollectorDialog(tagObj)
    }

    override fun onMarkerDragEnd(marker: BeansMarkerInterface?) {
        val builder = AlertDialog.Builder(parentFragment!!.context)
        // Cancel and dismiss both move the marker back to the point stored in its tag, undoing the
        // drag.
        builder.setNegativeButton(android.R.string.cancel) { _, _ ->
            (getDataFromTag(marker?.markerTag!!, rendererId) as MarkerNoteData).also { curCustomMarkerInfo ->
                marker.location =
                    GeoPoint(curCustomMarkerInfo.point!!.lat!!, curCustomMarkerInfo.point!!.lng!!)
            }
        }
        builder.setOnCancelListener {
            (getDataFromTag(marker?.markerTag!!, rendererId) as MarkerNoteData).also { curCustomMarkerInfo ->
                marker.location =
                    GeoPoint(curCustomMarkerInfo.point!!.lat!!, curCustomMarkerInfo.point!!.lng!!)
            }
        }
        // Save writes the dragged location into the tag's data object and sends that same object
        // to the view model.
        builder.setPositiveButton(ai.beans.isp.R.string.save) { _, _ ->
            val curCustomMarkerInfo = getDataFromTag(marker?.markerTag!!, rendererId) as MarkerNoteData
            val newLocation = marker.location
            curCustomMarkerInfo.point!!.lat = newLocation.lat
            curCustomMarkerInfo.point!!.lng = newLocation.lng
            MainScope().launch {
                customMarkersViewModel?.addGateMarker(curCustomMarkerInfo)
            }
        }
        builder.setTitle(ai.beans.isp.R.string.save_location)
        builder.setMessage(ai.beans.isp.R.string.save_location_confirm)
        val dialog = builder.create()
        dialog.show()
        // Buttons are styled after show, because AlertDialog only returns its buttons once the
        // dialog exists.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(parentFragment!!.resources.getColor(ai.beans.isp.R.color.colorPrimaryText))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(parentFragment!!.resources.getColor(ai.beans.isp.R.color.colorPrimaryText))
    }

    /**
     * The dialog gets the fragment's bus so it can post events on it.
     */
    private fun launchDataCollectorDialog(markerInfo: MarkerNoteData?) {
        CustomMarkerInfoDialog().apply {
            markerInfo?.let { this.markerInfo = it }
            this.bus = BeansBusStation.BusStation.getBus((this@CustomMarkerRenderer.parentFragment!!.fragmentId!!))
            this.show(this@CustomMarkerRenderer.parentFragment!!.parentFragmentManager, "notes")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(updateMarkerEvent: UpdateCustomMarker) {
        MainScope().launch {
            customMarkersViewModel?.addGateMarker(updateMarkerEvent.markerInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(deleteMarkerEvent: DeleteCustomMarker) {
        MainScope().launch {
            customMarkersViewModel?.deleteMarker(deleteMarkerEvent.markerInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Logout) {
        MainScope().launch {
            customMarkersViewModel?.clearAllData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IconItem) {
        MainScope().launch {
            val curCustomMarkerInfo = MarkerNoteData()
            curCustomMarkerInfo.type = event.type
            curCustomMarkerInfo.point = MarkerNotePoints()
            curCustomMarkerInfo.point!!.lat = userSelectedLoc!!.latitude
            curCustomMarkerInfo.point!!.lng = userSelectedLoc!!.longitude
            customMarkersViewModel?.addGateMarker(curCustomMarkerInfo)
        }
    }

    /**
     * Removes tracked markers from the map and empties the map so a later render does not try to
     * remove them again.
     */
    override fun clearContent() {
        super.clearContent()
        for (marker in gateMarkerHashMap.values) {
            mapInterface?.removeMarker(marker)
        }
        gateMarkerHashMap.clear()
    }

}
