/*
 * Shows a full-screen dialog listing event codes for confirming a stop and reports the tapped
 * code. onCreateView inflates the layout and calls setupList, which reads a view model shared
 * across the activity, configures the adapter and then loads codes on a background coroutine.
 * Tapping a code reaches onEventCodeSelected, which posts a StopConfirmationReasonEvent on the
 * parent bus and closes the dialog. The public flags and currentShipperName are read only inside
 * setupList, so they must be set before the view is created.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.common.analytics.fireScreenViewEvent
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.StopConfirmationEventsViewModel
import ai.beans.isp.events.StopConfirmationReasonEvent
import ai.beans.isp.fragment.stopConfirmation.interfaces.EventCodeAndReasonsFieldSelectionListener

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StopConfirmationReasonPickerDialog() : BeansFragment(), EventCodeAndReasonsFieldSelectionListener {
    /**
     * Created in setupList, so it must not be touched before onCreateView has run.
     */
    lateinit var adapter: ReasonCodeListAdapter
    var list: RecyclerView? = null
    var cancel : TextView? = null
    /**
     * When false the negative event codes are loaded first; when true the positive ones are.
     */
    var showPositiveEvents = false
    var showPickupEvents = false
    var showPositivePickupEvents = false
    /**
     * Read only when the adapter's isDutchX is true.
     */
    var showNegativePickupEvents = false
    /**
     * Copied into the view model before any codes are fetched.
     */
    var currentShipperName : String = ""

    override fun setTitle() {

    }

    override fun setScreenName() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.stop_confirmation_reason_picker_dlg, container, false)
        setupList(v)
        cancel = v.findViewById(R.id.cancel)
        if(cancel != null){
            cancel?.setOnClickListener {
                dismiss()
            }
        }
        // Logs the same screen name as the note dialog.
        fireScreenViewEvent(activity = this.requireActivity(), "stop_confirmation_notes_dlg")
        return v
    }

    /**
     * Replaces the default content with an empty full-size RelativeLayout and drops the title bar,
     * so the dialog window takes up the whole screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val viewGroup = RelativeLayout(activity)
        viewGroup.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(viewGroup)

        dialog.window!!.setGravity(Gravity.FILL)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return dialog
    }

    /**
     * sets up the list of reason codes
     */
    private fun setupList(view : View?){
        val application = requireActivity() as ViewModelStoreOwner
        // Uses the activity as the store owner, so every fragment of that activity gets the same
        // view model instance and its flags.
        val viewModel = ViewModelProvider(application, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)).get(StopConfirmationEventsViewModel::class.java)
        list = view?.findViewById(R.id.reasonList)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list?.layoutManager = layoutManager
        adapter = ReasonCodeListAdapter(context, this)
        adapter.isOptima = viewModel.isOptima
        adapter.isDutchX = viewModel.isDutchX
        adapter.isRegional = viewModel.isRegional
        // Set before the coroutine below, so every code lookup sees this shipper.
        viewModel.currentShipperName = currentShipperName
        list?.adapter = adapter

        // Runs the fetches on the IO dispatcher and calls setData in a fixed order: the positive
        // or negative set, then pickup codes, then the DutchX pickup sets. For example, with
        // showPositiveEvents false and showPickupEvents true and pickup codes present, setData
        // gets the negative codes first and the pickup codes second.
        MainScope().launch(Dispatchers.IO) {
            if(!showPositiveEvents){
                adapter.setData(viewModel.getNegativeEventCodes())
            }else{
                adapter.setData(viewModel.getPositiveEventCodes())
            }

            val pickupEvents = viewModel.getPickupEventCodes()

            // An empty pickup list is never passed to the adapter, so the earlier set stays as the
            // last one given.
            if(showPickupEvents && pickupEvents.isNotEmpty()){
                adapter.setData(pickupEvents)
            }

            if(adapter.isDutchX){
                if(showPositivePickupEvents){
                    adapter.setData(viewModel.getPositivePickupCodes())
                }

                if(showNegativePickupEvents){
                    adapter.setData(viewModel.getNegativePickupCodes())
                }
            }
        }
    }

    override fun onReasonSelected(reasonsField: ReasonsField) {
        TODO("Not yet implemented")
    }

    /**
     * Posts to the parent bus before dismissing so the listener gets the chosen code.
     */
    override fun onEventCodeSelected(code: EventCode) {
        getParentBus()?.post(StopConfirmationReasonEvent(code))
        dismiss()
    }
}
