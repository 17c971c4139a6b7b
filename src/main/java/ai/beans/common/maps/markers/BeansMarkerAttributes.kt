/*
 * Mutable settings for one map marker; defaults are no location, image or anchor, not draggable,
 * visible.
 */
package ai.beans.common.maps.markers

import ai.beans.common.pojo.GeoPoint
import android.graphics.Bitmap
import android.graphics.PointF

/**
 * attributes for a marker
 */
class BeansMarkerAttributes {
    var location: GeoPoint? = null
    var bitmap: Bitmap? = null
    var anchor: PointF? = null
    var isDraggable = false
    var isVisible = true
}
