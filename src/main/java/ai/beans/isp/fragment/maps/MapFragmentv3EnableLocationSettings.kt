/*
 * Shared no-argument callback that does nothing and returns Unit.
 */
package ai.beans.isp.fragment.maps

internal object MapFragmentv3EnableLocationSettings : () -> Unit {
    override fun invoke() = Unit
}
