package ai.beans.common

import ai.beans.common.maps.markers.BeansMarkerInterface

/**
 * Posted on the parent screen's bus by the map fragment.
 */
class MarkerInfoWindowClicked(val marker: BeansMarkerInterface)
