/*
 * Exercises gate markers end to end against the local server on two maps. On the map tab, a long
 * press on an empty spot opens the marker panel; picking PARKING adds a marker on the server, and
 * that new id is then tapped, noted and deleted. On the apartment map of stop-105, the camera is
 * dragged until gate gm-1 is in view, and the gate itself is dragged. The saved point is then
 * compared with the map's own conversion of the drop point. Server state is read under its lock
 * where key sets are copied.
 */
package ai.beans.isp.fragment.maps

import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.fragment.maps.mapcontentrenderers.CustomMarkerRenderer
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import ai.beans.isp.widgets.CustomMarkerInfoDialog
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.math.hypot

/**
 * Gate markers: on the map tab a long press opens the marker picker and the picked type is added
 * on the server and shown; a tap opens its dialog, whose note is saved and whose delete removes it.
 * On the apartment map (where markers can be dragged) a dragged gate is saved at its new place.
 */
@RunWith(RobolectricTestRunner::class)
class CustomMarkersTest {
    @Test
    fun aGateMarkerIsAddedNotedDeletedAndMoved() {
        // This property is set before the server and the activity start, so any code that reads it
        // during setup sees this value.
        System.setProperty("java.vm.name", "Dalvik")
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            val tab = openMapTab(home)
            val map = hereMap(tab)
            // The marker renderer is a private field of the tab and is read by reflection.
            val gates = FullRouteMapFragment::class.java.getDeclaredField("customMarkerRenderer").apply { isAccessible = true }.get(tab) as CustomMarkerRenderer
            val pins = tab.renderer().routeStopMarkers.values.map { screenPoint(map, it) }
            // A free spot of the map, away from every pin.
            val spot = (2..8).flatMap { i -> (3..8).map { j -> map.width * i / 10f to map.height * j / 10f } }
                .maxBy { p -> pins.minOf { hypot(p.first - it.first, p.second - it.second) } }
            // The ids present before the long press are copied under the lock, so the new id can
            // be found by set difference.
            val before = synchronized(server.state()) { server.state().geomarkers.keys.toSet() }

            // An 800 ms hold before release makes this a long press rather than a tap.
            touch(map, spot, holdMs = 800)
            val panel = tab.requireView().findViewById<View>(R.id.markerPanel)
            waitUntil { panel.visibility == View.VISIBLE }
            val types = panel.findViewById<RecyclerView>(R.id.markerRV)
            // Measuring and laying out the list binds its rows; findViewHolderForAdapterPosition
            // returns null for rows that were never bound, and 4000 px leaves room for every row.
            types.measure(0, 0); types.layout(0, 0, 1080, 4000)
            val rows = (0 until types.adapter!!.itemCount).map { types.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
            rows.first { it.text.toString() == "PARKING" }.performClick()
            waitUntil { server.state().geomarkers.size == before.size + 1 }
            // single() fails if the press added anything other than exactly one marker.
            val id = synchronized(server.state()) { (server.state().geomarkers.keys - before).single() }
            val added = server.state().geomarkers[id]!!
            assertEquals("PARKING", added["type"].asString)
            // The server holding the marker is not enough: the renderer must also show it before
            // it can be tapped.
            waitUntil { gates.gateMarkerHashMap.containsKey(id) }

            // A tap on it opens its dialog: the note is saved, then delete removes it.
            fun openDialog(): CustomMarkerInfoDialog {
                touch(map, screenPoint(map, gates.gateMarkerHashMap[id]!!))
                var dialog: CustomMarkerInfoDialog? = null
                // The dialog counts as open only once its fragment has the tag notes and its
                // dialog is showing.
                waitUntil { dialog = tab.parentFragmentManager.findFragmentByTag("notes") as CustomMarkerInfoDialog?; dialog?.dialog?.isShowing == true }
                return dialog!!
            }
            var dialog = openDialog()
            dialog.dialog!!.findViewById<EditText>(R.id.notes_edit_box).setText("Back lot, by the gate")
            dialog.dialog!!.findViewById<View>(R.id.submit).performClick()
            // The note counts as saved when the marker's text field on the server matches it.
            waitUntil { server.state().geomarkers[id]?.get("text")?.asString == "Back lot, by the gate" }
            dialog = openDialog()
            dialog.dialog!!.findViewById<View>(R.id.delete).performClick()
            waitUntil { !server.state().geomarkers.containsKey(id) }
            // Deletion must reach both the server and the renderer's map of shown gates.
            waitUntil { !gates.gateMarkerHashMap.containsKey(id) }

            // The apartment map of stop-105 (where gates can be dragged): zoomed in and moved to the
            // gate gm-1, which is fetched and shown; dragged, it is saved at its new place.
            var parent: ai.beans.isp.routesdb.RouteStop? = null
            // The stop is read on the IO dispatcher and retried until stop-105 is stored locally.
            waitUntil { parent = runBlocking(Dispatchers.IO) { RouteStopsManager.getStopDetails("stop-105") }; parent != null }
            home.launchFragment(ApartmentDetailsMapFragment::class.java, Bundle().apply {
                putString("ADDRESS", parent!!.address); putString("UNIT", parent!!.unit); putString("STOP_ID", parent!!.list_item_id) })
            var details: ApartmentDetailsMapFragment? = null
            // Three unit markers on the address renderer show that the apartment screen has loaded
            // its details.
            waitUntil(20000) {
                details = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<ApartmentDetailsMapFragment>().firstOrNull()
                (details?.addressDetailsRenderer?.unitMarkers?.size ?: 0) == 3
            }
            val aptMap = details!!.mapFragment!!.mapviewInterface as BeansMapHereImpl
            waitUntil { aptMap.width > 0 && aptMap.mapReadyFlag.value == true }
            aptMap.setCurrentZoomLevel(19f)
            val gate = screenPoint(aptMap, 45.5216, -122.6897)
            val middle = aptMap.width / 2f to aptMap.height / 2f
            // The end point mirrors the gate's screen point through the centre; for example,
            // centre (540, 960) and gate (700, 1000) give an end of (380, 920), and a drag from
            // centre to end shifts the map by (-160, -40), which brings the gate to the centre.
            val end = 2 * middle.first - gate.first to 2 * middle.second - gate.second
            touch(aptMap, middle, (middle.first + end.first) / 2 to (middle.second + end.second) / 2, end)
            waitUntil { details!!.customMarkerRenderer!!.gateMarkerHashMap.containsKey("gm-1") }
            val from = screenPoint(aptMap, details!!.customMarkerRenderer!!.gateMarkerHashMap["gm-1"]!!)
            // The gate is dragged by (60, 40) px in two moves; the positive button of the dialog
            // that follows confirms the move.
            val to = from.first + 60f to from.second + 40f
            touch(aptMap, from, from.first + 30f to from.second + 20f, to)
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The expected place is the drop point, truncated to whole pixels and converted back
            // to coordinates.
            val moved = aptMap.fromScreenLocation(android.graphics.Point(to.first.toInt(), to.second.toInt()))
            // The wait ends when the saved latitude is no longer the gate's starting value; both
            // coordinates must then match within 1e-5.
            waitUntil { server.state().geomarkers["gm-1"]!!["point"].asJsonObject["lat"].asDouble != 45.5216 }
            assertEquals(moved.lat!!, server.state().geomarkers["gm-1"]!!["point"].asJsonObject["lat"].asDouble, 1e-5)
            assertEquals(moved.lng!!, server.state().geomarkers["gm-1"]!!["point"].asJsonObject["lng"].asDouble, 1e-5)
        } finally {
            server.stop()
        }
    }
}
