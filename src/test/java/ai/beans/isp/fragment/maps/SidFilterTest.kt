package ai.beans.isp.fragment.maps

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import ai.beans.isp.widgets.sidFilterWidget.SidFilterPanel
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SID and time filter of the map tab: a time window keeps the stops whose delivery window
 * meets it, a SID range narrows them further; the list's stops and the map's pins follow and the
 * badge shows; Clear All brings every stop back and hides the badge.
 */
@RunWith(RobolectricTestRunner::class)
class SidFilterTest {
    @Test
    fun timeWindowAndSidRangeFilterMapAndList() {
        System.setProperty("java.vm.name", "Dalvik")
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            val tab = openMapTab(home)
            val renderer = tab.renderer()
            val vm = ViewModelProvider(home, ViewModelProvider.AndroidViewModelFactory(home.application)).get(RouteStopsViewModel::class.java)
            val root = tab.requireView()
            val badge = root.findViewById<View>(R.id.sid_filter_badge)
            fun shown() = vm.allStops.map { it.list_item_id }.toSet()
            fun pins() = renderer.routeStopMarkers.keys.toSet()
            // The view model loads its stops off the main thread: take them once list and pins agree.
            waitUntil { shown().size > 1 && shown() == pins() }
            val all = shown()
            fun waitShown(expected: Set<String?>) = runCatching { waitUntil { shown() == expected && pins() == expected } }
                .onFailure { println("SHOWN ${shown()} PINS ${pins()} from ${vm.fromTime} by ${vm.byTime}") }.getOrThrow()

            // The time window 16:00-23:55 keeps the stops due in the afternoon (and the warehouse).
            root.findViewById<View>(R.id.sid_filter_button).performClick()
            val panel = root.findViewById<SidFilterPanel>(R.id.sidFilterPanel)
            panel.findViewById<RangeSlider>(R.id.timeRangeSlider).setValues(960f, 1435f)
            panel.findViewById<View>(R.id.applyBtn).performClick()
            waitShown(setOf("WAREHOUSE_PICKUP", "stop-104", "stop-107"))
            waitUntil { badge.visibility == View.VISIBLE }

            // With the SID range 5000-5499 as well, only tracking id 5025 is left.
            root.findViewById<View>(R.id.sid_filter_button).performClick()
            panel.findViewById<View>(R.id.sid_filter_tab).performClick()
            val ranges = panel.findViewById<RecyclerView>(R.id.sidFilterList)
            ranges.measure(0, 0); ranges.layout(0, 0, 1080, 4000)
            (0 until ranges.adapter!!.itemCount).map { ranges.findViewHolderForAdapterPosition(it)!! }
                .first { it.itemView.findViewById<android.widget.TextView>(R.id.sidRange).text.startsWith("5000") }.itemView.performClick()
            panel.findViewById<View>(R.id.applyBtn).performClick()
            waitShown(setOf("WAREHOUSE_PICKUP", "stop-107"))
            assertEquals("16:00", vm.fromTime)

            // Clear All: every stop is back, the badge goes.
            root.findViewById<View>(R.id.sid_filter_button).performClick()
            panel.findViewById<View>(R.id.clearAll).performClick()
            waitShown(all)
            waitUntil { badge.visibility != View.VISIBLE }
        } finally {
            server.stop()
        }
    }
}
