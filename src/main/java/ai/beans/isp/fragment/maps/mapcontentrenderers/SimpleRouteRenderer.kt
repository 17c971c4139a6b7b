package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.location.LocationHolder
import ai.beans.common.map_renderers.BeansMapRenderer
import ai.beans.common.maps.BeansMapFragmentInterface
import ai.beans.common.maps.createMarkerTag
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.events.GoToNextStop
import ai.beans.isp.events.GoToPreviousStop
import ai.beans.isp.events.ResetStopViews
import ai.beans.isp.events.UpdateStopStatus
import ai.beans.isp.fragment.maps.MapFragmentv3
import ai.beans.isp.fragment.maps.overlays.PanelInteractionListener
import ai.beans.isp.routesdb.RouteStop
import ai.beans.common.utils.MultiStateObserver
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.IconAttributes
import ai.beans.isp.widgets.MapDrawOverlay
import ai.beans.isp.widgets.MarkerIconHelper
import android.app.AlertDialog
import android.app.Application
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.ui.IconGenerator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimpleRouteRenderer(ownerFragment: BeansFragment, savedStateBundle: Bundle?) : BeansMapRenderer(ownerFragment, savedStateBundle),
  LifecycleObserver, MapDrawOverlay.LassoActionListener, PanelInteractionListener {

  /*
      Observers and multi-state observers for ensuring we have everything we need to render route stops.
   */
  var mapReadyAndMapDataReady: MultiStateObserver? = null
  var readyToRenderMarkers: MultiStateObserver? = null
  var mapAndMarkersReadyAndNewMarkerSelected : MultiStateObserver? = null

  var isRenderRouteComplete: MutableLiveData<Boolean>? = null

  lateinit var prefs: PrefManager

  var mapFragment: MapFragmentv3? = null

  var routeStopMarkers: HashMap<String, BeansMarkerInterface> = HashMap<String, BeansMarkerInterface>()
  var routeStopMarkersWithText: HashMap<String, BeansMarkerInterface>  = HashMap<String, BeansMarkerInterface>()

  enum class OPTIMIZE_STATE {
    NONE,
    OPTIMIZE_LASSO_MODE,
    OPTIMIZE_PICK_LAST_STOP,
    OPTIMIZATION_CLEAR_MODE,
    BULK_TRANSFER_MODE
    }

  val TRANSPARENT_DRAWABLE = ColorDrawable(Color.TRANSPARENT)

  var locationHolder: LocationHolder? = null
  var savedLocation: LatLng? = null
  var savedZoom: Float? = null
  var routeDataViewModel: RouteStopsViewModel? = null

  init {
    // Both view models are scoped to the activity, so fragments of the same activity share them.
    // This throws if the fragment is not yet attached.
    this.locationHolder = ViewModelProviders.of(ownerFragment.activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application)).get(LocationHolder::class.java)
    this.routeDataViewModel = ViewModelProviders.of(ownerFragment.activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application)).get(RouteStopsViewModel::class.java)
    iconGenerator = IconGenerator(ownerFragment.context)
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun registerEventBus() {
    //restore the state from bundle (if we have one)...
    restoreState()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun setListeners() {

  }


  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun setupObservers() {
    /*
          Observers and multi-state observers for ensuring we have everything we need to render route stops
          1. Map ready and Data Ready
     */
    // 1. Map Ready and Map Data ready...
    mapReadyAndMapDataReady?.multiStateIsReady?.removeObservers(parentFragment.viewLifecycleOwner)
    readyToRenderMarkers?.multiStateIsReady?.removeObservers(parentFragment.viewLifecycleOwner)
    mapAndMarkersReadyAndNewMarkerSelected?.multiStateIsReady?.removeObservers(parentFragment.viewLifecycleOwner)
    isRenderRouteComplete = MutableLiveData<Boolean>()

    prefs = PrefManager(parentFragment.context)
    mapReadyAndMapDataReady = MultiStateObserver()
    // Every id passed to setObserverFor below must appear in this list.
    mapReadyAndMapDataReady!!.setStateIds(arrayListOf(1,3))
    mapReadyAndMapDataReady!!.setObserverFor(parentFragment.viewLifecycleOwner, routeDataViewModel!!.hasNewRoutesData, 1)
    mapReadyAndMapDataReady!!.setObserverFor(parentFragment.viewLifecycleOwner, mapInterface!!.getMapReadyFlag(), 3)
    mapReadyAndMapDataReady!!.multiStateIsReady?.observe(parentFragment.viewLifecycleOwner, Observer {
      if (parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        Log.d("ROUTE_STOP","in MSO Observer")
      }
    })

    readyToRenderMarkers = MultiStateObserver()
    readyToRenderMarkers!!.setStateIds(arrayListOf(1))
    // The combined map-and-data readiness is the only state here. Markers render only when it
    // fires while the fragment is at least RESUMED.
    readyToRenderMarkers!!.setObserverFor(parentFragment.viewLifecycleOwner, mapReadyAndMapDataReady!!.multiStateIsReady!!, 1)
    readyToRenderMarkers!!.multiStateIsReady?.observe(parentFragment.viewLifecycleOwner, Observer {
      if (parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        Log.d("ROUTE_STOP", "in MSO Observer")
        //Render the route stops on the map.
        updateViews()
      }
    })

    mapAndMarkersReadyAndNewMarkerSelected = MultiStateObserver()
    mapAndMarkersReadyAndNewMarkerSelected!!.setStateIds(arrayListOf(1,2))
    mapAndMarkersReadyAndNewMarkerSelected!!.setObserverFor(parentFragment.viewLifecycleOwner, routeDataViewModel!!.hasNewSelectedStop!!, 1)
    mapAndMarkersReadyAndNewMarkerSelected!!.setObserverFor(parentFragment.viewLifecycleOwner, isRenderRouteComplete!!, 2)
    mapAndMarkersReadyAndNewMarkerSelected!!.multiStateIsReady?.observe(parentFragment.viewLifecycleOwner, Observer {
      if (parentFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        Log.d("ROUTE_STOP", "in NEW STOP MSO Observer")
      }
    })
  }

  /**
   * @fn  private fun getMarkerText(stop: RouteStop) : String?
   *
   * @brief   Gets marker text.
   *
   * @param   stop    The stop.
   *
   * @return  The marker text.
   */

  private fun getMarkerText(stop: RouteStop) : String? {
    var markerText: String? = ""
    // With street "Main St" and tracking_id "42" this gives "Main St SID: 42". A null street with
    // a tracking id gives "null SID: 42", because String?.plus renders null as "null".
    markerText = stop.address_components?.street

    if(stop.tracking_id != null) markerText += (" SID: " + stop.tracking_id)

    return markerText
  }

  /**
   * @fn  private fun updateViews()
   *
   * @brief   Updates the views.
   */

  private fun updateViews() {
    Log.d("SYNC","updateViews outside")
    MainScope().launch {
      // Rendering holds the view model's mutex so allStops is read while no other holder of the
      // same mutex is changing it. Each call launches its own coroutine, and the calls run one at
      // a time on the lock.
      routeDataViewModel!!.mutex.withLock {
        Log.d("SYNC", "updateViews")
        renderRouteStops(routeDataViewModel!!.allStops)
      }
    }
  }

  /**
   * @fn  private fun renderRouteStops(routeStops: ArrayList<RouteStop>)
   *
   * @brief   Renders the route stops
   *
   * @param   routeStops  List of routeStops
   */

  private fun renderRouteStops(routeStops: ArrayList<RouteStop>) {
    // Clearing comes before the readiness checks, so a render while the map is not ready still
    // removes the old markers and leaves the map empty.
    clearContent()

    val mapView: BeansMapFragmentInterface? = getMapInterface()

    if (mapView?.isMapReady() != true) {
      return
    }

    if (mapView == null) {
      return
    }

    // An empty list returns before isRenderRouteComplete is set, so the selected-stop observer
    // never sees state 2 for that render. Old markers are already gone because clearContent ran
    // first.
    if (routeStops == null || routeStops.isEmpty()) {
      return
    }

    val locations = ArrayList<GeoPoint>()

    for (stop in routeStops) {
      Log.d("SYNC","in render loop")
      val position = stop.display_position

      // Only stops with a full display position count toward centering. Stops plotted from the
      // fallback address position are drawn but left out of the bounds.
      if (position != null && position.lat != null && position.lng != null) {
          locations += (GeoPoint(position.lat!!, position.lng!!))
      }

      setRouteStopMarkerIcon(stop.route_display_number, stop, false)
    }

    switchMarkersOnMap()

    //Once rendering is complete...
    var pointsUsedForCentering = ArrayList<GeoPoint>()
    for (point in locations) {
      pointsUsedForCentering.add(point)
    }

    if (savedLocation == null) {
      mapView.setCurrentBounds(pointsUsedForCentering, 1080, 1080, 80)
      // Any non-null value marks that the first-render centering has been done, so later renders
      // keep the user's camera. These coordinates are never read here. ResetStopViews sets this
      // back to null to re-center on the next render.
      savedLocation = LatLng(1.0, 1.0)
    }

    Log.d("SYNC","Rendering Complete")
    // Set only after every marker is created and shown. This is state 2 of
    // mapAndMarkersReadyAndNewMarkerSelected.
    isRenderRouteComplete?.setValue(true)
  }

  /**
   * @fn  private fun setRouteStopMarkerIcon(label: Int?, stop: RouteStop, showSelected: Boolean, showAddressOnMarker: Boolean)
   *
   * @brief   Sets a route stop marker icon
   *
   * @param   label                The label.
   * @param   stop                 The stop.
   * @param   showSelected         true to show the marker as selected.
   * @param   showAddressOnMarker  true to show the address on the marker.
   */

  private fun setRouteStopMarkerIcon(label: Int?  , stop: RouteStop, showSelected: Boolean = false, showAddressOnMarker: Boolean = false) {
    // The background is reset to transparent before each bitmap, because the generator is shared
    // across stops.
    iconGenerator?.setBackground(TRANSPARENT_DRAWABLE)

    val iconAttribs = IconAttributes()
    iconAttribs.status = stop.status
    iconAttribs.type = stop.type
    iconAttribs.hasApartments = stop.has_apartments
    iconAttribs.showSelected= showSelected
    iconAttribs.number = label
    iconAttribs.addressString = getMarkerText(stop)
    iconAttribs.sid = stop.tracking_id
    iconAttribs.use_sid_colors = false

    val markerBitmapWithText = MarkerIconHelper().getMarkerIconBitmap(parentFragment.context!!, iconGenerator!!, iconAttribs)

    // This flag is set only after the first bitmap is built, so the bitmap given to the marker
    // below is the one made without showMarkerWithTextLabel.
    iconAttribs.showMarkerWithTextLabel = true

    val markerBitmapWithoutText = MarkerIconHelper().getMarkerIconBitmap(parentFragment.context!!, iconGenerator!!, iconAttribs)

    val markerAttribs = BeansMarkerAttributes()

    markerAttribs.bitmap = markerBitmapWithText

    var location : GeoPoint

    // A null lat or lng in whichever position is used, or a null position in the fallback, throws
    // here.
    if(stop.display_position != null) {
      location = GeoPoint(stop.display_position!!.lat!!, stop.display_position!!.lng!!)
    } else {
      //If we don't have a display position data element, let's default to the lat lng of the basic address position. At least we can still plot the marker...
      location = GeoPoint(stop.position!!.lat!!, stop.position!!.lng!!)
    }

    markerAttribs.location = location

    // Markers are created hidden and shown together by switchMarkersOnMap once every stop in the
    // list has one.
    markerAttribs.isVisible = false

    var bmi = mapInterface!!.createMarker(markerAttribs)

    if (bmi != null) {
      val markerTag = createMarkerTag(rendererId, stop)
      bmi.setMarkerTag(markerTag)
      // Keyed by list_item_id, so a later stop with the same id replaces the earlier entry. A null
      // id throws.
      routeStopMarkers.put(stop.list_item_id!!, bmi)
    }

  }

  /**
   * side note: markers are hidden and kept in memory. When route is changed, we clear markers, fetch data and then add markers.
   *
   */
  private fun switchMarkersOnMap() {
    for(markerInterface in routeStopMarkers.values) {
      mapInterface?.showMarker(markerInterface)
    }
  }


  /**
  * @fn  private fun updateRouteStopMarkerIcon(marker: BeansMarkerInterface, stop: RouteStop,
  * iconAttribs: IconAttributes, centerMarker: Boolean)
  *
  * @brief   Updates the route stop marker icon
  *
  * @param   marker              The marker.
  * @param   stop                The stop.
  * @param   iconAttribs         The icon attributes.
  * @param   centerMarker        true to center the marker.
  */

  private fun updateRouteStopMarkerIcon(marker: BeansMarkerInterface, stop: RouteStop, iconAttribs: IconAttributes, centerMarker: Boolean = true) {
    var formattedAddress: String? = ""
    if(stop.address_components != null) formattedAddress = stop.address_components?.street
    formattedAddress = if(stop.tracking_id == null) formattedAddress else formattedAddress + " SID: " + stop.tracking_id

    iconGenerator?.setBackground(TRANSPARENT_DRAWABLE)



    val markerBitmap = MarkerIconHelper().getMarkerIconBitmap(
            parentFragment.context!!, iconGenerator!!, iconAttribs)
    if(iconAttribs.showSelected == true) {
    }

    if(mapInterface != null)
    mapInterface!!.updateMarkerIcon(marker, markerBitmap)
  }

  /**
   * @fn  fun clearContent()
   *
   * @brief   Clears the content
   *
   */

  override fun clearContent() {
    // Markers are removed from both maps before the maps are cleared, so no marker stays on the
    // map untracked.
    for(markerInterface in routeStopMarkers.values) {
      mapInterface?.removeMarker(markerInterface)
    }
    for(markerInterface in routeStopMarkersWithText.values) {
      mapInterface?.removeMarker(markerInterface)
    }

    routeStopMarkers.clear();
    routeStopMarkersWithText.clear();
  }

  private fun showAlert(message: String?) {
    val builder = AlertDialog.Builder(parentFragment.context)
    builder.setMessage(message)
    builder.setTitle(R.string.optimize)
    builder.create().show()
  }


  /**
   * @fn  fun showNextStop()
   *
   * @brief   Shows the next stop
   *
   */

  fun showNextStop() {
    routeDataViewModel?.moveToNextStop()
  }

  private fun showAllMarkersWithoutRouteNumbers() {
  }

  /**
   * @fn  fun showPrevStop()
   *
   * @brief   Shows the previous stop
   *
   */

  fun showPrevStop() {
  }

  /**
    * @fn  public fun restoreState()
    *
    * @brief   Restore state
    *
    */

  public fun restoreState() {
  }

  public fun saveState(outState: Bundle){

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public fun onPause() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun unregisterEventBus() {
  }

  override fun unplug() {
    super.unplug()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(statusUpdate: UpdateStopStatus) {
    MainScope().launch {
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: GoToNextStop) {
    showNextStop()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: GoToPreviousStop) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: ResetStopViews) {
    // Clearing this before re-rendering makes the next render fit the camera to all stops again.
    savedLocation = null

    updateViews()
  }

  override fun lassoStart() {
  }

  override fun lassoComplete(path: ArrayList<Point>) {
  }

  override fun drag() {


  }

  override fun onPanelStateChanged(newState: Int) {
  }
}
