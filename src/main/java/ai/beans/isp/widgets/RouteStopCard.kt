/*
 * A vertical card that renders one RouteStop through sub-panels inflated from its view binding.
 * Every constructor runs setup, which fills the card, caches the panels and wires the info icon.
 * renderStop passes the stop to each panel and keeps it as currentStop for the info icon's
 * callback. Setting actionListener also forwards it to the actions panel, so the icon and the
 * panel's buttons call one listener. makeSkinny and the show/hide helpers only change visibility
 * and never re-render.
 */
package ai.beans.isp.widgets

import ai.beans.isp.databinding.BeansStopCardBinding
import ai.beans.isp.routesdb.RouteStop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/**
 * Card of one route stop (beans_stop_card): address, time window, customer, notes, package and
 * shipper sections, and the actions panel. Skinny shows only the address part.
 */
open class RouteStopCard : LinearLayout {

    /**
     * This is assigned in setup, which every constructor calls, so it is ready before any other
     * member is used.
     */
    lateinit var binding: BeansStopCardBinding
    /**
     * These nullable fields hold views taken from binding and are assigned once, in setup.
     */
    var actionsPanel: RouteStopCardActionsPanel? = null
    var removeTransferButton: Button? = null
    var userPanel: UserInfoPanel? = null
    var notesPanel: RouteStopNotesPanel? = null
    var currentStop: RouteStop? = null

    var actionListener: ActionButtonListener? = null
        set(value) {
            field = value
            actionsPanel?.actionListener = value
        }

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setup()
    }

    private fun setup() {
        orientation = VERTICAL
        // The layout's views are added into this card itself, so the vertical orientation set
        // above lays them out.
        binding = BeansStopCardBinding.inflate(LayoutInflater.from(context), this)
        actionsPanel = binding.actionsPanel
        removeTransferButton = binding.removeFromTransferButton
        userPanel = binding.userPanel
        notesPanel = binding.notesPanel
        // The transfer remove button starts hidden, and nothing in this class shows it again.
        removeTransferButton?.visibility = View.GONE
        // The stop is read at tap time, so the icon sends whichever stop renderStop last stored,
        // or null before the first render.
        binding.stopInfoIcon.setOnClickListener { actionListener?.onMoreInfoClicked(currentStop) }
    }

    open fun renderStop(currentStop: RouteStop?, isStopSelected: Boolean = false) {
        // The stop is stored first so that a tap on the info icon during rendering already reports
        // the new stop.
        this.currentStop = currentStop
        binding.addressPanel.render(currentStop)
        binding.timeWindowPanel.render(currentStop)
        userPanel?.renderCustomerInfo(currentStop)
        notesPanel?.render(currentStop)
        binding.addressAccessCodePanel.render(currentStop)
        binding.addressNotesContainer.render(currentStop)
        binding.packageInfoSection.render(currentStop)
        binding.shipperNotesSection.render(currentStop?.shipper_note)
        binding.shipperNameText.text = currentStop?.shipper_name ?: ""
        // A null stop, or one with a null or empty shipper_name, hides the shipper row; a blank or
        // null notes value hides the note icon.
        binding.shipperInfo.visibility = if (currentStop?.shipper_name.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.noteIcon.visibility = if (currentStop?.notes.isNullOrBlank()) View.GONE else View.VISIBLE
        // The actions panel keeps its own copy of the stop for its button callbacks.
        actionsPanel?.render(currentStop)
    }

    /**
     * Skinny hides the detail sections and the actions. Not skinny shows them; a parent stop
     * keeps its actions hidden, as its units carry their own.
     */
    open fun makeSkinny(skinny: Boolean, currentStop: RouteStop?) {
        // One value drives all detail sections; for example, skinny=true sets GONE on the time
        // window, package, shipper notes, address notes and user panel.
        val details = if (skinny) View.GONE else View.VISIBLE
        binding.timeWindowPanel.visibility = details
        binding.packageInfoSection.visibility = details
        binding.shipperNotesSection.visibility = details
        binding.addressNotesContainer.visibility = details
        userPanel?.visibility = details
        // Examples: skinny=false with has_apartments=true still hides the actions. A null stop
        // counts as having no apartments, so with skinny=false the actions show.
        if (skinny || currentStop?.has_apartments == true) hideActionsPanel() else showActionsPanel()
    }

    open fun hideActionsPanel() {
        actionsPanel?.visibility = View.GONE
    }

    open fun showActionsPanel() {
        actionsPanel?.visibility = View.VISIBLE
    }

    /**
     * This helper and the ones below forward to the actions panel or the binding, and do nothing
     * while actionsPanel is null.
     */
    fun showPrevNextButtons() {
        actionsPanel?.showPrevNextButtons(true)
    }

    fun hidePrevNextButtons() {
        actionsPanel?.showPrevNextButtons(false)
    }

    fun showNavigationButton() {
        actionsPanel?.showNavigationButton(true)
    }

    fun hideNavigationButton() {
        actionsPanel?.showNavigationButton(false)
    }

    /**
     * This removes the divider that links cards; the stop panel, which shows a single card, calls
     * it.
     */
    fun hideConnectorLine() {
        binding.stopCardDivider.visibility = View.GONE
    }

    fun hideMoreInfoButton() {
        binding.stopInfoIcon.visibility = View.GONE
    }
}
