/*
 * Full-screen picker that loads the reasons of one event code and hands the chosen reason to the
 * parent through its bus. Callers set showPositiveEvents, currentShipperName and appliedReasonCode
 * before the view is created, because setupList reads them once. Loading runs on the IO dispatcher
 * through a view model shared with the activity. Only the first matching event code's reasons
 * reach the adapter, on the main thread. Tapping a row posts SelectedReasonsField and then
 * dismisses the dialog.
 */
package ai.beans.isp.fragment.stopConfirmation.dialog

import ai.beans.common.analytics.fireScreenViewEvent
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.StopConfirmationEventsViewModel
import ai.beans.isp.events.SelectedReasonsField
import ai.beans.isp.fragment.stopConfirmation.EventCode
import ai.beans.isp.fragment.stopConfirmation.ReasonsField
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReasonsFieldPickerDialog : BeansFragment(), EventCodeAndReasonsFieldSelectionListener {
    private lateinit var list: RecyclerView
    private lateinit var adapter: ReasonsFieldListAdapter
    private lateinit var cancel: TextView
    private lateinit var titleText: TextView
    /**
     * When true, positive event codes are used unfiltered; when false, negative codes are filtered
     * by appliedReasonCode.
     */
    var showPositiveEvents = false
    var currentShipperName = ""
    /**
     * Only negative event codes whose code equals this value are kept.
     */
    var appliedReasonCode = ""

    /**
     * Scoped to the activity, so the instance and its currentShipperName are shared with other
     * fragments of that activity; lazy, so it is first created in setupList.
     */
    private val proofEventsViewModel: StopConfirmationEventsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        ).get(StopConfirmationEventsViewModel::class.java)
    }

    override fun setScreenName() {
    }

    override fun setTitle() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.stop_confirmation_reason_picker_dlg,
            container,
            false
        )
        setupViews(view)
        setupList()
        fireScreenViewEvent(requireActivity(), "stop_confirmation_notes_dlg")
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Set dialog to full width and height
        val relativeLayout = RelativeLayout(activity)
        relativeLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The title feature has to be requested before setContentView, otherwise the framework
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(relativeLayout)

        // window can be null, hence the safe call; FILL gravity with MATCH_PARENT on both axes
        // makes the dialog cover the whole screen.
        dialog.window?.apply {
            setGravity(Gravity.FILL)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return dialog
    }

    private fun setupViews(view: View) {
        cancel = view.findViewById(R.id.cancel)
        titleText = view.findViewById(R.id.title)
        list = view.findViewById(R.id.reasonList)
        // INVISIBLE hides the title but keeps its space in the layout, unlike GONE.
        titleText.visibility = View.INVISIBLE

        cancel.setOnClickListener {
            dismiss()
        }
    }

    private fun setupList() {
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = ReasonsFieldListAdapter(
            requireContext(),
            this
        )
        list.adapter = adapter
        // Set before the fetch starts, so both event-code getters run with this shipper name.
        proofEventsViewModel.currentShipperName = currentShipperName
        // The fetch runs off the main thread; the adapter is touched only inside
        // withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.IO) {
            val eventCodes = if (showPositiveEvents) {
                proofEventsViewModel.getPositiveEventCodes()
            } else {
                proofEventsViewModel.getNegativeEventCodes().filter {
                    it.code == appliedReasonCode
                }
            }
            // Only the first code is used: if two negative codes both match appliedReasonCode,
            // only the first one's reasons are shown. With no match, null reasons or an empty
            // list, the adapter stays empty.
            eventCodes.firstOrNull()?.reasons?.let {
                if (it.isNotEmpty()) {
                    withContext(Dispatchers.Main) { adapter.setReasonsFieldData(it) }
                }
            }
        }
    }

    override fun onEventCodeSelected(code: EventCode) {
        TODO("Not yet implemented")
    }

    override fun onReasonSelected(reasonsField: ReasonsField) {
        // If parentBus is null, nothing is posted, but the dialog still closes.
        parentBus?.post(SelectedReasonsField(reasonsField))
        dismiss()
    }
}
