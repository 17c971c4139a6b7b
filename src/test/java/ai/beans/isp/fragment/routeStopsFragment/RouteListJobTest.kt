package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.pojo.BeansRouteInfo
import ai.beans.isp.pojo.SidFilter
import ai.beans.isp.routeListCard
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.signInAs
import ai.beans.isp.startServer
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** From the start, the signed-in driver's list: counts, text and SID filters, delivered and attempted. */
@RunWith(RobolectricTestRunner::class)
class RouteListJobTest {

    @Test
    fun driverFiltersTheListAndMarksStopsDeliveredAndAttempted() {
        System.setProperty("java.vm.name", "Dalvik") // Retrofit answers on the main looper, as on a device
        val server = startServer()
        try {
            val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            signInAs(home, "driver-2")

            // The route list tab shows both stops of the route and its counts.
            var list: RecyclerView? = null
            waitUntil(20000) {
                list = home.findViewById(R.id.routeListView)
                (list?.adapter?.itemCount ?: 0) == 2
            }
            val texts = { visibleTexts(home.window.decorView).toString() }
            waitUntil { texts().contains("415 SE Morrison St") && texts().contains("2020 N Vancouver Ave") }
            assertTrue(texts(), texts().contains("0 of 2 deliveries completed"))

            // Text filter through the toolbar's search field.
            home.findViewById<EditText>(R.id.searchText).setText("Morrison")
            waitUntil { list!!.adapter!!.itemCount == 1 }
            assertTrue(texts(), texts().contains("415 SE Morrison St") && !texts().contains("2020 N Vancouver Ave"))
            home.findViewById<EditText>(R.id.searchText).setText("")
            waitUntil { list!!.adapter!!.itemCount == 2 }

            // SID filter: the range 4000-4499 keeps only tracking id 4055.
            val vm = ViewModelProvider(home, ViewModelProvider.AndroidViewModelFactory(home.application))
                .get(RouteStopsViewModel::class.java)
            SidFilter.filterList.first { it.minVal == 4000 }.isSelected = true
            vm.filterStopsBySidRanges()
            waitUntil { list!!.adapter!!.itemCount == 1 }
            assertTrue(texts(), texts().contains("2020 N Vancouver Ave") && !texts().contains("415 SE Morrison St"))
            vm.clearAllSidRanges()
            vm.filterStopsBySidRanges()
            waitUntil { list!!.adapter!!.itemCount == 2 }

            // Delivered on the first card, attempted on the second.
            routeListCard(home, 0).actionsPanel!!.binding.deliveredButton.performClick()
            routeListCard(home, 1).actionsPanel!!.binding.attemptedButton.performClick()

            val dao = BeansISPDatabase.getDatabase(home).routeStopsDao
            fun roomStatus(id: String) = java.util.concurrent.Executors.newSingleThreadExecutor().submit<String> { dao.getAllStops().mapNotNull { it.routeStop }.first { it.list_item_id == id }.status.toString() }.get()
            fun serverStatus(id: String) = server.state().stops[id]!!.get("status").asString
            waitUntil(20000) { serverStatus("stop-201") == "FINISHED" && serverStatus("stop-202") == "FAILED" }
            assertEquals("FINISHED", roomStatus("stop-201"))
            assertEquals("FAILED", roomStatus("stop-202"))
        } finally {
            server.stop()
        }
    }

    /** A refresh compares the held route with the served one: without an id they count as different. */
    @Test
    fun aHeldRouteWithoutAnIdDiffersFromTheServedOne() {
        RouteInfoHolder.set(BeansRouteInfo())
        assertFalse(RouteInfoHolder.isRouteSameAs(BeansRouteInfo()))
        RouteInfoHolder.clear()
    }
}
