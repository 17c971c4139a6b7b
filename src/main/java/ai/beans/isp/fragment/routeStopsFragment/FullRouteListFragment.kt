/*
 * Shows a delivery route's stops as a vertical list. The list is rebuilt from activity-scoped view
 * models whenever route data, the search string or the SID filter changes, and the current stop is
 * expanded and scrolled into view. EventBus handlers for row selection, expand, collapse and next
 * stop edit the flattened routeStops list in place and notify the adapter by position. A stop
 * status change runs through showLocationUpdatePopup and updateStopStatus. It either goes straight
 * to handleStopStatusChange or opens a proof screen; the sticky StopConfirmationDataCompleted
 * event then brings the proof data back into handleStopStatusChange. Two activity-result launchers
 * handle the location permission and location settings, and both restart the location service on
 * success.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.location.LocationHolder
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.utils.LocationDialogUtil2
import ai.beans.isp.utils.ObservableData
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.CurrentActiveRouteStopViewModel
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.application.viewModels.SearchStringViewModel
import ai.beans.isp.application.viewModels.SidFilterViewModel
import ai.beans.isp.barcodescanner.PODScannerFragment
import ai.beans.isp.events.CollapseStopItem
import ai.beans.isp.events.ExpandStopItem
import ai.beans.isp.events.GoToNextStop
import ai.beans.isp.events.HideSearchBar
import ai.beans.isp.events.ShowBackButton
import ai.beans.isp.events.StopConfirmationDataCompleted
import ai.beans.isp.events.StopListItemSelected
import ai.beans.isp.fragment.AddressDetailsMapFragment
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.fragment.maps.overlays.FragmentContainerPanel
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationFragment
import ai.beans.isp.networking.postNewLocationForPrimaryMarker
import ai.beans.isp.pojo.LocationUpdateRequest
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.pojo.SidRange
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.utils.DialogUtils
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.ISPToolbar
import ai.beans.isp.widgets.StopCountInfoView

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LocationUtils

class FullRouteListFragment : BeansFragment() {
    /**
     * Flattened rows for the adapter: one per top-level stop, plus child rows inserted directly
     * after an expanded parent. The expand and collapse handlers edit this list by index and then
     * notify the adapter with matching ranges, so indexes here must stay aligned with adapter
     * positions.
     */
    var routeStops: ArrayList<RouteListDisplayModel> = ArrayList()
    var listView: RecyclerView? = null
    var customToolbar: ISPToolbar? = null
    var containerPanel: FragmentContainerPanel? = null
    var currentStopViewModel: CurrentActiveRouteStopViewModel? = null
    var routeStopsViewModel:RouteStopsViewModel? = null
    var sidFilterViewModel:SidFilterViewModel? = null
    var searchStringViewModel:SearchStringViewModel? = null
    var layoutManager: LinearLayoutManager? = null
    var smoothScroller: LinearSmoothScroller? = null
    private lateinit var locationUtil: LocationDialogUtil2
    var adapter: RouteListAdapter? = null
    var stopCountInfoView:StopCountInfoView? = null
    lateinit var locationHolder: LocationHolder
    var listViewOriginalHeight = -1
    lateinit var prefs: PrefManager
    /**
     * Last search string acted on, with null and empty both stored as "". The search observer
     * compares against it so that a repeated value does not trigger a re-render.
     */
    var searchString = ""
    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is started.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        when {
            // Either fine or coarse location is enough to continue.
            permissions.getOrDefault("android.permission.ACCESS_FINE_LOCATION", false) ||
                    permissions.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", false) -> {

                // Permission is granted but device location is off, so the settings prompt is
                // shown. Its outcome comes back through locationSettingsLauncher, which then
                // starts the service.
                if (!locationUtil.isLocationEnabled()) {
                    locationUtil.checkAndPromptLocationSettings(
                        onSuccess = {
                        },
                        onFailure = { error ->
                            Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
                        }
                    )
                } else {
                    // MainScope runs this on the main thread, in a scope that is not tied to this
                    // fragment's lifecycle.
                    MainScope().launch {
                        locationHolder.setupService()
                    }
                }

            }
            else -> {
                Toast.makeText(
                    context,
                    "Location permission is required",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Receives the result of the system location-settings prompt that locationUtil starts with
     * this launcher. RESULT_OK means the user turned location on.
     */
    private val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            MainScope().launch {
                locationHolder.setupService()
            }
        } else {
            Toast.makeText(
                requireContext(),
                "Please enable your location",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    override fun setupToolbar() {
        super.setupToolbar()
        // Gives the toolbar a back-reference to this fragment before its pre-dispatch button is
        // set up.
        customToolbar?.parentFragment = this
        customToolbar?.setPreDispatchButton()
    }


    /**
     * All four view models and LocationHolder are taken from the activity's ViewModelProvider.
     * Current stop, search string, filter and location are therefore shared with other fragments
     * of the same activity. They must be set here, before onActivityCreated registers observers on
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = IspApplication.instance!!
        routeStopsViewModel =
            ViewModelProviders.of(this.requireActivity(), ViewModelProvider.AndroidViewModelFactory(application)).get(RouteStopsViewModel::class.java)
        currentStopViewModel =
            ViewModelProviders.of(this.requireActivity(), ViewModelProvider.AndroidViewModelFactory(application)).get(CurrentActiveRouteStopViewModel::class.java)
        searchStringViewModel = ViewModelProviders.of(this.requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(SearchStringViewModel::class.java)
        sidFilterViewModel = ViewModelProviders.of(this.requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(SidFilterViewModel::class.java)
        // A single scroller is reused by scrollToPos. SNAP_TO_START brings the target row to the
        // top of the list rather than just into view.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        // Created here, before onCreateView, so the RecyclerView can be given it as soon as it is
        // inflated. ownerFragment gives rows a reference back to this fragment.
        adapter = RouteListAdapter(requireContext()).also {
            it.ownerFragment = this
        }
        prefs = PrefManager(context)
        locationHolder = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(LocationHolder::class.java)
    }

    /**
     * onAttach runs before onCreate and before any launcher callback, so locationUtil is ready
     * whenever the permission callback uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        locationUtil = LocationDialogUtil2(context, locationSettingsLauncher)
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Re-renders only when the effective string changes. Stored "ab" with a new "ab" returns
        // early. A new "" replaces it with "" and renders. A null while "" is stored is not equal
        // to "", so it still stores "" and renders.
        searchStringViewModel?.searchString?.observe(
            viewLifecycleOwner
        ) { searchString: String? ->
            if (searchString != null && searchString.isNotEmpty()) {
                if (this.searchString == searchString) {
                    return@observe
                } else {
                    this.searchString = searchString
                }
            } else {
                if (this.searchString == searchString) {
                    return@observe
                } else {
                    this.searchString = ""
                }
            }
            // peekContent only reads the route-data flag, so the list is redrawn only once route
            // data exists. The route-data observer below reads the same flag through
            // contentIfNotHandled.
            if (routeStopsViewModel?.hasNewRoutesDataV2?.getValue()?.peekContent() == true) {
                renderStopList()
            }
        }
        // Any change of the SID range re-renders the list once route data exists. The range value
        // itself is not read here.
        sidFilterViewModel?.searchString?.observe(
            viewLifecycleOwner
        ) { range: SidRange? ->
            if (routeStopsViewModel?.hasNewRoutesDataV2?.getValue()?.peekContent() == true) {
                renderStopList()
            }
        }
        // Renders only when contentIfNotHandled yields true for the current value, not on every
        // emission of the observer.
        routeStopsViewModel?.hasNewRoutesDataV2?.observe(
            viewLifecycleOwner
        ) { hasData: ObservableData<Boolean>? ->
            if (routeStopsViewModel?.hasNewRoutesDataV2?.getValue()
                    ?.contentIfNotHandled == true
            ) {
                renderStopList()
            }
        }
        // Marks only the row whose list_item_id matches the view model's current stop as expanded
        // and collapses every other row, then redraws all rows. Child rows are not inserted here.
        routeStopsViewModel?.hasNewSelectedStop?.observe(
            viewLifecycleOwner
        ) { hasData: Boolean? ->
            val currentStop = routeStopsViewModel?.currentStop
            for ((idx,item) in  routeStops.withIndex()) {
                if (currentStop != null && currentStop.list_item_id == item.stop.list_item_id) {
                    item.isExpanded = true
                    val scrollPos = idx
                } else {
                    item.isExpanded = false
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds routeStops from allStops, attaching each stop's children to its display model
     * without inserting child rows. The row matching the current stop starts expanded and is
     * scrolled to. Example: stops A, B, C with current stop B gives B expanded and scrollPos 1.
     * With no match, scrollPos stays -1 and no scroll happens.
     */
    private fun renderStopList() {
        val stops = routeStopsViewModel?.allStops
        if (stops?.size != null && stops.size > 0) {
            val currentStop = routeStopsViewModel?.currentStop

            routeStops.clear()
            var scrollPos = -1
            for ((idx, stop) in stops.withIndex()) {
                val display = RouteListDisplayModel(stop)
                val childStops = routeStopsViewModel?.getChildStopsForParent(stop.list_item_id)
                if (childStops != null && childStops.size > 0) {
                    display.childStops = childStops
                }
                //find the scroll position for currentStopId
                if (currentStop != null && currentStop.list_item_id == stop.list_item_id) {
                    display.isExpanded = true
                    scrollPos = idx
                }
                routeStops.add(display)
            }
            adapter?.setData(routeStops)
            adapter?.notifyDataSetChanged()
            updateTitle()
            if (scrollPos >= 0) {
                scrollToPos(scrollPos)
            }
        } else {
            routeStops.clear()
            adapter?.setData(routeStops)
            adapter?.notifyDataSetChanged()
            updateTitle()
        }
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.route_list_panel, container, false)
        listView = rootView.findViewById(R.id.routeListView)
        customToolbar = rootView.findViewById(R.id.toolbar)

        // With nested scrolling off, the RecyclerView scrolls on its own rather than passing
        // scroll to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(listView!!, false)
        listView?.adapter = adapter
        layoutManager = LinearLayoutManager(context)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        listView?.layoutManager = layoutManager

        currentStopViewModel?.currentRouteStop?.observe(
            viewLifecycleOwner
        ) { stop: RouteStop? ->
            val result = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        // Posted on the default bus each time the view is created, so the host switches to the
        // back button and hides the search bar while this list is showing.
        EventBus.getDefault().post(ShowBackButton())
        EventBus.getDefault().post(HideSearchBar())
        stopCountInfoView = rootView.findViewById(R.id.stop_count_info_view)
        // Tapping the toolbar title toggles the success, failed and pending breakdown view and
        // flips the arrow icon to match.
        customToolbar?.titleContainer?.setOnClickListener { view ->
            if (stopCountInfoView?.visibility == View.VISIBLE) {
                stopCountInfoView?.visibility = View.GONE
                customToolbar?.stopsCountInfoToggle
                    ?.setImageResource(R.drawable.ic_arrow_down)
            } else {
                stopCountInfoView?.visibility = View.VISIBLE
                customToolbar?.stopsCountInfoToggle
                    ?.setImageResource(R.drawable.ic_arrow_up)
            }
        }
        return rootView
    }

    override fun setTitle() {
       customToolbar?.setTitle("Beans Route")
    }

    override fun onResume() {
        super.onResume()
        // Redraws all rows on each resume so row state changed while the fragment was paused is
        // shown.
        adapter?.notifyDataSetChanged()
        containerPanel?.launchPanel()
    }

    override fun setScreenName() {
    }

    /**
     * launch on Dispatchers.Main is dispatched, not run inline. The scroll therefore starts after
     * the current call returns, following the adapter notification just issued by renderStopList.
     * Negative positions are ignored.
     */
    fun scrollToPos(position: Int) {
        if(position >= 0){
            MainScope().launch {
                smoothScroller?.targetPosition = position
                listView?.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }


    /**
     * Sets the route name and the "completed of total" minor title, and feeds the breakdown view.
     * When the route's show_parent_item_count is set, the counts that exclude child stops are used
     * instead. Example: completed 4 and total 10 fill aptDeliveryCountTitle with 4 and "10".
     */
    fun updateTitle(){
        val name = routeStopsViewModel?.routeName
        if (name != null){
            customToolbar?.setTitle(name)
        }
        val viewModel = routeStopsViewModel
        if (viewModel != null){
            // getString needs the fragment to be attached. handleStopStatusChange checks isAdded
            // before calling this method.
            val completedFmt = getString(R.string.aptDeliveryCountTitle);

            var total = viewModel.totalStops
            var completed = viewModel.completedStops
            var sc = viewModel.successfulCount
            var fc = viewModel.failedCount
            var pc = viewModel.pendingCount
            var routeDetails = RouteInfoHolder.get()
            if (routeDetails != null && routeDetails.show_parent_item_count){
                total = viewModel.totalStopsNoChildren
                completed = viewModel.completedStopsNoChildren
                sc = viewModel.successfulCountExpChildren
                fc = viewModel.failedCountExpChildren
                pc = viewModel.pendingCountExpChildren
            }
            val completedText =
                String.format(completedFmt, completed, total.toString())
            customToolbar?.setMinorTitle(completedText)
            stopCountInfoView?.updateInfo(sc,fc,pc)
        }
    }

    /**
     * Reads the row's isExpanded value when the event arrives. If expanded, the row's stop becomes
     * the current stop and the adapter's expanded row. Otherwise the expanded row is closed and
     * the current stop cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StopListItemSelected) {
        if (event.rowModel.isExpanded) {
            routeStopsViewModel?.setCurrentStop(event.rowModel.stop)
            adapter?.setCurrentExpandedRow(event.position)
        } else {
            adapter?.closeCurrentExpandedRow()
            routeStopsViewModel?.setCurrentStop(null)
        }
    }

    /**
     * Drops repeat GoToNextStop events that arrive within 200 ms of the last handled one. The
     * timestamp lives on the shared view model. Example: handled at 1000, then 1150 is ignored
     * (150 ms) and 1250 is handled. The timestamp is stored even when auto next stop is disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GoToNextStop) {
        val viewModel = routeStopsViewModel
        if (viewModel != null){
            val ts = System.currentTimeMillis()
            if ((ts - viewModel.goToNextStopHandleTs) > 200) {
                viewModel.goToNextStopHandleTs = ts
                if (prefs.isAutoNextStopEnabled) {
                    showNextStop()
                }
            }
        }
    }

    /**
     * Inserts a display row for each child directly after the parent. Example: parent at 4 with 3
     * children puts them at 5, 6 and 7, then notifies the inserted range starting at 5 with count
     * 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ExpandStopItem) {
        val list = routeStopsViewModel?.getChildStopsForParent(event.rowModel.stop.list_item_id)
        if (list != null && list.isNotEmpty()) {
            var startPos = event.position
            startPos++
            for (stop in list) {
                routeStops.add(startPos, RouteListDisplayModel(stop))
                startPos++
            }
            adapter?.setCurrentExpandedRow(event.position)
            adapter?.notifyItemRangeInserted(event.position + 1, list.size)
        }
    }

    /**
     * Removes as many rows after the parent as the parent now has children. It relies on that
     * count matching the rows that ExpandStopItem inserted. Example: parent at 4 with 3 children
     * gives endPos 8, so index 5 is removed three times.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollapseStopItem) {
        val list = routeStopsViewModel?.getChildStopsForParent(event.rowModel.stop.list_item_id)
        if (list != null && list.isNotEmpty()) {
            val startPos = event.position
            val endPos = startPos + list.size + 1
            var i = startPos + 1
            // children sit right after the parent, so each removal shifts the next one into place
            while (i < endPos) {
                routeStops.removeAt(startPos + 1)
                i++
            }
            adapter?.notifyItemRangeRemoved(event.position + 1, list.size)
        }
    }

    fun showNextStop() {
        routeStopsViewModel?.moveToNextStop()
    }

    /**
     * currentStop must not be null, because the !! throws otherwise. Coordinates are added as
     * strings only when a location is known. Stops with apartments open the apartment map screen,
     * and all other stops open the address map screen.
     */
    fun showStopDetails(currentStop: RouteStop?) {
        val args = Bundle()
        args.putString("ADDRESS", currentStop!!.address)
        args.putString("UNIT", currentStop.unit)
        args.putString("UNIT", currentStop.unit)
        args.putString("STOP_ID", currentStop.list_item_id)
        val loc = locationHolder.currentLocation
        if (loc != null) {
            val geoPoint = GeoPoint()
            geoPoint.lat = loc.latitude
            geoPoint.lng = loc.longitude
            args.putString("LATITUDE", geoPoint.latitudeAsString())
            args.putString(
                "LONGITUDE",
                geoPoint.longitudeAsString()
            )
        }
        if (currentStop.has_apartments) {
            mainActivity?.launchFragment(
                ApartmentDetailsMapFragment::class.java, args
            )
        } else {
            mainActivity?.launchFragment(
                AddressDetailsMapFragment::class.java, args
            )
        }
    }


    /**
     * Offers to save the driver's current position as the stop's location, then updates the stop
     * status. It runs before any status change. The dialog appears only when the route sets a
     * feedback distance other than blank or "0", a valid location exists, and that location is
     * farther from the stop than the distance. Example: "50" gives 50f, so the dialog needs a
     * distance above 50.
     */
    fun showLocationUpdatePopup(currentStop: RouteStop?, status: RouteStopStatus) {
        var hasShownPopup = false
        RouteInfoHolder.get()?.let { route ->
            // Get valid location feedback distance
            val locationFeedbackDistance = route.location_feedback_stop_close
                ?.takeIf { it.isNotBlank() && it != "0" }
                ?.toFloat()

            if (locationFeedbackDistance == null) return@let // early return if no valid distance

            // Without a known location, ask for location permission; the status is updated below
            // without the popup.
            if (locationHolder.currentLocation == null) {
                requestLocationPermission()
                return@let
            }

            // Use the location only if it is valid and farther from the stop than the feedback distance
            val currLoc = locationHolder.currentLocation
                ?.takeIf { loc ->
                    LocationUtils.hasValidLocation(loc) &&
                            LocationUtils.hasValidStopPosition(currentStop) &&
                            LocationUtils.getDistanceFromCurrLocToStopLoc(loc, currentStop) > locationFeedbackDistance
                }

            // The dialog is shown only when the context is an AppCompatActivity. Otherwise the
            // fallback below updates the status.
            currLoc?.let { location ->
                (context as? AppCompatActivity)?.let { activity ->
                    DialogUtils.showLocationUpdateDialog(
                        context = activity,
                        thresholdValue = route.location_feedback_stop_close?: "0",
                        onConfirm = {
                            // Handle Yes action
                            updateStopLocation(location,currentStop!!.list_item_id)
                            updateStopStatus(currentStop, status)
                        },
                        onCancel = {
                            // Handle No action
                            currentStop?.let { stop ->
                                updateStopStatus(stop, status)
                            }
                        }
                    )
                    // Once the dialog is shown, the fallback below is skipped. Status is then
                    // updated only from the dialog's Yes or No callbacks, so it never happens
                    // twice.
                    hasShownPopup = true
                }
            }
        }

        // If route is null OR dialog wasn't shown for any reason
        if (!hasShownPopup) {
            // Covers no route info, no valid feedback distance, no location, or a location too
            // close to the stop. currentStop must not be null here.
            updateStopStatus(currentStop!!, status)
        }
    }

    /**
     * Both permissions are requested together, and the launcher callback proceeds if either one is
     * granted.
     */
    private fun requestLocationPermission() {
        locationPermissionLauncher.launch(
            arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        )
    }
    /**
     * Handles results that arrive under LOCATION_PERMISSION_REQUEST_CODE through the older
     * permission API, checking only the first grant result. Requests made through
     * locationPermissionLauncher are answered in its callback instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission denied
                    Toast.makeText(
                        context,
                        "Location permission is required",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Wraps one location update request in a map under "items". A fresh random UUID is sent with
     * each call, and the post runs on the IO dispatcher.
     */
    private fun updateStopLocation(currentLocation: Location, stop_id: String){
        val uuid = UUID.randomUUID().toString()
        var payload = HashMap<String, ArrayList<LocationUpdateRequest>>()
        var locUpdateRequest = LocationUtils.createLocationUpdateRequest(currentLocation!!)
        payload["items"] = arrayListOf(locUpdateRequest)
        MainScope().launch(Dispatchers.IO) {
            postNewLocationForPrimaryMarker(payload, uuid, stop_id)
        }
    }

    /**
     * For a stop with apartments, the status, scan-skip flag and proof data are applied to its
     * children. Any other stop gets only the new status through updateStopAsync. The title is
     * refreshed only if the fragment is still added, because the coroutine can finish after it
     * detaches.
     */
    private fun handleStopStatusChange(
        stop: RouteStop,
        newStatus: RouteStopStatus,
        scanSkipped: Boolean = false,
        podData: StopConfirmationData? = null
    ) {
        MainScope().launch {
            if (stop.has_apartments) {
                // For parent stops, the new status is applied to the children
                RouteStopsManager.updateChildrenFromParent(
                    stop.list_item_id,
                    newStatus,
                    scanSkipped,
                    podData
                )
            } else {
                RouteStopsManager.updateStopAsync(stop, newStatus)
            }

            if (isAdded) {
                updateTitle()
            }
            // The bus is looked up by this fragment's id. With no fragmentId there is no bus and
            // no auto advance.
            val bus = fragmentId?.let {
                BeansBusStation.getBus(
                    it
                )
            }
            // Only FINISHED and FAILED advance to the next stop, and only when the auto next stop
            // preference is on. If the event reaches the GoToNextStop handler above, its 200 ms
            // guard and preference check apply again.
            if (newStatus == RouteStopStatus.FINISHED || newStatus == RouteStopStatus.FAILED) {
                bus?.takeIf { prefs.isAutoNextStopEnabled }?.post(GoToNextStop())
            }
        }
    }

    /**
     * Without route documentation and without the delivery-proof preference, the status is applied
     * at once. Otherwise a proof screen is opened with the stop's details as arguments. The
     * scanner is chosen when the route allows scan-to-release, the stop is NEW or IN_PROCESS, it
     * is not a pickup, and the new status is not FAILED. Example: a NEW delivery marked FINISHED
     * opens the scanner, while the same stop marked FAILED opens the confirmation dialog.
     */
    fun updateStopStatus(stop: RouteStop, status: RouteStopStatus) {
        val routeNeedsDocumentation = RouteInfoHolder.doesRouteNeedDocumentation()
        val askForDeliveryProof = prefs.askForDeliveryProof()
        if (!routeNeedsDocumentation && !askForDeliveryProof) {
            handleStopStatusChange(stop, status)
        } else {
            val args = Bundle()
            args.putString("STOP_ID", stop.list_item_id)
            // Statuses and stop type are passed as their toString forms.
            args.putString("CURRENT_STOP_STATUS", stop.status.toString())
            args.putString("NEW_STOP_STATUS", status.toString())
            args.putBoolean("STOP_SIGNATURE_REQUIRED", stop.signature_required)
            args.putString("STOP_TRACKING_ID", stop.tracking_id)
            args.putBoolean("STOP_IS_PARENT", stop.has_apartments)
            args.putString("STOP_TYPE", stop.type.toString())
            args.putString("ACCOUNT_BUID", stop.account_buid)
            args.putString("SHIPPER_NAME", stop.shipper_name)
            args.putBoolean("STOP_ADULT_SIGNATURE_REQUIRED", stop.adult_signature_required)
            val routeInfo = RouteInfoHolder.get()
            val showBarcodeScan = (routeInfo != null) && routeInfo.allow_scan_to_release
            val stopIsNewOrInProgress = (stop.status == RouteStopStatus.NEW ||
                    stop.status == RouteStopStatus.IN_PROCESS)
            val canReleaseStop =
                stop.type != RouteStopType.PICKUP && status != RouteStopStatus.FAILED
            val canScanToReleaseStop = (showBarcodeScan && stopIsNewOrInProgress && canReleaseStop)
            if (canScanToReleaseStop) {
                val scanView = PODScannerFragment()
                scanView.arguments = args
                // The scanner is added as a child fragment into route_list_root_view. The
                // confirmation screen below is shown as a dialog tagged "proofs_data".
                childFragmentManager.beginTransaction()
                    .add(R.id.route_list_root_view, scanView)
                    .commit()

            } else {
                val stopsDocumentation = StopConfirmationFragment()
                stopsDocumentation.arguments = args
                stopsDocumentation.show(childFragmentManager, "proofs_data")
            }
        }
    }

    /**
     * Sticky delivery lets this event arrive even when it was posted before this subscriber
     * registered. It is removed right away so later registrations do not receive it again. The
     * stop is loaded on the IO dispatcher, and the proof data is attached to it before the status
     * change runs back on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(dataCompleted: StopConfirmationDataCompleted) {
        MainScope().launch {
            var stop: RouteStop? = null
            // await suspends the outer main-thread coroutine without blocking it. If no stop is
            // found for the id, nothing further happens.
            MainScope().async(Dispatchers.IO) {
                stop = RouteStopsManager.getStopDetails(dataCompleted.stopId)
                stop?.pod = dataCompleted.data
            }.await()
            stop?.let {
                handleStopStatusChange(
                    it,
                    dataCompleted.status,
                    dataCompleted.scanSkipped,
                    dataCompleted.data
                )
            }
        }
        // Runs as soon as the coroutine is launched, not after it finishes.
        EventBus.getDefault().removeStickyEvent(dataCompleted)
    }

    // Reports arrival at the stop together with the current location and the note
    fun handleArrivedAtStop(stop: RouteStop, noteText: String) {
        MainScope().launch {
            // currentLocationAsGeoPoint is read when the coroutine runs on the main thread, not at
            // the time of the call.
            RouteStopsManager.arrivedAtStop(
                stop,
                locationHolder.currentLocationAsGeoPoint, noteText
            )
        }
    }

    companion object {
       private const val LOCATION_PERMISSION_REQUEST_CODE = 1001
    }
}
