/*
 * Shows a full-screen dialog listing package position types and reports which one the user picks.
 * onCreateView inflates the layout, makes cancel dismiss the dialog and starts collecting position
 * types from an activity-scoped view model. Each list the flow emits replaces the RecyclerView's
 * adapter. Tapping a row posts a StopConfirmationPositionPicked event on the parent bus and closes
 * the dialog. onCreateDialog supplies a title-less window stretched to fill the screen.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.common.analytics.fireScreenViewEvent
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.ItemPositionTypesViewModel
import ai.beans.isp.databinding.StopConfirmationPositionPickerDlgBinding
import ai.beans.isp.events.StopConfirmationPositionPicked

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class StopConfirmationPositionPickerDialog : BeansFragment() {
    lateinit var binding: StopConfirmationPositionPickerDlgBinding
    /**
     * Used both for the screen-view analytics event and for setScreenName, so the two always
     * report the same name.
     */
    private val SCREEN_NAME = "Package Location Picker Dialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StopConfirmationPositionPickerDlgBinding.inflate(LayoutInflater.from(context))
        binding.cancel.setOnClickListener { dismiss() }

        setupPositionList()

        fireScreenViewEvent(requireActivity(), SCREEN_NAME)

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val relView = RelativeLayout(activity)
        relView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        dialog.setContentView(relView)
        dialog.window?.setGravity(Gravity.FILL)
        // Setting the window layout to MATCH_PARENT in both directions, together with
        // Gravity.FILL, makes the dialog cover the whole screen.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    private fun setupPositionList() {
        // Scoped to the activity, so other fragments of that activity share this view model
        // instance; the non-null assertion throws if IspApplication.instance is null.
        val model = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(
            IspApplication.instance!!
        )
        ).get<ItemPositionTypesViewModel>(ItemPositionTypesViewModel::class.java)
        binding.positionList.layoutManager = LinearLayoutManager(context,
            RecyclerView.VERTICAL, false)

        MainScope().launch {
            // A null flow leaves the list empty.
            model.getPositionTypes()?.collect {

                // Each emission installs a new adapter instead of updating the existing one.
                binding.positionList.adapter = PositionTypeListAdapter(it) { positionType ->
                    positionTypePicked(
                        positionType
                    )
                }
            }
        }
    }

    fun positionTypePicked(positionType: PositionType) {
        // If parentBus is null, the event is dropped, but the dialog still closes.
        parentBus?.post(StopConfirmationPositionPicked(positionType))
        dismiss()
    }

    override fun setScreenName() {
        setScreenName(SCREEN_NAME)
    }

    /**
     * Left empty because the window is created with STYLE_NO_TITLE.
     */
    override fun setTitle() {

    }
}
