package ai.beans.isp.fragment.transfer

import ai.beans.isp.fragment.maps.openMapTab
import ai.beans.isp.fragment.maps.renderer
import ai.beans.isp.R
import ai.beans.isp.events.LaunchFragment
import ai.beans.isp.fragment.maps.mapcontentrenderers.RouteStopsRenderer
import ai.beans.isp.fragment.profile.ProfileFragment
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.signInAs
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Transfer out and in: driver-2 lassoes both stops on the map, taps Transfer, then Transfer on the
 * list; the QR code shown reads back as the server's token. Driver-1 then signs in on the same
 * phone, types the short code and gets both stops in Room and in the list; the server no longer
 * gives them to driver-2.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi") // a 1080 x 2400 phone: the route map fits its stops into 1080 px
class TransferOutTest {
    @Test
    fun lassoedStopsGoOutByQrAndComeInByCode() {
        System.setProperty("java.vm.name", "Dalvik") // Retrofit answers on the main looper, as on a device
        val server = startServer()
        try {
            // Driver-2's route allows moving stops to another driver.
            server.state().routes["route-2"]!!.addProperty("disallow_bulk_transfer", false)
            val home = startSignedIn("driver-2").get()
            val tab = openMapTab(home)
            val renderer = tab.renderer()
            waitUntil(20000) { renderer.routeStopMarkers.size == 2 }

            // The lasso round the whole map, then Transfer.
            val root = tab.requireView()
            root.findViewById<View>(R.id.more_actions_button).performClick()
            root.findViewById<View>(R.id.start_lasso_button).performClick()
            val overlay = root.findViewById<View>(R.id.route_draw_overlay)
            waitUntil { overlay.visibility == View.VISIBLE && overlay.width > 0 }
            lassoRound(overlay, listOf(tab.pinPoint("stop-201"), tab.pinPoint("stop-202")))
            waitUntil { renderer.lassoedStopMarkers.size == 2 }
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.transfer).visibility)
            root.findViewById<View>(R.id.transfer).performClick()

            // The transfer list shows both stops; its Transfer button asks the server for a token.
            waitUntil { (home.findViewById<RecyclerView>(R.id.transferListView)?.adapter?.itemCount ?: 0) == 2 }
            (home.findViewById<RecyclerView>(R.id.transferListView).parent as View).findViewById<View>(R.id.rightToolbarButton).performClick()
            waitUntil(20000) { (home.findViewById<ImageView>(R.id.qr_code_image)?.drawable as? BitmapDrawable) != null }
            val transfer = synchronized(server.state()) { server.state().transfers.values.single { it.get("from_uid").asString == "driver-2" && it.getAsJsonArray("stops").size() == 2 } }
            val qr = (home.findViewById<ImageView>(R.id.qr_code_image).drawable as BitmapDrawable).bitmap
            assertEquals(transfer.get("transfer_token").asString, decodeQr(qr))
            val shortCode = home.findViewById<TextView>(R.id.shortCode).text.toString()
            assertEquals(transfer.get("short_code").asString, shortCode)
            home.findViewById<View>(R.id.done_button).performClick()
            waitUntil { home.findViewById<View>(R.id.qr_code_image) == null && home.findViewById<View>(R.id.transferListView) == null }

            // Driver-2 signs out from the profile screen; driver-1 signs in and types the code.
            EventBus.getDefault().post(LaunchFragment(ProfileFragment::class, null, false))
            waitUntil { home.findViewById<View>(R.id.signout_panel) != null }
            home.findViewById<View>(R.id.signout_panel).performClick()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
            signInAs(home, "driver-1")
            waitUntil(20000) { ai.beans.common.UserSession.UserSession.isLoggedIn() && home.supportFragmentManager.findFragmentByTag("login") == null }
            pickAddStopSource(home, R.id.stop_transfer_container)
            waitUntil { home.findViewById<EditText>(R.id.hiddenEditText) != null }
            home.findViewById<EditText>(R.id.hiddenEditText).setText(shortCode)
            home.findViewById<View>(R.id.submit).performClick()
            waitUntil(20000) { server.state().stopIdsOf("driver-1").containsAll(listOf("stop-201", "stop-202")) }
            assertTrue(server.state().stopIdsOf("driver-2").isEmpty())
            // The server's answer may reach the main looper after its state changed: the clock runs on
            // until the success HUD's two seconds have passed and the screen has closed.
            waitUntil(advanceMs = 100) { home.findViewById<EditText>(R.id.hiddenEditText) == null }

            val dao = BeansISPDatabase.getDatabase(home).routeStopsDao
            fun roomIds() = Executors.newSingleThreadExecutor().submit<List<String?>> { dao.getAllStops().mapNotNull { it.routeStop?.list_item_id } }.get()
            waitUntil(20000) { roomIds().containsAll(listOf("stop-201", "stop-202")) }
            home.binding.bottomNavigationView.selectedItemId = R.id.tab_route_list
            waitUntil(20000) { listShows(home, "stop-201", "415 SE Morrison St") && listShows(home, "stop-202", "2020 N Vancouver Ave") }
        } finally {
            server.stop()
        }
    }
}
