/*
 * Checks coordinates, measures the distance from the device to a route stop, and builds a location
 * update request. For a stop, display_position is preferred over position.
 */
package unnamed

import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.pojo.LocationUpdateRequest
import ai.beans.isp.pojo.MapMarkerType
import ai.beans.isp.routesdb.RouteStop

import android.location.Location

object LocationUtils {
    /**
     * Null, NaN or infinite coordinates count as invalid. The range is not checked, so a latitude
     * of 200 passes.
     */
    fun hasValidLocation(location: Location?): Boolean {
        return location != null && !(location.getLatitude().isInfinite() || location.getLatitude().isNaN() ||
                location.getLongitude().isInfinite() || location.getLongitude().isNaN())
    }

    fun hasValidStopPosition(stop: RouteStop?): Boolean {
        val displayPosition = stop?.display_position
        val position = stop?.position
        // A non-null display_position decides on its own, even when its coordinates are invalid
        // and position is valid.
        if (displayPosition != null) {
            val lat = displayPosition.lat
            val lng = displayPosition.lng
            return !(lat == null || lat.isInfinite() || lat.isNaN() ||
                    lng == null || lng.isInfinite() || lng.isNaN())
        } else if (position != null) {
            val lat = position.lat
            val lng = position.lng
            return !(lat == null || lat.isInfinite() || lat.isNaN() ||
                    lng == null || lng.isInfinite() || lng.isNaN())
        } else {
            return false
        }
    }

    fun getDistanceFromCurrLocToStopLoc(currentLocation: Location, currentStop: RouteStop?): Float {
        var distance = 0f
        if (currentStop != null) {
            val stopLocation = Location("stopLocation")
            // Each coordinate falls back separately, so display_position with a lat but a null lng
            // takes lng from position. If both are null the function returns 0 early, so 0 can
            // also mean the distance is unknown.
            stopLocation.setLatitude(currentStop.display_position?.lat ?: (currentStop.position?.lat ?: return distance))
            stopLocation.setLongitude(currentStop.display_position?.lng ?: (currentStop.position?.lng ?: return distance))

            distance = currentLocation.distanceTo(stopLocation)
        }
        return distance
    }

    fun createLocationUpdateRequest(currentLocation: Location): LocationUpdateRequest {
        val locUpdateRequest = LocationUpdateRequest()
        // Marks the request as a UNIT marker placed at the device's current coordinates.
        locUpdateRequest.type = MapMarkerType.UNIT
        locUpdateRequest.point = GeoPoint(currentLocation.getLatitude(), currentLocation.getLongitude())
        return locUpdateRequest
    }
}
