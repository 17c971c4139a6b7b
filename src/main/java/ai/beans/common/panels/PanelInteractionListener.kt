/*
 * Callback receiving a panel's new state, an Int restricted by PanelBase.PanelState.
 */
package ai.beans.common.panels

interface PanelInteractionListener {
    fun onPanelStateChanged(@PanelBase.PanelState panelState:Int)
}
