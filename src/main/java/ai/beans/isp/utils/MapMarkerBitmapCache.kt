package ai.beans.isp.utils

import android.graphics.Bitmap

/**
 * Marker bitmaps kept across map screens; cleared when the theme changes, as their colours follow it.
 */
object MapMarkerBitmapCache {
    val bitmapHashMap = HashMap<String, Bitmap>()
}
