package ai.beans.isp.fragment.maps

import ai.beans.common.maps.mapproviders.BeansMapOSMImpl
import ai.beans.common.maps.mapproviders.OSMMapMarker
import ai.beans.common.maps.mapproviders.OSMPolyline
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.fragment.drawer.SettingItem
import ai.beans.isp.screenshot
import ai.beans.isp.settings.openDrawer
import ai.beans.isp.settings.settle
import ai.beans.isp.giveLocationFix
import ai.beans.isp.installMapsApp
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.stickyStopInfo.StickyStopInfoService
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.Manifest
import android.view.View
import android.widget.ExpandableListView
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The OSM base map chosen in the drawer holds after the activity restarts, and the map tab then
 * draws the route on the osmdroid map: a pin per stop at its coordinates, the path through the
 * stops, and a tap on a pin shows the stop's card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class OsmMapTest {
    @Test
    fun theOsmMapShowsTheRouteAfterARestart() {
        // The route shown in its default order, whose path the server draws through the open stops.
        val server = startServer { it.replace("\"name\": \"PDX Route 12\",", "\"name\": \"PDX Route 12\", \"show_default_ordering\": true,") }
        // Navigate acts once the map has a location fix.
        val app = RuntimeEnvironment.getApplication()
        giveLocationFix(45.5171, -122.6591, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        try {
            val controller = startSignedIn()
            osmRow(openDrawer(controller.get()).settingsList).performClick()
            controller.pause().stop().destroy()
            val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            assertTrue(osmRow(openDrawer(home).settingsList).isChecked)
            home.binding.drawerLayout.closeDrawers()
            settle(home)

            val tab = openMapTab(home)
            val map = mapView(tab) as BeansMapOSMImpl
            val renderer = tab.renderer()
            waitUntil(20000) { renderer.routeStopMarkers.size == 11 && renderer.polylineArray.size == 1 && renderer.routeStopsViewModel!!.allStops.size == 11 }
            val stops = renderer.routeStopsViewModel!!.allStops
            for (stop in stops) {
                val pin = (renderer.routeStopMarkers[stop.list_item_id]!! as OSMMapMarker).marker
                assertTrue(map.overlays.contains(pin))
                assertEquals(stop.position!!.lat!!, pin.position.latitude, 1e-9)
                assertEquals(stop.position!!.lng!!, pin.position.longitude, 1e-9)
            }
            val path = (renderer.polylineArray[0] as OSMPolyline).polyline
            assertTrue(map.overlays.contains(path))
            val stop101 = stops.first { it.list_item_id == "stop-101" }
            assertTrue(path.actualPoints.any { Math.abs(it.latitude - stop101.position!!.lat!!) < 1e-9 && Math.abs(it.longitude - stop101.position!!.lng!!) < 1e-9 })

            // A tap on stop-101's pin (zoomed in, drawn once so osmdroid knows where it is) shows its card.
            val pin = (renderer.routeStopMarkers["stop-101"]!! as OSMMapMarker).marker
            map.controller.setZoom(18.0)
            map.controller.setCenter(pin.position)
            screenshot(home, File("target/osm-map.png"))
            val at = map.projection.toPixels(pin.position, null)
            touch(map, at.x.toFloat() to at.y - pin.icon.intrinsicHeight / 2f)
            val card = tab.stopCardPanel
            waitUntil(20000, advanceMs = 100) { card.visibility == View.VISIBLE && "Ana Ruiz" in visibleTexts(card) }

            // Navigate on the card hands the stop to the maps app and starts its overlay service.
            installMapsApp()
            while (shadowOf(home).nextStartedActivity != null) { } // the permission requests so far
            card.findViewById<View>(R.id.navigateActionButton).performClick()
            val handOff = shadowOf(home).nextStartedActivity
            assertEquals("com.google.android.apps.maps", handOff.`package`)
            assertEquals("google.navigation:q=${stop101.position!!.latitudeAsString()},${stop101.position!!.longitudeAsString()}", handOff.data.toString())
            val sticky = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == StickyStopInfoService::class.java.name }
            assertTrue("stop-101" in sticky.getStringExtra("ROUTE_STOP")!!)
        } finally {
            server.stop()
        }
    }

    /** The drawer's "Use OSM Maps" row as the list shows it. */
    private fun osmRow(list: ExpandableListView): RadioButton {
        val adapter = list.expandableListAdapter
        val group = (0 until adapter.groupCount).first { adapter.getGroup(it) == "Base Map" }
        val child = (0 until adapter.getChildrenCount(group)).first { (adapter.getChild(group, it) as SettingItem).action.desc == "Use OSM Maps" }
        return adapter.getChildView(group, child, false, null, list).findViewById(R.id.radio_item)
    }
}
