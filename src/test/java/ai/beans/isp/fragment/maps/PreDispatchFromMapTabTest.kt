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
import ai.beans.isp.fragment.scanner.dialogWith
import ai.beans.isp.fragment.transfer.lassoRound
import ai.beans.isp.fragment.transfer.pinPoint
import android.content.DialogInterface
import android.view.View
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The map tab of a route that asks for a pre-dispatch scan opens the scanner itself, from its
 * background check of the route's packages; the scanner opens with no exception on any thread.
 * Left, it shows the map below it again, whose stops a lasso takes for transfer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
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

            // Left with Back and OK, the scanner uncovers the map it opened over, its stops on screen;
            // a lasso round both lists them for transfer.
            val tab = findFragment(home, FullRouteMapFragment::class.java)!!
            findFragment(home, BarcodeCameraViewFragment::class.java)!!.requireView().findViewById<View>(R.id.back_button).performClick()
            (dialogWith(home.getString(R.string.leave_pre_dispatch_message)) as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitAdvancing { findFragment(home, BarcodeCameraViewFragment::class.java) == null && tab.requireView().isShown }
            val map = mapView(tab) as View
            val pins = listOf(tab.pinPoint("stop-301"), tab.pinPoint("stop-302"))
            assertTrue(pins.all { (x, y) -> x in 0f..map.width.toFloat() && y in 0f..map.height.toFloat() })
            tab.requireView().findViewById<View>(R.id.transfer_icon_button).performClick()
            val overlay = tab.requireView().findViewById<View>(R.id.route_draw_overlay)
            waitAdvancing { overlay.visibility == View.VISIBLE && overlay.width > 0 }
            lassoRound(overlay, pins)
            tab.requireView().findViewById<View>(R.id.transfer).performClick()
            waitAdvancing { (home.findViewById<RecyclerView>(R.id.transferListView)?.adapter?.itemCount ?: 0) == 2 }
            assertEquals(listOf<Throwable>(), appCrashes)
        } finally {
            server.stop()
        }
    }
}
