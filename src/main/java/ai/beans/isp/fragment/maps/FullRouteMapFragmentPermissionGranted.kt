/*
 * Singleton no-argument callback whose invocation does nothing.
 */
package ai.beans.isp.fragment.maps

private object FullRouteMapFragmentPermissionGranted : () -> Unit {
    override fun invoke() = Unit
}
