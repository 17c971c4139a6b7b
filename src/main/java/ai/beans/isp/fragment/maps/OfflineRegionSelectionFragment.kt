/*
 * Screen for choosing a map area to fetch for offline use. It hosts an embedded MapFragmentv3 and
 * a SearchFragment found in its layout, plus a SimpleRouteRenderer that is plugged in during
 * onCreate and unplugged in onDestroy. When the map signals ready while this fragment is resumed,
 * the map buttons are hidden. Each MapMoved event refreshes the estimated download size and the
 * zoom label. The download button asks the map for tiles of the visible region at zoom 14 to 18.
 */
package ai.beans.isp.fragment.maps

import ai.beans.common.MapMoved
import ai.beans.common.location.LocationHolder
import ai.beans.common.maps.BeansMapFragmentInterface
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.widgets.CommonToolbar
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.fragment.maps.mapcontentrenderers.SimpleRouteRenderer
import ai.beans.isp.fragment.search.SearchFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import java.text.DecimalFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OfflineRegionSelectionFragment : BeansFragment() {

    /**
     * Scoped to the hosting activity through ViewModelProviders, so sibling fragments of that
     * activity get the same instance.
     */
    var locationHolder: LocationHolder? = null
    var customToolbar: CommonToolbar? = null
    var currentState: STATE? = null
    var mapFragment: MapFragmentv3? = null
    var searchFragment: SearchFragment? = null
    var currentPanelVisibilityState: Int = 5
    var routeStopsRenderer: SimpleRouteRenderer? = null
    var downloadSizeText: TextView? = null
    var downloadBtn: Button? = null
    var zoomLevel: TextView? = null

    /**
     * Two display modes: listing route stops or showing search results.
     */
    enum class STATE {
        SHOW_STOPS_MODE,
        SHOW_SEARCH_RESULTS_MODE,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view exists, because onCreateView hands it the map and expects it to
        // be ready.
        routeStopsRenderer = SimpleRouteRenderer(this, savedInstanceState).apply { plugIn() }

        // activity!! and IspApplication.instance!! throw if the fragment is unattached or the
        // application instance is unset.
        locationHolder =
                ViewModelProviders
                        .of(activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!))
                        .get(LocationHolder::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view =
                inflater.inflate(R.layout.offline_area_selection_fragment, container, false)

        // The lookups find child fragments declared in the layout just inflated. The cast throws
        // if the fragment at that id has another type.
        childFragmentManager?.findFragmentById(R.id.autocomplete_fragment)?.let {
            searchFragment = it as SearchFragment
        }
        // If no map fragment is found, the renderer gets no map and no ready observer is
        // registered, so the map buttons stay as they are.
        val embeddedMap = childFragmentManager?.findFragmentById(R.id.embedded_map_view)
        if (embeddedMap != null) {
            mapFragment = embeddedMap as MapFragmentv3
            routeStopsRenderer?.setMap(mapFragment!!)
            val mapInterface = mapFragment as BeansMapFragmentInterface
            // The observer is bound to the view lifecycle, and the RESUMED check keeps setup from
            // running while paused; a ready signal arriving before resume is skipped.
            mapFragment!!.mapReadyFlag?.observe(viewLifecycleOwner) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Only a true value triggers setup; a false ready flag is ignored.
                    if (it) {
                        setupCacheManager()
                        mapFragment?.showMapButtons(false)
                    }
                }
            }
        }

        customToolbar = view?.findViewById(R.id.commonToolbar)
        downloadSizeText = view?.findViewById(R.id.downloadSizeText)
        zoomLevel = view?.findViewById(R.id.zoomLevel)
        downloadBtn = view?.findViewById(R.id.downloadRegion)

        // The zoom range 14 to 18 matches the one used for the size estimate. context!! throws if
        // the fragment is detached at click time. The cast fails if no embedded map was found.
        downloadBtn?.setOnClickListener {
            (mapFragment as BeansMapFragmentInterface).downloadTilesForVisibleRegion(context!!, 14, 18)
        }
        return view
    }

    private fun setupCacheManager() {
        val mapInterface = mapFragment as BeansMapFragmentInterface
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Mirrors the plugIn call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        routeStopsRenderer?.unplug()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun hideKeyboard() {
        // If mainActivity is null, imm is null and the hide call is skipped.
        val imm = mainActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = mainActivity?.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun setScreenName() {
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun setTitle() {
        // The title is set only when the toolbar and its title view both exist.
        customToolbar?.title?.text = "Select Region"
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // The back arrow defers to the activity's back handling; requireActivity throws if the
        // fragment is detached.
        toolbar?.setLeftBackButton { requireActivity().onBackPressed() }
    }

    /**
     * Handled on the main thread, so the text views below can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MapMoved) {
        handleMapMovement(event)
    }

    private fun handleMapMovement(msg: MapMoved) {
        // The cast fails when mapFragment is null, which happens if no embedded map was found in
        // the layout.
        val mapInterface = mapFragment as BeansMapFragmentInterface

        // Call only when map is ready
        if (mapInterface.isMapReady) {
            // The estimate spans zoom 14 to 18, matching the download request.
            val tileInfo = mapInterface.getTileInfoForCurrentBounds(14, 18)

            val df = DecimalFormat("")
            downloadSizeText?.text =  df.format(tileInfo?.estimatedDownloadSize)
            // The zoom label is refreshed together with the size on each map move, so both match
            // the current view.
            zoomLevel?.text = mapInterface.currentZoomLevel.toString()
        }
    }
}
