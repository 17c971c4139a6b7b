package ai.beans.isp.fragment.transfer

import ai.beans.isp.R
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/** Transfer in: driver-1 types the six-digit code that driver-2 was given; stop-201 comes into driver-1's route. */
@RunWith(RobolectricTestRunner::class)
class TransferInByCodeTest {
    @Test
    fun typedCodeBringsTheStopsIntoTheRoute() {
        System.setProperty("java.vm.name", "Dalvik") // Retrofit answers on the main looper, as on a device
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            waitUntil(20000) { (home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount ?: 0) > 0 }
            assertFalse(server.state().stopIdsOf("driver-1").contains("stop-201"))

            pickAddStopSource(home, R.id.stop_transfer_container)
            waitUntil { home.findViewById<EditText>(R.id.hiddenEditText) != null }
            home.findViewById<EditText>(R.id.hiddenEditText).setText("482913")
            val submit = home.findViewById<View>(R.id.submit)
            assertEquals(View.VISIBLE, submit.visibility)
            submit.performClick()

            // The server moves the stop; the screen closes and the route is fetched again.
            waitUntil(20000) { server.state().stopIdsOf("driver-1").contains("stop-201") }
            assertFalse(server.state().stopIdsOf("driver-2").contains("stop-201"))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the success HUD's two seconds
            waitUntil { home.findViewById<EditText>(R.id.hiddenEditText) == null }
            val dao = BeansISPDatabase.getDatabase(home).routeStopsDao
            fun roomIds() = Executors.newSingleThreadExecutor().submit<List<String?>> { dao.getAllStops().mapNotNull { it.routeStop?.list_item_id } }.get()
            waitUntil(20000) { roomIds().contains("stop-201") }
            home.binding.bottomNavigationView.selectedItemId = R.id.tab_route_list
            waitUntil(20000) { listShows(home, "stop-201", "415 SE Morrison St") }
        } finally {
            server.stop()
        }
    }
}
