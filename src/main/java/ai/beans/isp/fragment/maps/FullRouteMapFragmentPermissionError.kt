/*
 * Shows a received error string as a long Toast; requireContext throws if the fragment is
 * detached.
 */
package ai.beans.isp.fragment.maps

import android.widget.Toast

private class FullRouteMapFragmentPermissionError(
        private val fragment: FullRouteMapFragment) : (String) -> Unit {
    override fun invoke(error: String) {
        Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_LONG).show()
    }
}
