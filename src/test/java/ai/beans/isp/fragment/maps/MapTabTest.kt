package ai.beans.isp.fragment.maps

import ai.beans.common.events.UntriggerInAppNav
import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.common.maps.polylines.HerePolyline
import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.fragment.maps.mapcontentrenderers.RouteStopsRenderer
import ai.beans.isp.giveLocationFix
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.here.sdk.core.GeoCoordinates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The map tab of a signed-in driver (route shown in its default order): a numbered marker per stop
 * at its coordinates and the road path between the open stops; a tap on a marker shows the stop's
 * card; Navigate starts navigation to the stop on the HERE map; the my-location, satellite and
 * traffic buttons act on the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080 px wide, the size the renderer fits the route into
class MapTabTest {
    @Test
    fun mapTabShowsTheRouteAndNavigatesToATappedStop() {
        val server = startServer { it.replace("\"name\": \"PDX Route 12\",", "\"name\": \"PDX Route 12\", \"show_default_ordering\": true,") }
        try {
            val here = giveLocationFix(45.5230, -122.6765, Manifest.permission.ACCESS_FINE_LOCATION)

            val home = startSignedIn("driver-1").get()
            waitUntil(20000) { runBlocking(Dispatchers.IO) { RouteStopsManager.getStopDetails("stop-110") } != null }
            home.binding.bottomNavigationView.selectedItemId = R.id.tab_action_map

            var tab: FullRouteMapFragment? = null
            waitUntil(20000) {
                tab = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<FullRouteMapFragment>().firstOrNull()
                tab?.view != null
            }
            val fragment = tab!!
            val renderer = FullRouteMapFragment::class.java.getDeclaredField("routeStopsRenderer")
                .apply { isAccessible = true }.get(fragment) as RouteStopsRenderer
            // The view model loads its stops off the main thread: read them once all are in.
            waitUntil(20000) { renderer.routeStopMarkers.size == 11 && renderer.polylineArray.size == 1 && renderer.routeStopsViewModel!!.allStops.size == 11 }

            // A marker per stop at its coordinates, numbered in route order.
            val stops = renderer.routeStopsViewModel!!.allStops
            for (stop in stops) {
                val at = renderer.routeStopMarkers[stop.list_item_id]!!.getLocation()
                assertEquals(stop.position!!.lat!!, at.lat!!, 1e-9)
                assertEquals(stop.position!!.lng!!, at.lng!!, 1e-9)
            }
            val numbers = stops.filter { it.list_item_id != "stop-100" }.map { it.route_display_number }
            assertEquals((1..numbers.size).toList(), numbers.sortedBy { it })

            // The road path runs through the open stops, drawn on the map.
            val map = fragment.childFragmentManager.findFragmentById(R.id.embedded_map_view) as MapFragmentv3
            val hereMap = map.mapviewInterface as BeansMapHereImpl
            val line = (renderer.polylineArray[0] as HerePolyline).polyline
            val drawn = sceneList(hereMap, "polylines")
            assertTrue(drawn.contains(line))
            val stop101 = stops.first { it.list_item_id == "stop-101" }
            val vertices = lineVertices(line)
            assertTrue(vertices.any { Math.abs(it.latitude - stop101.position!!.lat!!) < 1e-9 && Math.abs(it.longitude - stop101.position!!.lng!!) < 1e-9 })

            // A tap on stop-101's marker (zoomed in) shows its card with Delivered, Attempted and Navigate.
            hereMap.camera.lookAt(GeoCoordinates(stop101.position!!.lat!!, stop101.position!!.lng!!))
            hereMap.camera.zoomTo(18.0)
            tap(hereMap, hereMap.width / 2f, hereMap.height / 2f)
            val card = fragment.stopCardPanel
            waitUntil { card.visibility == View.VISIBLE && "Ana Ruiz" in visibleTexts(card) }
            for (id in listOf(R.id.deliveredButton, R.id.attemptedButton, R.id.navigateActionButton)) {
                assertTrue(card.findViewById<View>(id).isShown)
            }
            // Marked Attempted, the card offers the previous and next stops.
            card.findViewById<View>(R.id.attemptedButton).performClick()
            waitUntil { card.currentStop?.status == RouteStopStatus.FAILED }
            waitUntil { card.findViewById<View>(R.id.nextButton).isShown && card.findViewById<View>(R.id.prevButton).isShown }

            // Map buttons act on the HERE map once location is running.
            waitUntil { runCatching { map.requireView().findViewById<View>(R.id.location_button).performClick() }.isSuccess &&
                Math.abs(hereMap.camera.state.targetCoordinates.latitude - here.latitude) < 1e-6 }
            map.requireView().findViewById<View>(R.id.satellite_button).performClick()
            waitUntil { hereMap.isSatelliteViewEnabled() }
            map.requireView().findViewById<View>(R.id.traffic_button).performClick()
            assertTrue(hereMap.isTrafficEnabled())

            // Navigate starts in-app navigation to the stop on the HERE map.
            assertFalse(hereMap.isInAppNavEnabled())
            card.findViewById<View>(R.id.navigateActionButton).performClick()
            waitUntil { hereMap.isInAppNavEnabled() }
            // Ending navigation turns in-app navigation off.
            EventBus.getDefault().post(UntriggerInAppNav())
            waitUntil { !hereMap.isInAppNavEnabled() }
        } finally {
            server.stop()
        }
    }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** What the stand-in's scene holds (its lists are the SDK's internals, not API). */
    private fun sceneList(map: BeansMapHereImpl, name: String): List<*> =
        map.mapScene.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(map.mapScene) as List<*>

    @Suppress("UNCHECKED_CAST")
    private fun lineVertices(line: com.here.sdk.mapview.MapPolyline): List<GeoCoordinates> =
        (line.javaClass.getDeclaredField("geometry").apply { isAccessible = true }.get(line) as com.here.sdk.core.GeoPolyline).vertices
}
