package ai.beans.isp.fragment.maps

/**
 * Hands location service setup to locationHolder, suspending until setupService returns.
 */
private suspend fun FullRouteMapFragment.setupLocationSettings() {
    locationHolder.setupService()
}
