package ai.beans.common.maps.polygons

/**
 * A polygon drawn by one of the map providers.
 */
interface BeansPolygon
