/*
 * A bottom-sheet panel implements this so a fragment can open, collapse or hide it.
 */
package ai.beans.isp.fragment.maps.overlays

import ai.beans.common.ui.core.BeansFragment

interface PanelControlInterface {
    fun expand()
    fun collapse()
    fun hide()
    fun setOwnerFragment(fragment: BeansFragment)
    fun setPanelInteractionListener(listener: PanelInteractionListener)
}
