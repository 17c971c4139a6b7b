/*
 * Handles a map button click by doing nothing; both arguments are ignored.
 */
package ai.beans.isp.fragment.maps

import ai.beans.isp.widgets.RoundMapButton

internal class CloseButtonListener : RoundMapButton.MapButtonListener {
    override fun buttonClicked(btnId: Int, state: Boolean) {
        //Nothing to do
    }
}
