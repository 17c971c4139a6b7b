package ai.beans.isp.widgets

import ai.beans.isp.pojo.RouteStopType
import android.content.Context
import android.graphics.Bitmap
import com.google.maps.android.ui.IconGenerator

/**
 * Draws a stop marker with the layout of the stop's type (a stop without a type is a drop-off).
 */
class MarkerIconHelper {
    fun getMarkerIconBitmap(context: Context, iconGenerator: IconGenerator, attributes: IconAttributes): Bitmap =
        when (attributes.type) {
            RouteStopType.PICKUP -> PickupMarkerLayout(context).getIconBitmap(iconGenerator, attributes)
            RouteStopType.WAREHOUSE_PICKUP -> WarehousePickupMarkerLayout(context).getIconBitmap(iconGenerator, attributes)
            RouteStopType.WAREHOUSE_DROPOFF -> WarehouseDropoffMarkerLayout(context).getIconBitmap(iconGenerator, attributes)
            else -> DropOffMarkerLayout(context).getIconBitmap(iconGenerator, attributes)
        }
}
