package ai.beans.common.maps.polylines

/**
 * A polyline drawn by one of the map providers.
 */
interface BeansPolyline
