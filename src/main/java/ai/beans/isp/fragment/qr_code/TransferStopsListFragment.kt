/*
 * Shows a list of stops marked for transfer and turns them into a QR code handoff. On creation it
 * takes the transfer list and route stops view models from the host activity. It builds display
 * rows into routeStops and hands them to the adapter, and expand and collapse events later splice
 * child rows into and out of that same list. The Transfer toolbar button sends the row ids to
 * getTransferToken, and on success opens DisplayQRCode and sets readyToPop, which onResume uses to
 * leave this screen once the user comes back. Status changes are applied at once or routed through
 * a StopConfirmationFragment, whose completion event returns here.
 */
package ai.beans.isp.fragment.qr_code

import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.location.LocationHolder
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.widgets.CommonToolbar
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.application.viewModels.TransferStopsListViewModel
import ai.beans.isp.barcodescanner.TransferStopsPayload
import ai.beans.isp.barcodescanner.TransferToken
import ai.beans.isp.events.CollapseStopItem
import ai.beans.isp.events.ExpandStopItem
import ai.beans.isp.events.GoToNextStop
import ai.beans.isp.events.StopConfirmationDataCompleted
import ai.beans.isp.events.StopListItemSelected
import ai.beans.isp.fragment.AddressDetailsMapFragment
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.fragment.maps.overlays.FragmentContainerPanel
import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationFragment
import ai.beans.isp.networking.getTransferToken
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.utils.PrefManager

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferStopsListFragment : BeansFragment() {
    /**
     * Both view models are obtained with activity!! as owner, so this fragment shares the same
     * instances as any other fragment of that activity asking for these classes.
     */
    private var transferStopsListViewModel: TransferStopsListViewModel? = null
    var routeStopsViewModel: RouteStopsViewModel? = null
    var listView: RecyclerView? = null
    var adapter: TransferListAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var smoothScroller: LinearSmoothScroller? = null
    var containerPanel: FragmentContainerPanel? = null
    var customToolbar: CommonToolbar? = null
    /**
     * Rows in adapter order: parent rows, plus child rows placed directly after an expanded
     * parent; the positions carried by the bus events index into this list.
     */
    var routeStops: ArrayList<RouteListDisplayModel> = ArrayList()
    /**
     * Set once the QR screen is launched; it is saved under READY_TO_POP and read back in
     * onCreate, so a recreated fragment still pops on its next resume.
     */
    var readyToPop = false
    /**
     * Kept so onDestroyView can cancel a token request that is still running and dismiss its HUD.
     */
    private var transferJob: Job? = null
    lateinit var prefs : PrefManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            readyToPop = savedInstanceState.getBoolean("READY_TO_POP", false)

        }
        val ctx = context
        transferStopsListViewModel =
            ViewModelProviders.of(activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance as Application))
                .get(TransferStopsListViewModel::class.java)
        routeStopsViewModel =
            ViewModelProviders.of(activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance as Application))
                .get(RouteStopsViewModel::class.java)
        // SNAP_TO_START makes a scrolled-to row align with the top of the list instead of
        // scrolling only until it becomes visible.
        smoothScroller = object : LinearSmoothScroller(ctx) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
        // The adapter is created in onCreate, before any view exists, so onCreateView can attach
        // it to each new RecyclerView; it gets a reference back to this fragment.
        adapter = TransferListAdapter(ctx!!).also {
            it.ownerFragment = this
        }
        prefs = PrefManager(ctx)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView has attached the adapter, so the setData and notify calls reach
        // a live list.
        renderStopList()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLeftToolbarButton(getString(android.R.string.cancel), View.OnClickListener {
            getMainActivity()?.onBackPressed()
        })
        setRightToolbarButton(getString(R.string.transfer), View.OnClickListener {
            showHUD(getString(R.string.generate_qr))
            // The token request is awaited on the main scope, and hideHUD runs before the result
            // is checked, so the HUD clears on success, on failure and on a null response; a null
            // response shows nothing.
            transferJob = MainScope().launch {
                var response = MainScope().async {
                    getTransferToken(getTransferStopsPayload())
                }.await()
                hideHUD()
                response?.let {
                    if (it.success) {
                        displayQRCode(it.data)
                    } else {
                        val homeActivity = (getMainActivity() as HomeActivityV2)
                        homeActivity.showNetworkErrorAlert(it.error)
                    }
                }
            }
        })
    }

    /**
     * A null token does nothing; readyToPop is set before the launch so that onResume pops this
     * screen when the user returns from the QR code.
     */
    private fun displayQRCode(transferToken: TransferToken?) {
        transferToken?.let {
            val mBundle = Bundle()
            mBundle.putString("transfer_token",transferToken.transfer_token)
            mBundle.putString("short_code", transferToken.short_code)
            readyToPop = true
            getMainActivity()?.launchFragment(DisplayQRCode::class.java, mBundle, false, true)
        }

    }

    /**
     * Rebuilds routeStops from scratch, so any expanded child rows are dropped; a null or empty
     * list leaves the adapter empty. Child stops are only stored on the row model here and are
     * inserted as rows later by ExpandStopItem.
     */
    private fun renderStopList() {
        val transferList = transferStopsListViewModel?.transferList?.value
        if (transferList != null && transferList.isNotEmpty()) {
            routeStops.clear()
            for (stop in transferList) {
                val rowModel = RouteListDisplayModel(stop)
                val childStops = routeStopsViewModel?.getChildStopsForParent(stop.list_item_id)
                if (childStops != null && childStops.isNotEmpty()) {
                    rowModel.childStops = childStops
                }
                routeStops.add(rowModel)
            }
        } else {
            routeStops.clear()
        }
        adapter?.setData(routeStops)
        adapter?.notifyDataSetChanged()
        updateTitle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("READY_TO_POP", readyToPop)
    }

    override fun onDestroyView() {
        // hideHUD runs only for a job that is still active, because a finished job has already
        // hidden the HUD itself.
        transferJob?.let {
            if (it.isActive) {
                it.cancel()
                hideHUD()
            }
        }
        transferJob = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.transfer_list_fragment, container, false)
        listView = root.findViewById(R.id.transferListView)
        listView!!.let {
            // The adapter is attached to the RecyclerView before it is set as the list's adapter.
            ViewCompat.setNestedScrollingEnabled(it, false)
            adapter?.attachAdapterToRecyclerView(it)
            it.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            layoutManager?.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = layoutManager
        }
        return root
    }

     /**
      * Account and route ids come from RouteInfoHolder and are null when it holds no route. One
      * RouteStop carrying only list_item_id is built per row, including expanded child rows: with
      * two parents, one of them expanded with three children, five stops are sent.
      */
     fun getTransferStopsPayload() : TransferStopsPayload {
        val payload = TransferStopsPayload()
        payload.account_buid = RouteInfoHolder.get()?.account_buid
        payload.list_route_id = RouteInfoHolder.get()?.list_route_id
        val stops = ArrayList<RouteStop>()
        for (stop in routeStops) {
            stops.add(RouteStop(stop.stop?.list_item_id))
        }
        payload.stops = stops
         return payload
    }

    override fun onResume() {
        super.onResume()

        // The QR code has already been shown, so leave this screen
        if(readyToPop){
            // Launching on the main dispatcher defers the back press until after onResume has
            // returned, instead of popping from inside the lifecycle call.
            MainScope().launch {
                getMainActivity()?.onBackPressed()
            }
        } else {
            containerPanel?.launchPanel()
        }
    }

    fun scrollToPos(pos: Int) {
        // Negative positions are ignored; the scroll is posted so it runs after any layout pass
        // that is pending.
        if (pos >= 0) {
            MainScope().launch {
                smoothScroller?.targetPosition = pos
                listView?.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    fun updateTitle() {
        customToolbar?.title?.text = "Transfer Stops List"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StopListItemSelected) {
        // The row's isExpanded flag selects whether the adapter records this row as expanded or
        // closes the current one; the list scrolls to the row in both cases.
        if (event.rowModel.isExpanded) {
            adapter?.setCurrentExpandedRow(event.position)
        } else {
            adapter?.closeCurrentExpandedRow()
        }
        MainScope().launch {
            smoothScroller?.targetPosition = event.position
            listView?.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GoToNextStop) {
        showNextStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ExpandStopItem) {
        // Children are inserted right after the parent. With the parent at position 2 and three
        // children, they land at 3, 4 and 5, notifyItemRangeInserted(3, 3) runs, and later rows
        // shift down by three.
        val childStops = routeStopsViewModel?.getChildStopsForParent(event.rowModel.stop?.list_item_id)
        if (childStops != null && childStops.isNotEmpty()) {
            var idx = event.position + 1
            for (stop in childStops) {
                routeStops.add(idx, RouteListDisplayModel(stop))
                idx++
            }
            adapter?.setCurrentExpandedRow(event.position)
            adapter?.notifyItemRangeInserted(event.position + 1, childStops.size)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollapseStopItem) {
        // The number of rows removed is the child count returned now, starting at position + 1, so
        // it must match the count inserted when the row was expanded.
        val childStops = routeStopsViewModel?.getChildStopsForParent(event.rowModel.stop?.list_item_id)
        if (childStops != null && childStops.isNotEmpty()) {
            // The child rows follow the parent row; each removal shifts the next one into this index
            val idx = event.position + 1
            for (stop in childStops) {
                routeStops.removeAt(idx)
            }
            adapter?.notifyItemRangeRemoved(event.position + 1, childStops.size)
        }
    }

    fun showNextStop() {
        routeStopsViewModel?.moveToNextStop()
    }

    fun showStopDetails(currentStop: RouteStop?) {
        // The location holder is also scoped to the activity; the latitude and longitude are added
        // only when a current location is known.
        val locationHolder = ViewModelProviders.of(activity!!, ViewModelProvider
            .AndroidViewModelFactory(IspApplication.instance as Application)).get(LocationHolder::class.java)
        locationHolder?.let {
            val bundle = Bundle()
            // currentStop!! throws on a null stop; has_apartments selects which details fragment
            // opens.
            bundle.putString("ADDRESS", currentStop!!.address)
            bundle.putString("UNIT", currentStop.unit)
            bundle.putString("UNIT", currentStop.unit)
            bundle.putString("STOP_ID", currentStop.list_item_id)
            it.currentLocation?.let {
                val point = GeoPoint()
                point.lat = it.latitude
                point.lng = it.longitude
                bundle.putString("LATITUDE", point.latitudeAsString())
                bundle.putString("LONGITUDE", point.longitudeAsString())
            }
            if (currentStop.has_apartments) {
                getMainActivity()?.launchFragment(ApartmentDetailsMapFragment::class.java, bundle)
            } else {
                getMainActivity()?.launchFragment(AddressDetailsMapFragment::class.java, bundle)
            }

        }
    }

    fun handleStopStatusChange(stop: RouteStop, status: RouteStopStatus) {
        MainScope().launch {
            MainScope().launch {
                // The status is read before the update, so GoToNextStop is posted only when the
                // stop was NEW or IN_PROCESS before this change, and only if a bus exists for this
                // fragment's id.
                val currentStatus = stop.status
                RouteStopsManager.updateStopAsync(stop, status)
                updateTitle()
                val bus = BeansBusStation.BusStation.getBus(getFragmentId()!!)
                if (bus != null && (currentStatus == RouteStopStatus.NEW
                            || currentStatus == RouteStopStatus.IN_PROCESS)) {
                    bus.post(GoToNextStop())
                }
            }
        }
    }

    fun updateStopStatus(stop: RouteStop, status: RouteStopStatus) {
        val routeNeedDocumentation = RouteInfoHolder.doesRouteNeedDocumentation()
        val askForCustomerProof = prefs.askForDeliveryProof()
        // The status is applied at once only when the route needs no documentation and no delivery
        // proof is asked for; otherwise the dialog receives the stop id, the current and new
        // status, and the signature flag.
        if (!routeNeedDocumentation && !askForCustomerProof) {
            handleStopStatusChange(stop, status)
        } else {
            val fragment = StopConfirmationFragment()
            val bundle = Bundle()
            bundle.putString("STOP_ID", stop.list_item_id)
            bundle.putString("CURRENT_STOP_STATUS", stop.status.toString())
            bundle.putString("NEW_STOP_STATUS", status.toString())
            bundle.putBoolean("STOP_SIGNATURE_REQUIRED", stop.signature_required)

            fragment.setArguments(bundle)
            // The dialog's result comes back through the StopConfirmationDataCompleted event
            // handled below.
            fragment.show(childFragmentManager, "proofs_data")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StopConfirmationDataCompleted) {
        MainScope().launch {
            // The stop is fetched again by id on the IO dispatcher; if nothing is found, no status
            // change is made.
            val stop = MainScope().async(Dispatchers.IO) {
                RouteStopsManager.getStopDetails(event.stopId)
            }.await()
            stop?.let {
                handleStopStatusChange(it, event.status)
            }

        }
    }

    override fun handleBack(): Boolean {
        // The shared transfer list is cleared before the default back handling runs, because its
        // view model belongs to the activity and outlives this fragment.
        transferStopsListViewModel?.clearList()

        return super.handleBack()

    }

    override fun setScreenName() {

    }
    override fun setTitle() {
        customToolbar?.title?.text = "Beans Route"
    }

    override fun setupToolbar() {
        super.setupToolbar()
        val toolbar = getToolbar()
        toolbar?.title?.text = "Transfer List"
    }

    override fun hideBottomBar(): Boolean {
        return true
    }
}
