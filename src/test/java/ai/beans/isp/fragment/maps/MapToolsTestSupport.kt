package ai.beans.isp.fragment.maps

import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.fragment.maps.mapcontentrenderers.RouteStopsRenderer
import ai.beans.isp.waitUntil
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Point2D
import com.here.sdk.mapview.MapCamera

/** A finger on [view] through [points] (its coordinates), held [holdMs] before moving. */
fun touch(view: View, vararg points: Pair<Float, Float>, holdMs: Long = 0) {
    // A pause first, so that two touches in a row are not taken for a double tap.
    org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, p: Pair<Float, Float>, t: Long) {
        val e = MotionEvent.obtain(down, down + t, action, p.first, p.second, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }
    send(MotionEvent.ACTION_DOWN, points.first(), 0)
    if (holdMs > 0) org.robolectric.shadows.ShadowLooper.idleMainLooper(holdMs, java.util.concurrent.TimeUnit.MILLISECONDS)
    points.drop(1).forEachIndexed { i, p -> send(MotionEvent.ACTION_MOVE, p, holdMs + 20L * (i + 1)) }
    send(MotionEvent.ACTION_UP, points.last(), holdMs + 20L * points.size)
}

/** Where the map shows [marker], in the map view's coordinates. */
fun screenPoint(map: BeansMapHereImpl, marker: BeansMarkerInterface) = screenPoint(map, marker.location.lat!!, marker.location.lng!!)

/** Where the map shows the place [lat], [lng], in the map view's coordinates. */
fun screenPoint(map: BeansMapHereImpl, lat: Double, lng: Double): Pair<Float, Float> {
    val toView = MapCamera::class.java.getDeclaredMethod("toView", GeoCoordinates::class.java).apply { isAccessible = true }
    val p = toView.invoke(map.camera, GeoCoordinates(lat, lng)) as Point2D
    return p.x.toFloat() to p.y.toFloat()
}

/** Opens the map tab as its bottom-bar item does and waits until the route's pins are on the map. */
fun openMapTab(home: HomeActivityV2): FullRouteMapFragment {
    home.binding.bottomNavigationView.selectedItemId = R.id.tab_action_map
    var tab: FullRouteMapFragment? = null
    waitUntil(20000) {
        tab = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FullRouteMapFragment>().firstOrNull()
        tab?.view != null && tab!!.renderer().routeStopMarkers.isNotEmpty() && (mapView(tab!!) as View).width > 0
    }
    return tab!!
}

fun FullRouteMapFragment.renderer(): RouteStopsRenderer =
    FullRouteMapFragment::class.java.getDeclaredField("routeStopsRenderer").apply { isAccessible = true }.get(this) as RouteStopsRenderer

fun hereMap(tab: FullRouteMapFragment): BeansMapHereImpl = mapView(tab) as BeansMapHereImpl

/** The base map the tab's map screen draws on. */
fun mapView(tab: FullRouteMapFragment) =
    (tab.childFragmentManager.findFragmentById(R.id.embedded_map_view) as MapFragmentv3).mapviewInterface!!
