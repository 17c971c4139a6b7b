/*
 * A row of action buttons for one stop that forwards each tap to actionListener together with
 * currentStop. render stores the stop, marks the delivered or attempted button as selected from
 * the stop's status, and decides whether the arrived button shows. When the stop has parking bays
 * enabled, arrived first asks for a parking note; otherwise it reports at once. Both paths end in
 * triggerArrivedAt, which hides the button and then calls onArrivedClicked. The listener and stop
 * are read at tap time, so they can be set or changed at any point after construction.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.databinding.BeansStopPnlActionsBinding
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText

/**
 * The action buttons of a route stop card (beans_stop_pnl_actions): arrived, delivered, attempted,
 * navigate, previous and next. Taps go to actionListener with the stop last rendered.
 */
class RouteStopCardActionsPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation attaches the views while the property initialisers run, which happens before the
     * init block below wires them.
     */
    val binding = BeansStopPnlActionsBinding.inflate(LayoutInflater.from(context), this, true)
    var actionListener: ActionButtonListener? = null
    /**
     * Only render sets this. While it is null, arrived does nothing and the other buttons pass
     * null to the listener.
     */
    var currentStop: RouteStop? = null

    init {
        binding.deliveredButton.setOnClickListener { actionListener?.onDeliveredClicked(currentStop) }
        binding.attemptedButton.setOnClickListener { actionListener?.onAttemptedClicked(currentStop) }
        binding.navigateActionButton.setOnClickListener { actionListener?.onNavigateClicked(currentStop) }
        binding.nextButton.setOnClickListener { actionListener?.onNextStopClicked(currentStop) }
        binding.prevButton.setOnClickListener { actionListener?.onPrevStopClicked(currentStop) }
        binding.arrivedButton.setOnClickListener {
            val stop = currentStop ?: return@setOnClickListener
            // With parking bays enabled, the arrival waits for a non-blank note; otherwise it is
            // reported with an empty note.
            if (stop.isParkingBayEnabled) askParkingNote(stop) else triggerArrivedAt(stop, "")
        }
    }

    fun render(stop: RouteStop?) {
        currentStop = stop
        // A null stop leaves the buttons as the previous render set them.
        if (stop == null) return
        binding.deliveredButton.setSelectedState(stop.status == RouteStopStatus.FINISHED)
        binding.attemptedButton.setSelectedState(stop.status == RouteStopStatus.FAILED)
        val canArrive = stop.status == RouteStopStatus.NEW || stop.status == RouteStopStatus.IN_PROCESS
        val arrivedEnabled = RouteInfoHolder.get()?.arrived_at_enabled ?: false
        // For example, with arrived_at_enabled true, status IN_PROCESS and hasArrived false, the
        // button shows. A FINISHED status, a stop that has already arrived, or missing route info
        // from RouteInfoHolder hides it.
        binding.arrivedButton.visibility = if (arrivedEnabled && canArrive && !stop.hasArrived) View.VISIBLE else View.GONE
    }

    /**
     * This hides only the arrived button, and a later render may show it again.
     */
    fun hide() {
        binding.arrivedButton.visibility = View.GONE
    }

    fun showPrevNextButtons(show: Boolean) {
        val v = if (show) View.VISIBLE else View.GONE
        binding.prevButton.visibility = v
        binding.nextButton.visibility = v
    }

    fun showNavigationButton(show: Boolean) {
        binding.navigateActionButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun askParkingNote(stop: RouteStop) {
        val input = TextInputEditText(context)
        // The field sits in a FrameLayout so its dialog_margin start and end margins take effect
        // inside the dialog's view.
        val container = FrameLayout(context)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.marginStart = margin
        params.marginEnd = margin
        input.layoutParams = params
        input.setSingleLine()
        container.addView(input)
        // No negative button is set; closing the dialog any other way leaves the arrived button
        // visible.
        AlertDialog.Builder(context)
            .setView(container)
            .setMessage(R.string.enter_parking_slot)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val note = input.text?.toString() ?: ""
                // A blank note does not mark the arrival.
                if (note.isNotBlank()) triggerArrivedAt(stop, note)
            }.create().show()
    }

    private fun triggerArrivedAt(stop: RouteStop, note: String) {
        // The button is hidden before the listener runs, so it cannot be tapped again until render
        // shows it.
        binding.arrivedButton.visibility = View.GONE
        actionListener?.onArrivedClicked(stop, note)
    }
}
