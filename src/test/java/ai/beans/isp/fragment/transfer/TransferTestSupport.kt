package ai.beans.isp.fragment.transfer

import ai.beans.isp.fragment.maps.openMapTab
import ai.beans.isp.fragment.maps.renderer
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.fragment.routeStopsFragment.RouteListAdapter
import ai.beans.isp.visibleTexts
import androidx.recyclerview.widget.RecyclerView

/** Whether the route list holds [stopId] and, scrolled to it, shows [text]. */
fun listShows(home: HomeActivityV2, stopId: String, text: String): Boolean {
    val list = home.findViewById<RecyclerView>(R.id.routeListView) ?: return false
    val pos = (list.adapter as RouteListAdapter).routeStops?.indexOfFirst { it.stop.list_item_id == stopId } ?: -1
    if (pos < 0) return false
    list.scrollToPosition(pos)
    list.measure(0, 0); list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(pos)?.itemView?.let { visibleTexts(it).toString().contains(text) } ?: false
}

/** Reads the QR code in [bitmap] with ZXing, as a camera would. */
fun decodeQr(bitmap: android.graphics.Bitmap): String {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val source = com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    return com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source))).text
}

/** On the map tab: the map's more-actions button, its add-stop button, then the picker's row [rowId]. */
fun pickAddStopSource(home: HomeActivityV2, rowId: Int) {
    val root = openMapTab(home).requireView()
    root.findViewById<android.view.View>(R.id.more_actions_button).performClick()
    root.findViewById<android.view.View>(R.id.add_stops_button).performClick()
    root.findViewById<android.view.View>(rowId).performClick()
}

/** A finger drawn through [points] on [view], sent to the window as a device would. */
fun drag(view: android.view.View, vararg points: Pair<Float, Float>) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val down = android.os.SystemClock.uptimeMillis()
    fun send(action: Int, p: Pair<Float, Float>, t: Long) {
        val e = android.view.MotionEvent.obtain(down, down + t, action, p.first + at[0], p.second + at[1], 0)
        view.rootView.dispatchTouchEvent(e)
        e.recycle()
    }
    send(android.view.MotionEvent.ACTION_DOWN, points.first(), 0)
    points.drop(1).forEachIndexed { i, p -> send(android.view.MotionEvent.ACTION_MOVE, p, 20L * (i + 1)) }
    send(android.view.MotionEvent.ACTION_UP, points.last(), 20L * points.size)
}

/** Where the map shows [stopId]'s pin, in the map view's coordinates. */
fun ai.beans.isp.fragment.maps.FullRouteMapFragment.pinPoint(stopId: String): Pair<Float, Float> {
    val map = (childFragmentManager.findFragmentById(R.id.embedded_map_view) as ai.beans.isp.fragment.maps.MapFragmentv3)
        .mapviewInterface as ai.beans.common.maps.mapproviders.BeansMapHereImpl
    val pin = renderer().routeStopMarkers[stopId]!!.location
    val toView = com.here.sdk.mapview.MapCamera::class.java.getDeclaredMethod("toView", com.here.sdk.core.GeoCoordinates::class.java).apply { isAccessible = true }
    val p = toView.invoke(map.camera, com.here.sdk.core.GeoCoordinates(pin.lat!!, pin.lng!!)) as com.here.sdk.core.Point2D
    return p.x.toFloat() to p.y.toFloat()
}

/** A lasso drawn on [overlay] round [points], 20 px out. */
fun lassoRound(overlay: android.view.View, points: List<Pair<Float, Float>>) {
    val l = points.minOf { it.first } - 20; val r = points.maxOf { it.first } + 20
    val t = points.minOf { it.second } - 20; val b = points.maxOf { it.second } + 20
    drag(overlay, l to t, r to t, r to b, l to b, l to t + 1)
}
