package ai.beans.common.maps.polylines

import com.here.sdk.mapview.MapPolyline

/**
 * A polyline of the HERE map, wrapping the scene's MapPolyline.
 */
class HerePolyline(val polyline: MapPolyline) : BeansPolyline
