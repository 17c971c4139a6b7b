package ai.beans.isp.fragment.maps

/**
 * Hands location service setup to locationHolder once the location settings are on.
 */
internal fun locationSettingsResultOk(fragment: FullRouteMapFragment) {
    fragment.locationHolder.setupService()
}
