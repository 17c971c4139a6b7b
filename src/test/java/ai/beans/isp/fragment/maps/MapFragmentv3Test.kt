/*
 * Builds the home activity without signing in, switches the base map preference to HERE and adds a
 * fresh MapFragmentv3 to the activity's content view. It then checks that the fragment chose the
 * HERE implementation and mounted one widget in its container. Last, it builds a numbered stop
 * icon and places a marker with it, whose location must match the given coordinates.
 */
package ai.beans.isp.fragment.maps

import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.startServer
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.IconAttributes
import ai.beans.isp.widgets.MarkerIconHelper
import android.widget.FrameLayout
import com.google.maps.android.ui.IconGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * With the HERE base map chosen (the default, Google's, draws on a device only), the map screen
 * runs on the HERE stand-in, and a stop's numbered pin is placed at its coordinates.
 */
@RunWith(RobolectricTestRunner::class)
class MapFragmentv3Test {
    @Test
    fun mapScreenUsesTheHereMapAndPlacesAStopPin() {
        val server = startServer()
        try {
            val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            // The preference is set before the map fragment is added, and the check at 461 expects
            // the HERE implementation.
            PrefManager(home).enableHereMaps(true)
            val map = MapFragmentv3()
            // commitNow attaches the fragment at once, and the idle that follows runs any work it
            // posted while starting.
            home.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
            ShadowLooper.idleMainLooper()

            assertTrue(map.mapviewInterface is BeansMapHereImpl)
            // Exactly one child is expected in the HERE container.
            assertEquals(1, map.requireView().findViewById<FrameLayout>(R.id.hereMapWidgetContainer).childCount)

            // Icon for stop number 3, a new drop-off with sid A1.
            val icon = MarkerIconHelper().getMarkerIconBitmap(home, IconGenerator(home), IconAttributes().apply {
                number = 3; status = RouteStopStatus.NEW; type = RouteStopType.DROPOFF; sid = "A1"
            })
            // createMarker can return null, so the location is read through the non-null assertion
            // below.
            val marker = map.createMarker(BeansMarkerAttributes().apply { location = GeoPoint(37.77, -122.41); bitmap = icon })
            assertEquals(37.77, marker!!.location!!.lat!!, 1e-9)
            assertEquals(-122.41, marker.location!!.lng!!, 1e-9)
        } finally {
            server.stop()
        }
    }
}
