/*
 * On a route that asks for location feedback, a fix far from the stop makes Delivered on the first
 * card open the LocationUpdateDialog. The activity is then recreated, and the dialog must be gone
 * with no recorded crashes.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.appCrashes
import ai.beans.isp.giveLocationFix
import ai.beans.isp.routeListCard
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With a fix far from the stop, Delivered asks first in a popup, which closes when the screen rotates. */
@RunWith(RobolectricTestRunner::class)
class LocationPopupRotationTest {
    @Test
    fun theLocationPopupClosesWhenTheScreenRotates() {
        val server = startFeedbackRouteServer()
        try {
            giveLocationFix(45.40, -122.50, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val started = startSignedIn("driver-2")
            routeListCard(started.get(), 0).actionsPanel!!.binding.deliveredButton.performClick()
            waitUntil { started.get().supportFragmentManager.findFragmentByTag("LocationUpdateDialog") != null }
            // recreate keeps the same controller, so started.get() afterwards returns the new
            // activity, whose fragment manager is the one checked next.
            started.recreate()
            waitUntil { started.get().supportFragmentManager.findFragmentByTag("LocationUpdateDialog") == null }
            assertEquals(listOf<Throwable>(), appCrashes)
        } finally {
            server.stop()
        }
    }
}
