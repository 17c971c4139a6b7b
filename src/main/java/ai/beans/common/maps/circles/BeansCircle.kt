package ai.beans.common.maps.circles

/**
 * A circle drawn by one of the map providers.
 */
interface BeansCircle
