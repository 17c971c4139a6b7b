/*
 * Declares the calls a panel accepts: expand, collapse or hide it, take a state listener, and take
 * an owning fragment.
 */
package ai.beans.common.panels

import ai.beans.common.ui.core.BeansFragment

interface PanelControlInterface {
    fun expand()
    fun collapse()
    fun hide()
    fun setPanelInteractionListener(interactionListener: PanelInteractionListener)
    fun setOwnerFragment(ownerFragment:BeansFragment)
}
