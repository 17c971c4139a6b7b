package ai.beans.isp.fragment.scanner

import ai.beans.isp.R
import ai.beans.isp.barcodescanner.BarcodeCameraViewFragment
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Add a stop by label: the scanner screen (opened as the map's add-stop picker opens it) takes a
 * typed tracking number with its address through the search panel; the server holds the new stop
 * and the route list shows it after the scanner closes.
 */
@RunWith(RobolectricTestRunner::class)
class AddStopByLabelTest {
    @Test
    fun typedLabelWithAddressAddsAStopToTheRoute() {
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            // driver-1's route: 11 stops with the warehouse (the list may first show the route as it was before the fetch).
            waitUntil(20000) { (home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount ?: 0) == 11 }

            // FullRouteMapFragment.addStopViaScan → LaunchBarCodeReader → this launch.
            home.launchFragment(BarcodeCameraViewFragment::class.java, null)
            var scanner: BarcodeCameraViewFragment? = null
            waitUntil { scanner = findFragment(home, BarcodeCameraViewFragment::class.java); scanner?.view != null }
            scanner!!.requireView().findViewById<View>(R.id.search_button).performClick()

            val search = findFragment(home, SearchFragment::class.java)!!
            search.requireView().findViewById<EditText>(R.id.trackingNumber).setText("555000111222")
            val field = search.autoCompleteWidget!!.beansAutocompleteTextView!!
            field.setText("alberta")
            waitUntil { search.addressSearchAdapter!!.count > 0 }
            field.onItemClickListener.onItemClick(null, null, 0, 0)

            fun added() = synchronized(server.state()) { server.state().stops.values.firstOrNull { it.get("tracking_id")?.asString == "555000111222" } }
            waitUntil(20000) { added() != null }
            val stop = added()!!
            assertEquals("route-1", stop.getAsJsonObject("route").get("list_route_id").asString)

            // The screen confirms, then leaves; closing it asks for the route again.
            waitAdvancing { visibleTexts(home.window.decorView).contains("Stop added to route") }
            scanner!!.requireView().findViewById<View>(R.id.back_button).performClick()
            waitAdvancing { home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount == 12 }
            val dao = ai.beans.isp.routesdb.BeansISPDatabase.getDatabase(home).routeStopsDao
            val inRoom = java.util.concurrent.Executors.newSingleThreadExecutor().submit<Boolean> {
                dao.getAllStops().mapNotNull { it.routeStop }.any { it.tracking_id == "555000111222" && it.address?.startsWith("1510 NE Alberta St") == true }
            }.get()
            assertEquals(true, inRoom)
        } finally {
            server.stop()
        }
    }
}
