/*
 * Creates a stop on the current route from an address picked in a child SearchFragment, with an
 * optional tracking number. When the view is built, it starts the child's address selection flow.
 * The child's choice arrives as a FireSearch EventBus event. A non-empty tracking number sends a
 * packed label through addStop; otherwise the stop goes through RouteStopsManager.createNewStop.
 * Progress and success are shown with HUDs, failures with alert dialogs whose Search button
 * restarts address selection. A successful add sets stopsAdded, so onDestroy posts
 * GetAllStopsFromServer, while FinishSearch clears the child's data and navigates back.
 */
package ai.beans.isp.barcodescanner

import ai.beans.common.analytics.fireEvent
import ai.beans.common.networking.ApiError
import ai.beans.common.networking.Envelope
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.FinishSearch
import ai.beans.isp.events.FireSearch
import ai.beans.isp.events.GetAllStopsFromServer
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.networking.addStop
import ai.beans.isp.pojo.ScanningResponse
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * BarcodeCameraWithAddressEntryViewFragment
 * Lets the user add a stop to the current route by entering an address, optionally with a tracking number
 *
 */
class BarcodeCameraWithAddressEntryViewFragment : BeansFragment() {

    /** UI Fields **/
    var backButton: BeansAnimatingFloatingActionButton? = null
    var infoText: TextView? = null
    /**
     * Assigned in onAttachFragment and null until then, which is why every use below is null-safe
     * and silently does nothing before attachment.
     */
    var searchFragment: SearchFragment? = null
    /**
     * Set only after a stop is created, and read once in onDestroy to decide whether the stop list
     * must be reloaded.
     */
    var stopsAdded = false
    /**
     * Cancelled in onDestroy, so FireSearch work started in it stops with the fragment; the
     * separate MainScope() instances created below are not tied to this cancellation.
     */
    private val uiScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.address_entry_fragment_layout, container, false)

        infoText = root.findViewById(R.id.infoText)

        // show label entry panel
        fireEvent(AnalyticsEvents.SEARCH_FOR_STOP_BTN_CLICKED, null)
        // Clears any previous tracking number before selection starts; if the child has not
        // attached yet, both calls are skipped because searchFragment is null.
        searchFragment?.clearTrackingNumberEntry()
        searchFragment?.launchAddressSelectionFlow()

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is cancelled before the refresh is posted, so no pending add can run after the
        // reload request.
        uiScope.cancel()

        if (stopsAdded) {
            EventBus.getDefault().post(GetAllStopsFromServer())
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is SearchFragment) {
            searchFragment = childFragment

            //Set up the launcher bundle arguments
            val givenBundle = Bundle()
            // A fresh Bundle replaces whatever arguments the child had, so these two flags are the
            // only arguments it receives.
            givenBundle.putBoolean("START_HIDDEN", true)
            givenBundle.putBoolean("ENABLE_LAUNCHER_PANEL", false)
            searchFragment?.arguments = givenBundle
        }
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun handleBottomBarVisibility(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun setTitle() {
    }

    override fun setScreenName() {
        super.setScreenName("barcode_camera_view")
    }

    /**
     * With a message, the dialog offers OK and a Search button that re-launches address selection;
     * with a null message it shows a generic error with OK only. The click lambdas read dialog,
     * which is assigned before show() so it is set by the time any button can be pressed.
     */
    fun showAlert(msg: String?) {
        var dialog: AlertDialog? = null
        val builder = AlertDialog.Builder(context)

        if (msg != null) {
            builder.setTitle(getString(R.string.error))
            builder.setMessage(msg)
            builder.setNegativeButton(android.R.string.ok) { _, _ -> dialog?.cancel() }
            builder.setPositiveButton(R.string.search) { _, _ ->
                fireEvent(AnalyticsEvents.SEARCH_FOR_STOP_BTN_CLICKED_IN_ALERT, null)
                dialog?.cancel()
                searchFragment?.launchAddressSelectionFlow()
            }
            dialog = builder.create()
        } else {
            builder.setTitle(R.string.error)
            builder.setNeutralButton(android.R.string.ok, null)
            builder.setMessage(R.string.something_went_wrong)
            dialog = builder.create()
        }
        dialog.show()
    }

    /**
     * Show the error alert view
     */
    fun showNetworkErrorAlert(error: ApiError?) {

        // Three outcomes: a server error with its text, a route-not-found notice for HTTP 204, or
        // a generic network failure when no error object exists.
        val builder = AlertDialog.Builder(context)
        val dialog: AlertDialog

        if (error != null) {

            // A missing status or any status other than 204 shows the server's message, while
            // exactly 204 is reported as having no route.
            if (error.httpError == null || error.httpError != 204) {
                builder.setTitle(R.string.error)
                var errorString = error.message
                // The first error reason overrides the message, e.g. message "m" with reasons
                // ["r1","r2"] shows "r1"; an empty list keeps "m".
                if (error.errorReasons != null && error.errorReasons!!.isNotEmpty()) {
                    errorString = error.errorReasons!![0]
                }
                builder.setMessage(errorString)
                builder.setNegativeButton(android.R.string.ok) { dialog, which -> dialog?.cancel() }
                builder.setPositiveButton(R.string.search) { dialog, which ->
                    fireEvent(AnalyticsEvents.SEARCH_FOR_STOP_BTN_CLICKED_IN_ALERT, null)
                    dialog?.cancel()
                    searchFragment?.launchAddressSelectionFlow()
                }

                dialog = builder.create()
            } else {
                fireEvent(AnalyticsEvents.STOP_CREATION_FAILED_DUE_TO_NO_ROUTE, null)

                builder.setTitle(R.string.route_not_found)
                builder.setNeutralButton(android.R.string.ok, null)
                builder.setMessage(R.string.need_route_message)
                dialog = builder.create()
            }
        } else {
            fireEvent(AnalyticsEvents.STOP_CREATION_FAILED_DUE_TO_NETWORK_ERROR, null)
            builder.setTitle(R.string.error)
            builder.setNeutralButton(android.R.string.ok, null)
            builder.setMessage(R.string.something_went_wrong)
            dialog = builder.create()
        }


        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FireSearch) {
        // The HUD stays up until one of the add paths calls hideHUD.
        uiScope.launch(Dispatchers.Main) {

            showHUD(getString(R.string.adding_stop, event.addressSuggestion))

            // Only a non-null, non-empty tracking number takes the label upload path; null or ""
            // goes through createNewStop.
            if (event.trackingNumber?.isNotEmpty() == true) {
                addStopUsingTrackingAddressAndTrackingNumber(event)
            } else {
                addStopUsingAddress(event)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishSearch) {
        // Runs in a new MainScope rather than uiScope, so onDestroy does not cancel it.
        MainScope().launch(Dispatchers.Main) {
            searchFragment?.clearAddressData()
            mainActivity?.onBackPressed()
        }
    }

    /**
     * Appends one payload to the list and stamps the list with the current route's account and
     * route ids; both ids become null if RouteInfoHolder has no route.
     */
    private fun addBarcodeToList(scannedLabels: ScannedLabels, barcodeType: BarcodeType, rawString: String) {
        // Take the raw payload string and create a barcode payload
        val barcodePayload = BarcodePayload(barcodeType)

        // Populate the data for the payload
        PayloadPackager.populate(barcodePayload, rawString)

        // Add the barcode to the list
        scannedLabels.labels.add(barcodePayload)

        // Set the properties for the scanned labels
        scannedLabels.account_buid = RouteInfoHolder.get()?.account_buid

        // Set the id
        scannedLabels.list_route_id = RouteInfoHolder.get()?.list_route_id

    }

    private suspend fun addStopUsingTrackingAddressAndTrackingNumber(event: FireSearch) {
        // Builds newline-separated key lines, e.g. suggestion A, no unit and tracking T give
        // "Address:A\ntracking:T"; the unit line is inserted between them when present.
        var rawContent = "Address:" + event.addressSuggestion

        if (event.currentSelectedUnit != null) {
            rawContent += "\n"
            rawContent += "address_line2:" + event.currentSelectedUnit

        }

        if (event.trackingNumber?.isNotEmpty() == true) {
            rawContent += "\n"
            rawContent += "tracking:" + event.trackingNumber
        }

        // Build the scan list
        val scanList = ScannedLabels()

        // Take the raw payload string and create a barcode payload
        addBarcodeToList(scanList, BarcodeType.FEDEX_ADDRESS, rawContent)

        // Now that we have our payload, upload the barcodes to the server
        var scanningResponse: Envelope<ScanningResponse>? = null
        // The result is awaited right away, so the upload runs in sequence; a null
        // scanningResponse afterwards means addStop returned null.
        val deferred = MainScope().async {
            scanningResponse = addStop(scanList)
        }

        // Wait for the task to complete
        deferred.await()

        // The progress HUD is removed before any alert or success HUD is shown.
        hideHUD()

        if (scanningResponse == null) {
            showNetworkErrorAlert(null)
            return
        }

        // See if there was an error returned from the server
        if (scanningResponse?.error != null) {
            showNetworkErrorAlert(scanningResponse?.error)
            return
        }

        // We received data back, let's handle it
        val scanResponse = scanningResponse?.data!!

        var stopCreationFailedDueToPropertyMismatch = false

        if (scanResponse.failed_item_count != null) {
            // Every received item failing counts as a failed creation, e.g. received 1 and failed
            // 1; received 2 and failed 1 does not. received_item_count is force-unwrapped here, so
            // it must be non-null whenever failed_item_count is.
            if (scanResponse.received_item_count!! == scanResponse.failed_item_count!!) {
                stopCreationFailedDueToPropertyMismatch = true
            }
        }

        // Determine which mechanism was used to add the stop
        if (stopCreationFailedDueToPropertyMismatch) {
            fireEvent(AnalyticsEvents.STOP_CREATION_FAILED_2_D, null)

            // The first failed label's message is shown if there is one; otherwise the generic
            // error alert appears.
            val errorItem = scanResponse.failed_labels?.firstOrNull()
            if (errorItem != null) {
                showAlert(errorItem.message)
            } else {
                showNetworkErrorAlert(null)
            }
            return

        } else if (scanResponse.failed_item_count == 0) {
            fireEvent(AnalyticsEvents.STOP_CREATED_FROM_TRACKING_NUM, null)
        } else {
            fireEvent(AnalyticsEvents.STOP_CREATED_FROM_ADDRESS, null)
        }

        // Set the property that we added a stop so we can refresh the list downstream
        stopsAdded = true

        // The success HUD stays up for 2000 ms before it is hidden and the launcher panel is
        // closed.
        showSuccessHUD(getString(R.string.stop_added_to_route))

        // wait 2 seconds
        val deferreds = MainScope().async {
            delay(2000)
        }
        // Wait for the task to complete
        deferreds.await()

        // Remove our loading bar
        hideHUD()

        // Hide the launcher panel
        searchFragment?.hideLauncherPanel()
    }

    private suspend fun addStopUsingAddress(event: FireSearch) {

        fireEvent(AnalyticsEvents.SEND_SEARCH_ADDRESS_WITHOUT_TRACKING, null)

        // A null result is treated as success, just like a result whose success flag is true.
        val errorTest = RouteStopsManager.createNewStop(event.addressSuggestion, event.currentSelectedUnit)

        if (errorTest != null && !errorTest.success) {
            showNetworkErrorAlert(errorTest.error)
        } else {
            // Success
            fireEvent(AnalyticsEvents.STOP_CREATED_FROM_SEARCH_ADDRESS_WITHOUT_TRACKING, null)

            // Display the added stop message
            showSuccessHUD(getString(R.string.stop_added_to_route))

            // wait 2 seconds
            val deferreds = MainScope().async {
                delay(2000)
            }
            // Wait for the task to complete
            deferreds.await()

            // Hide the loading bar
            hideHUD()
        }
        // Uses the same condition as the success branch above. hideHUD then runs on both paths,
        // which also clears the progress HUD left up when the error alert was shown.
        if (errorTest == null || errorTest.success) stopsAdded = true
        // Hide the loading bar
        hideHUD()
    }

}
