package ai.beans.isp.pojo

/**
 * What the app shows of a searched address: the address and unit, the building's name, the
 * distance, its markers and their links, the building's outline, and its tiles.
 */
class RoutePresentationPayload {
    var address: String? = null
    var unit: String? = null
    var society: String? = null
    var distance: Distance? = null
    var markers: ArrayList<BeansMapMarkerInfo>? = null
    var marker_links: ArrayList<BeansMarkerLink>? = null
    var building_shape: BuildingShape? = null
    var percentage_tiles: ArrayList<PercentageTileInfo>? = null
    var tiles: ArrayList<TileInfo>? = null
}
