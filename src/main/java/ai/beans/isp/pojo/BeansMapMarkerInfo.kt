package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

/**
 * A marker of an address's details map (a unit, parking, an entrance ...), as the server sends it.
 */
class BeansMapMarkerInfo {
    var marker_id: String? = null
    var type: MapMarkerType? = null
    var location: GeoPoint? = null
    var text: String? = null
}
