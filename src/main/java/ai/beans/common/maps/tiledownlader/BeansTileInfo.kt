package ai.beans.common.maps.tiledownlader

/**
 * What downloading the map tiles of an area would take.
 */
class BeansTileInfo(val estimatedDownloadSize: Double)
