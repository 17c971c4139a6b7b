package ai.beans.common

import com.google.android.gms.maps.model.LatLng

/**
 * Posted on the parent screen's bus by the map fragment.
 */
class MapLongClicked(val location: LatLng)
