package ai.beans.isp.fragment.maps

import ai.beans.isp.R
import ai.beans.isp.fragment.maps.mapcontentrenderers.CustomMarkerRenderer
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import ai.beans.isp.widgets.CustomMarkerInfoDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.hypot

/**
 * Gate markers on the map tab: a long press opens the marker picker and the picked type is added
 * on the server and shown; a tap opens its dialog, whose note is saved and whose delete removes it.
 */
@RunWith(RobolectricTestRunner::class)
class CustomMarkersTest {
    @Test
    fun aGateMarkerIsAddedNotedAndDeleted() {
        System.setProperty("java.vm.name", "Dalvik")
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            val tab = openMapTab(home)
            val map = hereMap(tab)
            val gates = FullRouteMapFragment::class.java.getDeclaredField("customMarkerRenderer").apply { isAccessible = true }.get(tab) as CustomMarkerRenderer
            val pins = tab.renderer().routeStopMarkers.values.map { screenPoint(map, it) }
            // A free spot of the map, away from every pin.
            val spot = (2..8).flatMap { i -> (3..8).map { j -> map.width * i / 10f to map.height * j / 10f } }
                .maxBy { p -> pins.minOf { hypot(p.first - it.first, p.second - it.second) } }
            val before = server.state().geomarkers.keys.toSet()

            touch(map, spot, holdMs = 800)
            val panel = tab.requireView().findViewById<View>(R.id.markerPanel)
            waitUntil { panel.visibility == View.VISIBLE }
            val types = panel.findViewById<RecyclerView>(R.id.markerRV)
            types.measure(0, 0); types.layout(0, 0, 1080, 4000)
            val rows = (0 until types.adapter!!.itemCount).map { types.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
            rows.first { it.text.toString() == "PARKING" }.performClick()
            waitUntil { server.state().geomarkers.size == before.size + 1 }
            val id = (server.state().geomarkers.keys - before).single()
            val added = server.state().geomarkers[id]!!
            assertEquals("PARKING", added["type"].asString)
            waitUntil { gates.gateMarkerHashMap.containsKey(id) }

            // A tap on it opens its dialog: the note is saved, then delete removes it.
            fun openDialog(): CustomMarkerInfoDialog {
                touch(map, screenPoint(map, gates.gateMarkerHashMap[id]!!))
                var dialog: CustomMarkerInfoDialog? = null
                waitUntil { dialog = tab.parentFragmentManager.findFragmentByTag("notes") as CustomMarkerInfoDialog?; dialog?.dialog?.isShowing == true }
                return dialog!!
            }
            var dialog = openDialog()
            dialog.dialog!!.findViewById<EditText>(R.id.notes_edit_box).setText("Back lot, by the gate")
            dialog.dialog!!.findViewById<View>(R.id.submit).performClick()
            waitUntil { server.state().geomarkers[id]?.get("text")?.asString == "Back lot, by the gate" }
            dialog = openDialog()
            dialog.dialog!!.findViewById<View>(R.id.delete).performClick()
            waitUntil { !server.state().geomarkers.containsKey(id) }
            waitUntil { !gates.gateMarkerHashMap.containsKey(id) }
        } finally {
            server.stop()
        }
    }
}
