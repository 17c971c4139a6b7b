/*
 * Pairs a map marker type with the GeoPoint it applies to; both start null.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

class LocationUpdateRequest {
    var type: MapMarkerType? = null
    var point: GeoPoint? = null
}
