/*
 * Runs the full-route map screen by combining an embedded map fragment, two map renderers and
 * several bottom-sheet panels into one view, and by switching the lasso, optimize and transfer
 * button bar between modes. The renderers are created and plugged in during onCreate, receive the
 * map in onCreateView and are unplugged in onDestroy, so onCreate must run before the view is
 * built. Most user actions become events posted on the bus that BeansBusStation returns for this
 * fragment's fragmentId. The annotated onMessageEvent handlers respond to incoming events by
 * expanding or hiding panels and by opening barcode, search and transfer screens. Once the view
 * exists, it also requests location permission, may prompt for location settings and may start a
 * pre-dispatch barcode scan.
 */
package ai.beans.isp.fragment.maps

import ai.beans.common.analytics.fireEvent
import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.custom_markers.BeansMarkerPanel
import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.events.UntriggerInAppNav
import ai.beans.common.location.LocationHolder
import ai.beans.common.maps.BeansMapFragmentInterface
import ai.beans.common.pojo.IconItem
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.utils.LocationDialogUtil2
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.AppLinkDataViewModel
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.barcodescanner.BarcodeCameraViewFragment
import ai.beans.isp.barcodescanner.BarcodeCameraWithAddressEntryViewFragment
import ai.beans.isp.databinding.FragmentMapViewContainerBinding
import ai.beans.isp.events.ClearCurrentOptimization
import ai.beans.isp.events.ClearLassoedMarkers
import ai.beans.isp.events.ClearSidFilter
import ai.beans.isp.events.FireSearch
import ai.beans.isp.fragment.maps.overlays.overlayFragments.SearchResultsPanelFragment
import ai.beans.isp.events.CollapseCard
import ai.beans.isp.events.EnterLassoMode
import ai.beans.isp.events.EnterLassoPlusMode
import ai.beans.isp.events.EnterTransferMode
import ai.beans.isp.events.ExitLassoMode
import ai.beans.isp.events.ExpandCard
import ai.beans.isp.events.FinishSearch
import ai.beans.isp.events.HideCard
import ai.beans.isp.events.LassoFirstStopSelected
import ai.beans.isp.events.LassoLastStopSelected
import ai.beans.isp.events.LaunchBarCodeReader
import ai.beans.isp.events.LaunchBarCodeReaderWithAddressEntry
import ai.beans.isp.events.LaunchSearch
import ai.beans.isp.events.ShowCard
import ai.beans.isp.events.ShowLassoFirstLastStopSheet
import ai.beans.isp.events.ShowLassoLastChangeStopSheet
import ai.beans.isp.events.ShowMarkerPicker
import ai.beans.isp.events.TriggerInAppNav
import ai.beans.isp.fragment.maps.mapcontentrenderers.CustomMarkerRenderer
import ai.beans.isp.fragment.maps.mapcontentrenderers.RouteStopsRenderer
import ai.beans.isp.fragment.qr_code.TransferInCodeEntryFragment
import ai.beans.isp.fragment.qr_code.TransferStopsListFragment
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.pojo.BeansRouteInfo
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton
import ai.beans.isp.widgets.BeansBannerMessage
import ai.beans.isp.widgets.ISPToolbar
import ai.beans.isp.widgets.MapDrawOverlay
import ai.beans.isp.widgets.RouteStopsPanel.BeansRouteStopPanel
import ai.beans.isp.widgets.StopCountInfoView
import ai.beans.isp.widgets.addStopSourcePicker.AddStopSourcePickerPanel
import ai.beans.isp.widgets.addStopSourcePicker.StopSourcePickerListener
import ai.beans.isp.widgets.sidFilterWidget.SidFilterPanel

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullRouteMapFragment : BeansFragment(), StopSourcePickerListener {

    private lateinit var binding: FragmentMapViewContainerBinding
    /**
     * Stays null when the layout has no fragment under the autocomplete id, so every use has to
     * allow for its absence.
     */
    private var searchFragment: SearchFragment? = null
    private lateinit var mapFragment: MapFragmentv3

    /**
     * Bottom-sheet card for stops; its panel interaction listener is the route stops renderer, so
     * panel gestures reach that renderer.
     */
    lateinit var stopCardPanel: BeansRouteStopPanel
    lateinit var clearLassoBtn: Button
    private lateinit var exitLassoBtn: BeansAnimatingFloatingActionButton
    lateinit var routeDrawOverlay: MapDrawOverlay
    /**
     * Bottom-sheet state the stop card starts in on a fresh start; it begins as hidden, and a
     * restored instance never reapplies it.
     */
    var currentPanelVisibilityState = BottomSheetBehavior.STATE_HIDDEN
    private lateinit var addStopSourcePanel: AddStopSourcePickerPanel
    private lateinit var markerPanel: BeansMarkerPanel
    private lateinit var sidFilterPanel: SidFilterPanel

    private lateinit var routeStopsRenderer: RouteStopsRenderer
    private lateinit var customMarkerRenderer: CustomMarkerRenderer

    internal lateinit var locationHolder: LocationHolder

    private lateinit var deepLinkHolder: AppLinkDataViewModel

    private lateinit var lassoButtonsContainer: ConstraintLayout

    private lateinit var optimizeBtn: Button

    private lateinit var optimizePlusBtn: Button
    private lateinit var optimizePlusStartBtn: Button

    private lateinit var transferActionBtn: Button

    private lateinit var clearCurrentOptBtn: Button
    lateinit var customToolbar: ISPToolbar
    lateinit var stopCountInfoView: StopCountInfoView

    private lateinit var locationUtil: LocationDialogUtil2

    enum class STATE {
        SHOW_STOPS_MODE,
        SHOW_SEARCH_RESULTS_MODE,
    }

    /**
     * Both view models come from the activity's ViewModelProvider, so other fragments in the same
     * activity share the same instances.
     */
    private lateinit var routeDataViewModel: RouteStopsViewModel
    private lateinit var customMarkerImagesViewModel: CustomMarkerImagesViewModel

    var currentState : STATE? = null
    /**
     * Copied from the route info in onViewCreated before the pre-dispatch coroutine starts, and
     * read by that coroutine; it stays false when no route info is held.
     */
    var iSPreDispatchScanEnabled : Boolean = false

    private var preDispatchJob: Job? = null

    companion object {
        /**
         * Bundle key set to true when the barcode screen is opened for pre-dispatch
         * reconciliation.
         */
        const val ISPREDISPATCH = "IS_PRE_DISPATCH"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Renderers are built here and not in onCreateView so they outlive view recreation; they
        // get the map only later in onCreateView, and each plugIn is paired with an unplug in
        // onDestroy or in the search handlers.
        routeStopsRenderer = RouteStopsRenderer(this, savedInstanceState)
        routeStopsRenderer.plugIn()
        customMarkerRenderer = CustomMarkerRenderer(this, savedInstanceState)
        customMarkerRenderer.plugIn()

        // Throws if the application instance has not been set, because the Android view-model
        // factories below need a non-null Application.
        val app: Application = IspApplication.instance!!


        locationHolder = ViewModelProviders.of(requireActivity(), ViewModelProvider.AndroidViewModelFactory(app)).get(LocationHolder::class.java)
        deepLinkHolder = ViewModelProviders.of(requireActivity(), ViewModelProvider.AndroidViewModelFactory(app)).get(AppLinkDataViewModel::class.java)
        routeDataViewModel = ViewModelProviders.of(requireActivity(), ViewModelProvider.AndroidViewModelFactory(app)).get(RouteStopsViewModel::class.java)

        // Uses the default factory, unlike the three view models above, which are built through
        // AndroidViewModelFactory with the application.
        customMarkerImagesViewModel = ViewModelProviders.of(requireActivity()).get(CustomMarkerImagesViewModel::class.java)


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapViewContainerBinding.inflate(layoutInflater, container, false)
        val view = binding.root

        // The cast throws if a different fragment type sits under this id; a missing fragment is
        // allowed and leaves searchFragment null.
        childFragmentManager.findFragmentById(R.id.autocomplete_fragment)?.let {
            searchFragment = it as SearchFragment
        }
        // Unlike the search fragment, the map fragment is required: a missing or differently typed
        // fragment makes this cast throw.
        mapFragment = childFragmentManager.findFragmentById(R.id.embedded_map_view) as MapFragmentv3

        // Both renderers draw on the same map through its BeansMapFragmentInterface view.
        routeStopsRenderer.setMap(mapFragment as BeansMapFragmentInterface)
        customMarkerRenderer.setMap(mapFragment as BeansMapFragmentInterface)


        stopCardPanel = binding.containerPanel
        stopCardPanel.setOwnerFragment(this)

        // Only set the initial state on a fresh start
        if (savedInstanceState == null) {
            // When a saved state exists, the panel's current state is left untouched and this
            // preset is skipped.
            stopCardPanel.setInitVisibilityState(currentPanelVisibilityState)
        }
        stopCardPanel.setPanelInteractionListener(routeStopsRenderer)



        sidFilterPanel = binding.sidFilterPanel
        sidFilterPanel.setOwnerFragment(this)

        // Only set the initial state on a fresh start
        if (savedInstanceState == null) {
            sidFilterPanel.initVisibilityState = BottomSheetBehavior.STATE_HIDDEN
        }


        addStopSourcePanel = binding.addStopPanel
        addStopSourcePanel.setOwnerFragment(this)
        addStopSourcePanel.listener = this
        // Only set the initial state on a fresh start
        if (savedInstanceState == null) {
            addStopSourcePanel.initVisibilityState = BottomSheetBehavior.STATE_HIDDEN
        }

        markerPanel = binding.markerPanel
        // The marker picker starts hidden and is opened only through the ShowMarkerPicker event.
        markerPanel.hide()
        markerPanel.setOwnerFragment(this)

        lassoButtonsContainer = binding.routeDrawContainer

        // Must run before the in-app navigation check below, because that branch hides
        // lassoButtonsContainer and the button fields this call assigns.
        setupRouteMarking()

        // During in-app navigation every overlay panel and the lasso bar are hidden and the map
        // buttons are never wired; UntriggerInAppNav wires them later through setupMapButtons.
        if (mapFragment.isInAppNavEnabled()) {
            sidFilterPanel.visibility = View.GONE
            binding.sidFilterOverlay.visibility = View.GONE
            addStopSourcePanel.visibility = View.GONE
            markerPanel.visibility = View.GONE
            lassoButtonsContainer.visibility = View.GONE
            hideCurrentPanel()
        } else {
            setupMapButtons()
        }


        customToolbar = binding.toolbar
        stopCountInfoView = binding.stopCountInfoView
        // Toggles the stop count view and flips the arrow icon to match. For example, if the view
        // is visible, a tap hides it and shows the down arrow.
        customToolbar.titleContainer?.setOnClickListener {
            if (stopCountInfoView.visibility == View.VISIBLE) {
                stopCountInfoView.visibility = View.GONE
                customToolbar.stopsCountInfoToggle.setImageResource(R.drawable.ic_arrow_down)
            } else {
                stopCountInfoView.visibility = View.VISIBLE
                customToolbar.stopsCountInfoToggle.setImageResource(R.drawable.ic_arrow_up)
            }
        }

        // Tapping the dim overlay behind the SID filter closes the sheet and removes the overlay
        // in one step.
        binding.sidFilterOverlay.setOnClickListener {
            sidFilterPanel.hide()
            binding.sidFilterOverlay.visibility = View.GONE
        }

        return view
    }

    /**
     * onAttach runs before the fragment is created, so locationUtil exists before onViewCreated
     * starts the permission flow that uses it. The launcher it receives was registered during
     * property initialization, which is the point at which registration has to happen.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Initialize locationUtil with the ActivityResultLauncher
        locationUtil = LocationDialogUtil2(context, locationSettingsLauncher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the permission request each time the view is created; the result arrives in
        // locationPermissionLauncher's callback.
        requestLocationPermission()
        // The emitted value is ignored; every emission reads markerData again, which must be
        // non-null by then or the !! throws. A null icon list leaves the picker unchanged.
        customMarkerImagesViewModel.isNewDataAvailable.observe(viewLifecycleOwner) { isNewDataAvailable ->
            val iconList: ArrayList<IconItem>? = customMarkerImagesViewModel.markerData!!.icons
            if(iconList!=null)
                markerPanel.initMarkerList(iconList)
        }

        // Holds the route as it was when the view was created; if no route info exists yet,
        // pre-dispatch scanning stays disabled.
        val routeInfo: BeansRouteInfo? = RouteInfoHolder.get()
        if(routeInfo != null)
        {
            iSPreDispatchScanEnabled = routeInfo.require_predispatch_scan
        }


        // Runs on the IO dispatcher because the route view-model checks and the package refresh
        // below are called from it. Comparing with == true treats a null error result as no
        // errors.
        preDispatchJob = MainScope().launch(Dispatchers.IO) {
            if (RouteInfoHolder.hasErrors() == true)
                return@launch
            //If a route has no scanned items then we will check if pre-scan is enabled
            if (routeDataViewModel.allStopsAreNew() && iSPreDispatchScanEnabled) {

                //If already done and the route hasn't changed then we shouldn't do pre-dispatch scan again
                if (routeDataViewModel.isPreDispatchDone && !RouteStopsManager.routeHasChanged)
                    // Skips a second scan only when both conditions hold: a scan already happened
                    // and the route-changed flag is clear. For example, if a scan is done but the
                    // route has changed, the code continues.
                    return@launch
                val bundle = Bundle()
                bundle.putBoolean(ISPREDISPATCH, true)
                // The flag is cleared before the refresh, so a later view creation sees an
                // unchanged route unless something sets the flag again.
                RouteStopsManager.routeHasChanged = false

                //delete and refresh all existing packages
                routeDataViewModel.deleteAndRefreshPackagesInfo()

                // The scanner opens only when reconciliation is needed, and it gets the bundle
                // with ISPREDISPATCH set to true; a null result counts as nothing to reconcile.
                if (routeDataViewModel.hasPackagesToReconcile() == true) {
                    withContext(Dispatchers.Main) {
                        getMainActivity()?.launchFragment(BarcodeCameraViewFragment::class.java, bundle)
                    }
                }
            }
        }


        // Keeps the overlay in step with the SID filter sheet: expanded shows it, hidden removes
        // it.
        binding.sidFilterPanel.bottomSheetStateListener = (object : SidFilterPanel.BottomSheetStateListener {
            override fun onBottomSheetStateChanged(newState: Int) {
                binding.sidFilterOverlay.visibility = when(newState)
                {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        View.VISIBLE
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        View.GONE
                    }
                    else -> {
                        // Any other state, such as collapsed, dragging or settling, keeps the
                        // overlay's current visibility. For example, a sheet that is dragging
                        // while expanded keeps the overlay visible.
                        binding.sidFilterOverlay.visibility
                    }
                }
            }
        })

    }

    override fun onDestroyView() {
        preDispatchJob?.cancel()
        preDispatchJob = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the plugIn calls in onCreate. LaunchSearch may already have unplugged the
        // renderers, so unplug can run twice.
        routeStopsRenderer.unplug()
        customMarkerRenderer.unplug()
    }

    override fun setScreenName() {
    }

    /**
     * Hands the three click listeners to the map fragment. This is called from onCreateView only
     * when in-app navigation is off, and again after UntriggerInAppNav.
     */
    private fun setupMapButtons() {
        mapFragment.setAddStopsClickAction(addStopBtnListener)
        mapFragment.setLassoClickAction(lassoBtnListener)
        mapFragment.setSidFilterClickAction(sidFilterBtnListener)
        binding.transferIconButton.setOnClickListener(transferStopBtnListener)
    }

    /**
     * Binds the lasso bar buttons and their click actions. Their visibility is set later by the
     * turnOn…ModeButtons methods and turnOffOptimizeMode.
     */
    private fun setupRouteMarking() {
        clearLassoBtn = binding.clearRouteBtn
        exitLassoBtn = binding.closeXBtn
        routeDrawOverlay = binding.routeDrawOverlay

        optimizeBtn = binding.optimize
        optimizePlusBtn = binding.optimizePlus
        transferActionBtn = binding.transfer

        clearCurrentOptBtn = binding.clearCurrentOptBtn
        optimizePlusStartBtn = binding.optimizePlusStartBtn


        clearCurrentOptBtn.setOnClickListener {
            // Like every other bus post here, this throws if fragmentId is null, and nothing is
            // posted if BeansBusStation has no bus for that id.
            BeansBusStation.getBus(fragmentId!!)?.post(ClearCurrentOptimization())
        }

        optimizeBtn.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_OPTIMIZE, null)
            // Both optimize buttons log the same analytics event; only the renderer method
            // differs.
            routeStopsRenderer.optimizeRoute()
        }

        optimizePlusBtn.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_OPTIMIZE, null)
            routeStopsRenderer.optimizePlusRoute()
        }

        optimizePlusStartBtn.setOnClickListener(lassoPlusBtnListener)


        exitLassoBtn.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_EXIT_LASSO, null)
            turnOffOptimizeMode()
        }

        clearLassoBtn.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_CLEAR_LASSO, null)
            BeansBusStation.getBus(fragmentId!!)?.post(ClearLassoedMarkers())
            // After clearing the selection, the clear button goes back to its disabled-looking
            // background.
            clearLassoBtn.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corner_btn_disabled, null)
        }

        transferActionBtn.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_TRANSFER, null)
            routeStopsRenderer.transferStops()
        }
    }

    /**
     * Public so the same lasso-plus action can be attached to other views; here it is bound to
     * optimizePlusStartBtn.
     */
    var lassoPlusBtnListener: View.OnClickListener = View.OnClickListener {
        fireEvent(AnalyticsEvents.SELECTED_LASSO, null)
        turnOnOptimizePlusMode()
    }

    /**
     * Picks the lasso bar layout for plain optimize mode. Transfer is shown only when bulk
     * transfer is allowed. With hasOptimization true, only clear-current and optimize-plus-start
     * are shown; with false, the clear button is shown with a disabled background, and the
     * optimize button plus a banner appear only when driver optimization is allowed.
     */
    fun turnOnOptimizeModeButtons(hasOptimization: Boolean) {
        transferActionBtn.visibility = if (RouteInfoHolder.isDriverBulkTransferAllowed()) View.VISIBLE else View.GONE
        optimizePlusBtn.visibility = View.GONE
        if (hasOptimization) {
            clearLassoBtn.visibility = View.GONE
            optimizeBtn.visibility = View.GONE
            clearCurrentOptBtn.visibility = View.VISIBLE
            optimizePlusStartBtn.visibility = View.VISIBLE
        } else {
            clearLassoBtn.visibility = View.VISIBLE
            clearCurrentOptBtn.visibility = View.GONE
            optimizePlusStartBtn.visibility = View.GONE

            clearLassoBtn.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corner_btn_disabled, null)
            if (RouteInfoHolder.isDriverOptimizationAllowed()) {
                optimizeBtn.visibility = View.VISIBLE
                val beansBannerMessage = BeansBannerMessage()
                // The banner is anchored on the toolbar and uses the lasso icon.
                beansBannerMessage.showBanner(binding.toolbar, getString(R.string.select_stops_to_optimize),
                    ResourcesCompat.getDrawable(requireView().resources, R.drawable.ic_lasso, null))
            } else {
                optimizeBtn.visibility = View.GONE
            }
        }
        lassoButtonsContainer.visibility = View.VISIBLE
        routeDrawOverlay.visibility = View.VISIBLE
    }

    /**
     * Shows the lasso-plus layout: clear and optimize-plus are visible, plain optimize,
     * clear-current and optimize-plus-start are hidden, and transfer depends on whether bulk
     * transfer is allowed. Unlike optimize mode, the banner is always shown here.
     */
    fun turnOnOptimizePlusModeButtons() {
        transferActionBtn.visibility = if (RouteInfoHolder.isDriverBulkTransferAllowed()) View.VISIBLE else View.GONE
        optimizeBtn.visibility = View.GONE
        clearCurrentOptBtn.visibility = View.GONE
        optimizePlusStartBtn.visibility = View.GONE

        clearLassoBtn.visibility = View.VISIBLE
        optimizePlusBtn.visibility = View.VISIBLE
        clearLassoBtn.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corner_btn_disabled, null)

        val beansBannerMessage = BeansBannerMessage()
        beansBannerMessage.showBanner(binding.toolbar, getString(R.string.select_stops_to_optimize),
            ResourcesCompat.getDrawable(requireView().resources, R.drawable.ic_lasso, null))

        lassoButtonsContainer.visibility = View.VISIBLE
        routeDrawOverlay.visibility = View.VISIBLE
    }

    /**
     * Transfer mode always shows the transfer button, whatever the bulk-transfer setting, and uses
     * a toast instead of a banner. optimizePlusStartBtn is not changed here, so it keeps its
     * previous visibility.
     */
    fun turnOnBulkTransferModeButtons() {
        clearLassoBtn.visibility = View.VISIBLE
        optimizeBtn.visibility = View.GONE
        optimizePlusBtn.visibility = View.GONE
        transferActionBtn.visibility = View.VISIBLE
        clearCurrentOptBtn.visibility = View.GONE
        clearLassoBtn.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corner_btn_disabled, null)

        val toast = Toast.makeText(context, getString(R.string.select_stops_to_transfer), Toast.LENGTH_LONG)
        toast.setGravity(Gravity.BOTTOM, 0, 270)
        toast.show()

        lassoButtonsContainer.visibility = View.VISIBLE
        routeDrawOverlay.visibility = View.VISIBLE
    }

    /**
     * Only posts EnterLassoMode; no views change here. The button layout is applied separately
     * through turnOnOptimizeModeButtons.
     */
    private fun turnOnOptimizeMode() {
        BeansBusStation.getBus(fragmentId!!)?.post(EnterLassoMode())
    }

    private fun turnOnOptimizePlusMode() {
        BeansBusStation.getBus(fragmentId!!)?.post(EnterLassoPlusMode())
    }

    private fun turnOnTransferMode() {
        BeansBusStation.getBus(fragmentId!!)?.post(EnterTransferMode())
    }

    /**
     * Resets the views first, including turning off overlay touch so map gestures are no longer
     * captured, and then posts ExitLassoMode.
     */
    fun turnOffOptimizeMode() {
        clearLassoBtn.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corner_btn_disabled, null)
        lassoButtonsContainer.visibility = View.GONE
        routeDrawOverlay.visibility = View.GONE
        routeDrawOverlay.disableTouch()
        BeansBusStation.getBus(fragmentId!!)?.post(ExitLassoMode())
    }


    /**
     * hide, expand and collapseSmall are the three stop card states that the event handlers and
     * in-app navigation switch between.
     */
    fun hideCurrentPanel() {
        stopCardPanel.hide()
    }

    fun showCurrentPanel() {
        stopCardPanel.expand()
    }

    fun collapseSmallCurrentPanel() {
        stopCardPanel.collapseSmall()
    }


    /**
     * Does nothing when there is no main activity, because the input method manager is then null.
     */
    fun hideKeyboard()
    {
        val imm = mainActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = mainActivity?.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollapseCard) {
        // The subscriber already runs on the main thread; launching in MainScope queues the panel
        // change for a later turn of the main loop instead of running it inline.
        MainScope().launch {
            hideCurrentPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ExpandCard) {
        MainScope().launch {
            showCurrentPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HideCard) {
        MainScope().launch {
            hideCurrentPanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowCard) {
        MainScope().launch {
            showCurrentPanel()
        }
    }

    /** A search from the map's search bar or an address link opens that address's details panel. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FireSearch) {
        getMainActivity()?.launchFragment(SearchResultsPanelFragment::class.java, Bundle().apply {
            putString("ADDRESS", event.addressSuggestion)
            putString("UNIT", event.currentSelectedUnit)
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LaunchSearch) {
        // The renderers are detached while search is open; FinishSearch plugs them back in. An
        // unmatched pair leaves the renderers in the wrong state.
        MainScope().launch {
            routeStopsRenderer.unplug()
            customMarkerRenderer.unplug()

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishSearch) {
        MainScope().launch {
            routeStopsRenderer.plugIn()
            customMarkerRenderer.plugIn()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(enterRenderMode: LaunchBarCodeReader) {

        MainScope().launch {
            // Opens the scanner without the pre-dispatch bundle, so the ISPREDISPATCH flag is not
            // set.
            getMainActivity()?.launchFragment(BarcodeCameraViewFragment::class.java, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(enterRenderMode: LaunchBarCodeReaderWithAddressEntry) {

        MainScope().launch {
            getMainActivity()?.launchFragment(BarcodeCameraWithAddressEntryViewFragment::class.java, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowMarkerPicker) {
        MainScope().launch {
            markerPanel.expand()
        }
    }

    override fun setTitle() {
        // customToolbar is assigned in onCreateView, so this has to run after it or the lateinit
        // access throws.
        customToolbar.setTitle("Beans Route | Loading Route Name...")
        var infoTitle: String = requireContext().getString(R.string.routeDeliveryCountTitle, "999", "999")
        customToolbar.setMinorTitle(infoTitle)
    }

    override fun setupToolbar() {
        // The base setup runs first; after it, the toolbar gets this fragment as its parent before
        // the pre-dispatch button is set up. customToolbar must already be assigned.
        super.setupToolbar()
        customToolbar.parentFragment = this

        customToolbar.setPreDispatchButton()
    }

    fun showTransferListFragment() {
        MainScope().launch {
            getMainActivity()?.launchFragment(TransferStopsListFragment::class.java, null)
        }
    }

    /**
     * Each source closes the picker first. Scan and address entry post events that the
     * LaunchBarCodeReader handlers in this class turn into scanner screens when those events are
     * delivered here.
     */
    override fun addStopViaScan() {
        addStopSourcePanel.hide()
        BeansBusStation.getBus(fragmentId!!)?.post(LaunchBarCodeReader())
    }

    override fun addStopViaAddressEntry() {
        addStopSourcePanel.hide()
        BeansBusStation.getBus(fragmentId!!)?.post(LaunchBarCodeReaderWithAddressEntry())
    }

    override fun addStopViaTransfer() {
        addStopSourcePanel.hide()
        // Transfer-in skips the bus and opens the code-entry screen directly.
        MainScope().launch {
            getMainActivity()?.launchFragment(TransferInCodeEntryFragment::class.java, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TriggerInAppNav) {
        collapseSmallCurrentPanel()
        sidFilterPanel.visibility = View.GONE
        addStopSourcePanel.visibility = View.GONE
        markerPanel.visibility = View.GONE
        lassoButtonsContainer.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UntriggerInAppNav) {
        // Expands the stop card and wires the map buttons again. This does not change the
        // visibility of the panels that TriggerInAppNav hid.
        showCurrentPanel()
        setupMapButtons()
    }

    private var addStopBtnListener: View.OnClickListener = View.OnClickListener {
        fireEvent(AnalyticsEvents.ADD_STOP_BTN_CLICKED, null)
        // Route info is read again on every tap, so the picker always shows the current route's
        // options.
        addStopSourcePanel.routeInfo = RouteInfoHolder.routeInfo
        addStopSourcePanel.expand()
        optimizeBtn.visibility = View.GONE
    }

    private var lassoBtnListener: View.OnClickListener = View.OnClickListener {
        fireEvent(AnalyticsEvents.SELECTED_LASSO, null)
        turnOnOptimizeMode()
    }

    private var transferStopBtnListener: View.OnClickListener = View.OnClickListener {
        fireEvent(AnalyticsEvents.SELECTED_TRANSFER, null)
        turnOnTransferMode()
    }

    /**
     * Opens the SID filter together with its overlay; the overlay click and the sheet state
     * listener set in onViewCreated hide it again.
     */
    private var sidFilterBtnListener: View.OnClickListener = View.OnClickListener {
        fireEvent(AnalyticsEvents.SID_FILTER_BTN_CLICKED, null)
        sidFilterPanel.expand()
        binding.sidFilterOverlay.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowLassoFirstLastStopSheet) {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val bottomSheetView = layoutInflater.inflate(R.layout.lasso_stop_bottom_sheet, null)
        val action1TextView = bottomSheetView.findViewById<TextView>(R.id.action1)
        action1TextView.text = getString(R.string.lasso_first_stop)

        action1TextView.setOnClickListener {
            // This goes to the default EventBus, not to the fragment's BeansBusStation bus that
            // the lasso mode events use.
            EventBus.getDefault().post(LassoFirstStopSelected())

            val beansBannerMessage = BeansBannerMessage()
            beansBannerMessage.showBanner(binding.toolbar, getString(R.string.select_second_stop))

            bottomSheetDialog.dismiss()
        }
        val action2TextView = bottomSheetView.findViewById<TextView>(R.id.action2)
        action2TextView.text = getString(R.string.lasso_last_stop)
        action2TextView.setOnClickListener {
            triggerLastStopSelected()
            bottomSheetDialog.dismiss()
        }
        val cancelTextView = bottomSheetView.findViewById<TextView>(R.id.action_cancel)
        cancelTextView.setOnClickListener {
            // Cancel unselects the renderer's first stop in the route, if there is one.
            val firstStop = routeStopsRenderer.firstStopInRoute
            firstStop?.let { routeStopsRenderer.unselectMarker(it) }
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.behavior.isDraggable = false
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowLassoLastChangeStopSheet) {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val bottomSheetView = layoutInflater.inflate(R.layout.lasso_stop_bottom_sheet, null)
        val action1TextView = bottomSheetView.findViewById<TextView>(R.id.action1)
        action1TextView.text = getString(R.string.lasso_last_stop)

        action1TextView.setOnClickListener {
            triggerLastStopSelected()
            bottomSheetDialog.dismiss()
        }
        val action2TextView = bottomSheetView.findViewById<TextView>(R.id.action2)
        action2TextView.text = getString(R.string.lasso_change_first_stop)
        action2TextView.setOnClickListener {
            val firstStop = routeStopsRenderer.firstStopInRoute
            firstStop?.let { routeStopsRenderer.unselectMarker(it) }
            EventBus.getDefault().post(LassoFirstStopSelected())
            bottomSheetDialog.dismiss()
        }
        val cancelTextView = bottomSheetView.findViewById<TextView>(R.id.action_cancel)
        cancelTextView.setOnClickListener {
            val lastStop = routeStopsRenderer.lastStopInRoute
            lastStop?.let { routeStopsRenderer.unselectMarker(it) }
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.behavior.isDraggable = false
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.show()
    }

    /**
     * Posts LassoLastStopSelected on the default bus, then shows a banner saying the area is ready
     * for optimization.
     */
    private fun triggerLastStopSelected() {
        EventBus.getDefault().post(LassoLastStopSelected())

        val beansBannerMessage = BeansBannerMessage()
        beansBannerMessage.showBanner(binding.toolbar, getString(R.string.area_ready_for_optimization),
            ResourcesCompat.getDrawable(requireView().resources, R.drawable.ic_lasso, null))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ClearSidFilter) {
        // Clears every SID range held by the shared route view model.
        routeDataViewModel.clearAllSidRanges()
    }


    /**
     * Either permission is enough. For example, if fine location is denied and coarse is granted,
     * the code continues. The settings prompt appears only when location services are off, and its
     * second callback leads to locationSettingsResultOk.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
            // A permission missing from the result map counts as denied.
            val coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false

            if (fineLocationGranted || coarseLocationGranted) {
                if (!locationUtil.isLocationEnabled()) {
                    locationUtil.checkAndPromptLocationSettings(
                        { },
                        { locationSettingsResultOk(this@FullRouteMapFragment) }
                    )
                }
            } else {
                Toast.makeText(context, "Location permission is required", Toast.LENGTH_SHORT).show()
            }
        }

    private fun requestLocationPermission() {
        locationPermissionLauncher.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION))
    }


    /**
     * Handles only request code 1001. An empty grant array, which comes from a cancelled request,
     * is treated as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1001 -> { // Location permission request
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Handle the case where permission was denied
                    Toast.makeText(context, "Location permission is required", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Receives the result of the system location-settings dialog started through locationUtil.
     * RESULT_OK leads to locationSettingsResultOk on the main scope; any other result shows a
     * reminder toast.
     */
    private val locationSettingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                MainScope().launch {
                    locationSettingsResultOk(this@FullRouteMapFragment)
                }
            } else {
                // User denied location settings, handle accordingly
                Toast.makeText(requireContext(), "Please enable your location", Toast.LENGTH_SHORT).show()
            }
        }

}
