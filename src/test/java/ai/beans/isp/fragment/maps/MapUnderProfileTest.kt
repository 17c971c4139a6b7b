/*
 * Checks that opening the profile from the drawer over the map tab and pressing Back brings back
 * the very same map view, still shown, with its camera target and zoom unchanged and the bottom
 * navigation visible. The server is stopped in the finally block whether or not an assertion
 * fails.
 */
package ai.beans.isp.fragment.maps

import ai.beans.isp.fragment.profile.ProfileFragment
import ai.beans.isp.settings.currentScreen
import ai.beans.isp.settings.openDrawer
import ai.beans.isp.settings.waitForScreen
import ai.beans.isp.giveLocationFix
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.Manifest
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Profile opened from the drawer over the map tab, closed with Back: the same map, where it was. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class MapUnderProfileTest {
    @Test
    fun backFromProfileShowsTheMapWhereItWas() {
        val server = startServer()
        try {
            // The fix is given before sign-in, so it already exists when the home screen and its
            // map start.
            giveLocationFix(45.5230, -122.6765, Manifest.permission.ACCESS_FINE_LOCATION)
            val home = startSignedIn("driver-1").get()
            val tab = openMapTab(home)
            val map = hereMap(tab)
            // Waits until all 11 stop markers are drawn and the camera latitude is within 0.1 of
            // 45.52. The camera is read only after this, so the saved target and zoom are settled
            // values.
            waitUntil(20000) { tab.renderer().routeStopMarkers.size == 11 && Math.abs(map.camera.state.targetCoordinates.latitude - 45.52) < 0.1 }
            val target = map.camera.state.targetCoordinates
            val zoom = map.camera.state.zoomLevel

            openDrawer(home).account.performClick()
            waitForScreen<ProfileFragment>(home)
            home.onBackPressed()

            waitUntil { currentScreen(home) === tab }
            // assertSame checks identity: a new map at the same spot would still fail here.
            assertSame(map, hereMap(tab))
            assertTrue((map as View).isShown)
            // The 1e-9 tolerance means the camera must not have moved at all.
            assertEquals(target.latitude, map.camera.state.targetCoordinates.latitude, 1e-9)
            assertEquals(target.longitude, map.camera.state.targetCoordinates.longitude, 1e-9)
            assertEquals(zoom, map.camera.state.zoomLevel, 1e-9)
            assertEquals(View.VISIBLE, home.binding.bottomNavigationView.visibility)
        } finally {
            server.stop()
        }
    }
}
