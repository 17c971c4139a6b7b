package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint
import ai.beans.common.pojo.IconItem
import ai.beans.isp.widgets.GateMarkerIcon

import android.content.Context
import android.graphics.Bitmap

import com.google.maps.android.ui.IconGenerator

/**
 * A marker of an address's details map (a unit, parking, an entrance ...), as the server sends it.
 */
class BeansMapMarkerInfo {
    var marker_id: String? = null
    var type: MapMarkerType? = null
    var location: GeoPoint? = null
    var text: String? = null

    /** This marker drawn with the custom icon of its type, its text as the label. */
    suspend fun getMarkerIconV2(iconGenerator: IconGenerator, context: Context, customIconData: IconItem): Bitmap? =
        GateMarkerIcon(context).apply { text?.let { setNoteText(it) } }.getBitmap(iconGenerator, customIconData)
}
