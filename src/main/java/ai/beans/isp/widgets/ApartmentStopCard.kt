/*
 * Displays one apartment stop as a card with its unit, tracking id and placement, package count,
 * signature and reconciled icons, plus delivered, attempted and arrived buttons. renderStop stores
 * the stop in currentStop and redraws the card, and the button handlers read currentStop when
 * clicked and pass it to actionButtonListener. The arrived button is hidden when it is tapped,
 * when the stop has already arrived, when route settings or the stop's status rule it out, or when
 * an ArrivedAtStop event matches the stop's parent id. The card registers with EventBus when it is
 * built, registers again on attach if needed, and unregisters on detach.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.databinding.BeansStopCardApartmentBinding
import ai.beans.isp.events.ArrivedAtStop
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.maps.android.ui.IconGenerator

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApartmentStopCard : ConstraintLayout {
    lateinit var binding: BeansStopCardApartmentBinding
    var actionsPanel: ConstraintLayout? = null
    var deliveredButton: RouteStopDeliveredButton? = null
    var attemptedButton: RouteStopAttemptedButton? = null
    /**
     * Holds the stop last passed to renderStop, including null. Click and event handlers read it
     * at the moment they run, so they act on whatever stop was rendered most recently.
     */
    var currentStop: RouteStop? = null
    /**
     * While this is null, taps on delivered, attempted and arrived are ignored, although a tap on
     * arrived still hides that button.
     */
    var actionButtonListener: ActionButtonListener? = null
    lateinit var arrivedButton: Button
    var iconGenerator: IconGenerator? = null

    /**
     * All three constructors run the same setup, so a change to one must be copied to the other
     * two. The binding is inflated with this card as its parent, so the layout's views become
     * children of the card.
     */
    constructor(context: Context) : super(context) {
        iconGenerator = IconGenerator(context).apply { setBackground(ColorDrawable(Color.TRANSPARENT)) }
        binding = BeansStopCardApartmentBinding.inflate(LayoutInflater.from(context), this)
        actionsPanel = binding.actionButtonsContainer
        deliveredButton = binding.deliveredButton
        deliveredButton?.isClickable = true
        attemptedButton = binding.attemptedButton
        arrivedButton = binding.arrivedButton
        deliveredButton?.setOnClickListener { actionButtonListener?.onDeliveredClicked(currentStop) }
        attemptedButton?.setOnClickListener { actionButtonListener?.onAttemptedClicked(currentStop) }
        setupArrivedBtn()
        EventBus.getDefault().register(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        iconGenerator = IconGenerator(context).apply { setBackground(ColorDrawable(Color.TRANSPARENT)) }
        binding = BeansStopCardApartmentBinding.inflate(LayoutInflater.from(context), this)
        actionsPanel = binding.actionButtonsContainer
        deliveredButton = binding.deliveredButton
        deliveredButton?.isClickable = true
        attemptedButton = binding.attemptedButton
        arrivedButton = binding.arrivedButton
        deliveredButton?.setOnClickListener { actionButtonListener?.onDeliveredClicked(currentStop) }
        attemptedButton?.setOnClickListener { actionButtonListener?.onAttemptedClicked(currentStop) }
        setupArrivedBtn()
        EventBus.getDefault().register(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        iconGenerator = IconGenerator(context).apply { setBackground(ColorDrawable(Color.TRANSPARENT)) }
        binding = BeansStopCardApartmentBinding.inflate(LayoutInflater.from(context), this)
        actionsPanel = binding.actionButtonsContainer
        deliveredButton = binding.deliveredButton
        deliveredButton?.isClickable = true
        attemptedButton = binding.attemptedButton
        arrivedButton = binding.arrivedButton
        deliveredButton?.setOnClickListener { actionButtonListener?.onDeliveredClicked(currentStop) }
        attemptedButton?.setOnClickListener { actionButtonListener?.onAttemptedClicked(currentStop) }
        setupArrivedBtn()
        EventBus.getDefault().register(this)
    }

    /**
     * currentStop is assigned before the null check, so passing null clears the stop that the
     * handlers see and leaves every view showing the previous stop.
     */
    fun renderStop(stop: RouteStop?) {
        currentStop = stop
        if (stop == null) return
        // Statuses other than these three, such as IN_PROCESS, leave the delivered and attempted
        // selection as it was.
        when (stop.status) {
            RouteStopStatus.FINISHED -> {
                deliveredButton?.setSelectedState(true)
                attemptedButton?.setSelectedState(false)
            }
            RouteStopStatus.NEW -> {
                deliveredButton?.setSelectedState(false)
                attemptedButton?.setSelectedState(false)
            }
            RouteStopStatus.FAILED -> {
                deliveredButton?.setSelectedState(false)
                attemptedButton?.setSelectedState(true)
            }
            else -> {}
        }
        // Arrived is shown only if the route enables it and the stop is NEW or IN_PROCESS. If
        // RouteInfoHolder.get() returns null, the visibility stays as it was. The hasArrived check
        // below overrides both cases.
        val arrivedAtCondition = (stop.status == RouteStopStatus.NEW || stop.status == RouteStopStatus.IN_PROCESS)
        RouteInfoHolder.get()?.let {
            if (it.arrived_at_enabled && arrivedAtCondition) {
                arrivedButton.visibility = View.VISIBLE
            } else {
                arrivedButton.visibility = View.GONE
            }
        }
        if (stop.hasArrived) {
            arrivedButton.visibility = View.GONE
        }
        binding.apartmentUnit.text = stop.unit ?: context.getString(R.string.no_unit)
        // A tracking id of "T1" with placement "porch" becomes "T1 | porch". A blank or null
        // placement leaves just "T1".
        binding.aptTrackingId.text = (stop.tracking_id ?: context.getString(R.string.no_tracking_id)).let {
            if (!stop.placement.isNullOrBlank()) "$it | ${stop.placement}" else it
        }
        // A null package count is shown as "x1".
        binding.aptPackageAmtCorner.text = "x${stop.num_packages ?: 1}"
        binding.signatureRequiredIcon.visibility = if (stop.signature_required) View.VISIBLE else View.GONE
        RouteInfoHolder.get()?.let {
            if (it.require_predispatch_scan) {
                // A new coroutine is started on each render, so a reused card can have several
                // lookups running at once.
                MainScope().launch {
                    val hasBeenScanned = RouteStopsManager.isStopReconciled(stop.list_item_id)
                    // The identity check drops a result that arrives after the card has been
                    // re-rendered with another stop, so a slow lookup cannot set the icon for the
                    // wrong stop.
                    if (currentStop !== stop) return@launch
                    // A stop already in process shows the reconciled icon even if not scanned
                    if (hasBeenScanned || stop.status == RouteStopStatus.IN_PROCESS) {
                        binding.reconciledIcon.visibility = View.VISIBLE
                    } else {
                        binding.reconciledIcon.visibility = View.GONE
                    }
                }
            } else {
                binding.reconciledIcon.visibility = View.GONE
            }
        }
    }

    fun hideActionsPanel() {
        actionsPanel?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ArrivedAtStop) {
        // The match is made on the parent's id, not the stop's own id, so one event for a parent
        // hides the arrived button on every card whose stop shares that parent.
        val parentId = currentStop?.parent_list_item_id
        if (parentId != null && parentId == event.stopId) {
            arrivedButton.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor has already registered the card, so this check only re-registers a card
        // that was detached and then attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With parking bays enabled, a dialog asks for the slot. Input that is empty or only
     * whitespace closes the dialog without any action, and the arrived button stays visible. Any
     * other input is passed untrimmed as the notes.
     */
    private fun setupArrivedBtn() {
        arrivedButton.setOnClickListener {
            val stop = currentStop ?: return@setOnClickListener
            if (stop.isParkingBayEnabled) {
                val input = TextInputEditText(context)
                val container = FrameLayout(context)
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val margin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
                params.marginStart = margin
                params.marginEnd = margin
                input.layoutParams = params
                input.setSingleLine()
                container.addView(input)
                AlertDialog.Builder(context)
                    .setView(container)
                    .setMessage(R.string.enter_parking_slot)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        input.text?.toString()?.let {
                            if (it.trim().isNotEmpty()) {
                                triggerArrivedAt(stop, it)
                            }
                        }
                    }.create().show()
            } else {
                triggerArrivedAt(stop)
            }
        }
    }

    /**
     * The button is hidden before the listener is called, and notes default to an empty string
     * when no slot was asked for.
     */
    private fun triggerArrivedAt(stop: RouteStop, notes: String = "") {
        arrivedButton.visibility = View.GONE
        actionButtonListener?.onArrivedClicked(stop, notes)
    }
}
