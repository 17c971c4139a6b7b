package ai.beans.isp.fragment.maps

import ai.beans.isp.R
import ai.beans.isp.appCrashes
import ai.beans.isp.barcodescanner.BarcodeCameraViewFragment
import ai.beans.isp.fragment.scanner.deviceHasSoundAndCamera
import ai.beans.isp.fragment.scanner.findFragment
import ai.beans.isp.fragment.scanner.storedPackages
import ai.beans.isp.fragment.scanner.waitAdvancing
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The map tab of a route that asks for a pre-dispatch scan opens the scanner itself, from its
 * background check of the route's packages; the scanner opens with no exception on any thread.
 */
@RunWith(RobolectricTestRunner::class)
class PreDispatchFromMapTabTest {
    @Test
    fun mapTabOpensThePreDispatchScanner() {
        val server = startServer()
        try {
            deviceHasSoundAndCamera()
            val home = startSignedIn("driver-3").get()
            waitAdvancing { (home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount ?: 0) == 2 }
            waitAdvancing { storedPackages(home).size == 3 }
            val fetches = server.requests().count { it.path().endsWith("/packages_info") }

            home.binding.bottomNavigationView.selectedItemId = R.id.tab_action_map
            waitAdvancing { findFragment(home, BarcodeCameraViewFragment::class.java)?.view != null }
            // The map refreshed the route's packages before it opened the scanner.
            assertEquals(fetches + 1, server.requests().count { it.path().endsWith("/packages_info") })
            assertEquals(listOf<Throwable>(), appCrashes)
        } finally {
            server.stop()
        }
    }
}
