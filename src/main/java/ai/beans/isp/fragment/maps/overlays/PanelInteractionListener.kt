/*
 * Callback that receives a panel's new state as an integer code.
 */
package ai.beans.isp.fragment.maps.overlays

interface PanelInteractionListener {
    fun onPanelStateChanged(newState:Int)
}
