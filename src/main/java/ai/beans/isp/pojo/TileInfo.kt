package ai.beans.isp.pojo

/**
 * A note tile of an address (parking, entrance ...): its kind, its text and whether it is known.
 */
class TileInfo {
    var type: MapMarkerType? = null
    var text: String? = null
    var status: String? = null
}
