/*
 * Carries a map move's visible bounds, old and new centers and moved distance, each nullable.
 */
package ai.beans.common

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class MapMoved(val bounds: LatLngBounds?, val oldCenter: LatLng?, val newCenter: LatLng?, val distanceMoved: Double?) {

}
