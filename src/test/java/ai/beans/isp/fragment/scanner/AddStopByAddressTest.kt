package ai.beans.isp.fragment.scanner

import ai.beans.isp.R
import ai.beans.isp.barcodescanner.BarcodeCameraWithAddressEntryViewFragment
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Add a stop by address: the address-entry screen (opened as the map's add-stop picker opens it)
 * starts in the search panel; a picked address without a tracking number becomes a new stop on
 * the server, and the route list shows it once the screen is closed.
 */
@RunWith(RobolectricTestRunner::class)
class AddStopByAddressTest {
    @Test
    fun pickedAddressAddsAStopToTheRoute() {
        val server = startServer()
        try {
            val home = startSignedIn("driver-2").get()
            waitUntil(20000) { (home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount ?: 0) == 2 }

            // FullRouteMapFragment.addStopViaAddressEntry → LaunchBarCodeReaderWithAddressEntry → this launch.
            home.launchFragment(BarcodeCameraWithAddressEntryViewFragment::class.java, null)
            var screen: BarcodeCameraWithAddressEntryViewFragment? = null
            waitUntil { screen = findFragment(home, BarcodeCameraWithAddressEntryViewFragment::class.java); screen?.view != null }
            val search = findFragment(home, SearchFragment::class.java)!!
            val field = search.autoCompleteWidget!!.beansAutocompleteTextView!!
            field.setText("mississippi")
            waitUntil { search.addressSearchAdapter!!.count > 0 }
            field.onItemClickListener.onItemClick(null, null, 0, 0)

            fun added() = synchronized(server.state()) {
                server.state().stops.values.firstOrNull {
                    it.get("address")?.asString?.startsWith("3939 N Mississippi Ave") == true && it.getAsJsonObject("route").get("list_route_id").asString == "route-2"
                }
            }
            waitAdvancing { added() != null }
            waitAdvancing { visibleTexts(home.window.decorView).contains("Stop added to route") }
            waitAdvancing { screen!!.stopsAdded }
            @Suppress("DEPRECATION") home.onBackPressed()
            waitAdvancing { home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount == 3 }
            assertEquals("NEW", added()!!.get("status").asString)
        } finally {
            server.stop()
        }
    }
}
