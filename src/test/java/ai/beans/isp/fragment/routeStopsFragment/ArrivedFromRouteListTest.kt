package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.appCrashes
import ai.beans.isp.giveLocationFix
import ai.beans.isp.routeListCard
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A driver who works from the route list alone (the map tab never shown), with the location
 * permission granted and a fix: Arrived on a stop card posts arrived_at with that fix, and the
 * location beacon posts it too.
 */
@RunWith(RobolectricTestRunner::class)
class ArrivedFromRouteListTest {
    @Test
    fun arrivedOnARouteListCardPostsTheFix() {
        val server = startServer()
        try {
            giveLocationFix(45.5171, -122.6591, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

            val home = startSignedIn("driver-2").get()
            val card = routeListCard(home, 0)
            card.actionsPanel!!.binding.arrivedButton.performClick()

            fun posted(path: String) = server.requests().firstOrNull { it.method() == "POST" && it.path().endsWith(path) }?.body()
            // The beacon sends 1 s after the tabs start, then every 30 s: a slow start may miss the first.
            waitUntil(40000) { posted("arrived_at") != null && posted("assignee/location") != null }
            for (body in listOf(posted("arrived_at")!!, posted("assignee/location")!!)) {
                assertTrue(body, body.contains("45.5171") && body.contains("-122.6591"))
            }
            assertEquals(listOf<Throwable>(), appCrashes)
        } finally {
            server.stop()
        }
    }
}
