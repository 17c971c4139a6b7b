package ai.beans.common.maps.boundingbox

import ai.beans.common.pojo.GeoPoint

/**
 * A map area given by its west and east longitudes and north and south latitudes.
 */
class BeansMapBoundingBox(val west: Double, val north: Double, val east: Double, val south: Double) {

    /**
     * Edges count as inside. A point without lat or lng is outside.
     */
    fun isLocationInBox(location: GeoPoint?): Boolean {
        val lat = location?.lat ?: return false
        val lng = location.lng ?: return false
        return lat in south..north && lng in west..east
    }
}
