package ai.beans.isp.pojo

/**
 * A rated tile of an address: its kind, title, description and rate (0 to 100).
 */
class PercentageTileInfo {
    var type: MapMarkerType? = null
    var title: String? = null
    var description: String? = null
    var rate: Double? = null
}
