package ai.beans.isp.fragment.maps

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.fragment.SettingsFragment
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.settings.openDrawer
import ai.beans.isp.settings.waitForScreen
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

/**
 * The lasso on the map tab: a lasso that catches no stop is refused with its message; a lasso
 * round stops, the first- and last-stop sheets and Optimize give the server's order in Room and on
 * the pins, saved on the server; Settings prints, saves and refreshes that route; clearing the
 * optimization empties the table.
 */
@RunWith(RobolectricTestRunner::class)
class LassoOptimizeTest {
    @Test
    fun lassoedStopsAreOptimizedSavedPrintedAndCleared() {
        System.setProperty("java.vm.name", "Dalvik")
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            val tab = openMapTab(home)
            val map = hereMap(tab)
            val renderer = tab.renderer()
            val root = tab.requireView()
            val optimizedDao = BeansISPDatabase.getDatabase(home).optimizedStopsDao
            fun optimizedRows() = Executors.newSingleThreadExecutor().submit<List<ai.beans.isp.routesdb.OptimizedStop>> { optimizedDao.getAllOptimizedStops() }.get()
            val pins = renderer.routeStopMarkers.mapValues { screenPoint(map, it.value) }
            println("PINS $pins size ${map.width}x${map.height}")

            // A lasso over an empty corner catches nothing: Optimize is refused with its message.
            root.findViewById<View>(R.id.start_lasso_button).performClick()
            waitUntil { root.findViewById<View>(R.id.route_draw_overlay).visibility == View.VISIBLE }
            val overlay = root.findViewById<View>(R.id.route_draw_overlay)
            touch(overlay, 5f to 5f, 15f to 5f, 15f to 15f, 5f to 15f)
            root.findViewById<Button>(R.id.optimize).performClick()
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            assertEquals(home.getString(R.string.select_stops_optimize),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
            ShadowAlertDialog.getLatestAlertDialog().dismiss()
            assertTrue(server.requests().none { it.path.endsWith("optimizewithoutroute/items") })

            // A lasso round three open stops.
            val chosen = listOf("stop-101", "stop-102", "stop-103").map { pins[it]!! }
            val xs = chosen.map { it.first }; val ys = chosen.map { it.second }
            val (l, t, r, b) = listOf(xs.min() - 20, ys.min() - 20, xs.max() + 20, ys.max() + 20)
            touch(overlay, l to t, r to t, r to b, l to b, l to t + 1)
            waitUntil { renderer.lassoedStopMarkers.size >= 3 }
            println("LASSOED ${renderer.lassoedStopMarkers.map { it.list_item_id }}")

            // The first stop, then the last stop, picked on the map through their sheets.
            fun sheetAction(id: Int, text: Int) {
                waitUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
                val action = ShadowDialog.getLatestDialog().findViewById<TextView>(id)
                assertEquals(home.getString(text), action.text.toString())
                action.performClick()
            }
            touch(map, pins["stop-101"]!!)
            sheetAction(R.id.action1, R.string.lasso_first_stop)
            touch(map, pins["stop-103"]!!)
            sheetAction(R.id.action1, R.string.lasso_last_stop)
            assertEquals("stop-101", renderer.firstStopInRoute?.list_item_id)
            assertEquals("stop-103", renderer.lastStopInRoute?.list_item_id)

            root.findViewById<Button>(R.id.optimize).performClick()
            waitUntil(20000) { optimizedRows().size > 1 && server.requests().any { it.path.endsWith("lists/save/items") } }
            val asked = server.requests().single { it.path.endsWith("optimizewithoutroute/items") }
            println("OPT ${asked.query} ${asked.body}")
            val rows = optimizedRows()
            println("ROWS ${rows.map { it.stop_id to it.display_number }}")
            // The first row is the start point, then the server's order.
            assertEquals(null, rows.first().stop_id)
            assertEquals("stop-103", rows.last().stop_id)
            // The pins and the list carry the new numbers.
            val vm = ViewModelProvider(home, ViewModelProvider.AndroidViewModelFactory(home.application)).get(RouteStopsViewModel::class.java)
            waitUntil { vm.allStops.filter { it.in_optimization }.size == rows.size - 1 }
            // The server keeps the lasso order first.
            waitUntil { server.state().stops["stop-103"]!!["route_priority"].asInt == rows.size - 1 }

            // Settings, from its drawer row: print opens the route PDF, save sends the order again, refresh fetches the route.
            openDrawer(home).settings.performClick()
            val settings = waitForScreen<SettingsFragment>(home).requireView()
            settings.findViewById<Button>(R.id.printRouteBtn).performClick()
            var chooser: Intent? = null
            waitUntil {
                generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.let { chooser = it }
                chooser != null
            }
                        val pdf = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", pdf.type)
            assertTrue(pdf.data.toString().contains("/files/print-"))
            val saves = server.requests().count { it.path.endsWith("lists/save/items") }
            settings.findViewById<Button>(R.id.saveRouteBtn).performClick()
            waitUntil { server.requests().count { it.path.endsWith("lists/save/items") } == saves + 1 }
            val saved = JsonParser.parseString(server.requests().last { it.path.endsWith("lists/save/items") }.body).asJsonObject
            assertEquals(rows.size - 1, saved["item_from_lasso"].asJsonArray.size())
            fun fetches() = server.requests().count { it.path.endsWith("lists/items") || it.path.endsWith("optimizewithunits") }
            val before = fetches()
            settings.findViewById<Button>(R.id.refreshButton).performClick()
            waitUntil { fetches() > before }
            home.onBackPressed()

            // Clearing the optimization empties the table and the numbers.
            waitUntil { tab.isResumed && tab.view != null }
            val again = tab.requireView()
            again.findViewById<View>(R.id.start_lasso_button).performClick()
            waitUntil { again.findViewById<View>(R.id.clearCurrentOptBtn).visibility == View.VISIBLE }
            again.findViewById<Button>(R.id.clearCurrentOptBtn).performClick()
            waitUntil { optimizedRows().isEmpty() }
            waitUntil { vm.allStops.none { it.in_optimization } }
        } finally {
            server.stop()
        }
    }
}
