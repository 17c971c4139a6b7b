/*
 * Shows one stop on an embedded map with its card. onCreate builds a marker renderer that offers
 * the marker picker and reads the stop id. onCreateView hands the child map to that renderer and
 * starts both panels hidden. onViewCreated loads the stop off the main thread, fills the card and
 * centres the map on the stop. The marker panel's icon list follows the activity-scoped
 * CustomMarkerImagesViewModel. The stop load is held in stopLoadJob so onDestroyView can cancel
 * it.
 */
package ai.beans.isp.fragment

import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.databinding.FragmentAddressDetailsMapBinding
import ai.beans.isp.fragment.maps.MapFragmentv3
import ai.beans.isp.fragment.maps.mapcontentrenderers.CustomMarkerRenderer
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.widgets.RoundMapButton

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Map screen for one address without apartments: the custom markers around it and the stop's
 * card, the map centred on the stop. Sibling of ApartmentDetailsMapFragment, same arguments.
 */
class AddressDetailsMapFragment : BeansFragment() {

    /**
     * Found among the child fragments in onCreateView; when it is null the renderer gets no map
     * and the stop is not centred.
     */
    var mapFragment: MapFragmentv3? = null
    var customMarkerRenderer: CustomMarkerRenderer? = null
    var customMarkerImagesViewModel: CustomMarkerImagesViewModel? = null
    lateinit var binding: FragmentAddressDetailsMapBinding
    /**
     * Read from the STOP_ID argument; when it is absent, onViewCreated sets up the icon observer
     * and loads no stop.
     */
    var routeStopId: String? = null
    /**
     * The coroutine that loads the stop; onDestroyView cancels and clears it.
     */
    private var stopLoadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The renderer is created and plugged in before any view exists, and gets its map later in
        // onCreateView.
        customMarkerRenderer = CustomMarkerRenderer(this, savedInstanceState).apply { plugIn() }
        customMarkerRenderer?.showMarkerPicker = true
        routeStopId = arguments?.getString("STOP_ID")
        // Scoped to the activity, so the icon data is shared with the activity's other fragments.
        customMarkerImagesViewModel = ViewModelProviders.of(requireActivity()).get(CustomMarkerImagesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddressDetailsMapBinding.inflate(inflater, container, false)
        mapFragment = childFragmentManager.findFragmentById(R.id.embedded_map_view) as MapFragmentv3?
        mapFragment?.let { customMarkerRenderer?.setMap(it) }
        // Both panels start hidden; the container panel is shown only once the stop has loaded.
        binding.markerPanel.hide()
        binding.markerPanel.setOwnerFragment(this)
        binding.containerPanel.setOwnerFragment(this)
        binding.containerPanel.setCurrentPanelVisibilityState(BottomSheetBehavior.STATE_HIDDEN)
        binding.root.findViewById<RoundMapButton>(R.id.nav_back)?.setMapButtonlistener(object : RoundMapButton.MapButtonListener {
            override fun buttonClicked(btnId: Int, state: Boolean) {
                activity?.onBackPressed()
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the observer goes away with the view. markerData
        // must be set whenever the flag changes, since it is read with !!.
        customMarkerImagesViewModel?.isNewDataAvailable?.observe(viewLifecycleOwner, Observer<Boolean> {
            customMarkerImagesViewModel!!.markerData!!.icons?.also { binding.markerPanel.initMarkerList(it) }
        })
        val stopId = routeStopId ?: return
        // The database read runs on Dispatchers.IO and the result is used back on the main thread.
        // A null stop ends the job without touching the UI.
        stopLoadJob = MainScope().launch {
            val stop: RouteStop = withContext(Dispatchers.IO) { RouteStopsManager.getStopDetails(stopId) } ?: return@launch
            // The view can be gone by the time the read returns; the job stops rather than filling
            // panels of a destroyed view.
            if (this@AddressDetailsMapFragment.view == null) return@launch
            binding.containerPanel.show(stop, null)
            (stop.display_position ?: stop.position)?.let { point ->
                mapFragment?.setCurrentLocation(Location("").apply {
                    // display_position is preferred over position, and the chosen point must have
                    // both lat and lng, as they are read with !!.
                    latitude = point.lat!!
                    longitude = point.lng!!
                }, null, true)
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling before super keeps a load still running from showing the card after the view
        // is torn down.
        stopLoadJob?.cancel()
        stopLoadJob = null
        super.onDestroyView()
    }

    override fun setTitle() {
    }

    override fun setScreenName() {
        setScreenName("address_details_map_fragment")
    }

    override fun hideBottomBar(): Boolean {
        return true
    }
}
