package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server stand-in with a route that asks where a stop really is (location_feedback_stop_close, in metres). */
fun startFeedbackRouteServer() = startServer {
    it.replace("\"min_pod_proof_images\": 1, \"arrived_at_enabled\": true,", "\"min_pod_proof_images\": 1, \"location_feedback_stop_close\": \"50\", \"arrived_at_enabled\": true,")
}

/** Taps Delivered on the route list's card at [pos]. */
fun deliveredOn(home: HomeActivityV2, pos: Int) {
    var list: RecyclerView? = null
    waitUntil(20000) { list = home.findViewById(R.id.routeListView); (list?.adapter?.itemCount ?: 0) == 2 }
    list!!.measure(0, 0); list!!.layout(0, 0, 1080, 4000)
    (list!!.findViewHolderForAdapterPosition(pos) as RouteStopViewHolder).card!!.actionsPanel!!.binding.deliveredButton.performClick()
}

/** On such a route, Delivered while the device has no fix yet still marks the stop. */
@RunWith(RobolectricTestRunner::class)
class LocationFeedbackTest {
    @Test
    fun deliveredWithNoFixYetStillMarksTheStop() {
        val server = startFeedbackRouteServer()
        try {
            deliveredOn(startSignedIn("driver-2").get(), 0)
            waitUntil(20000) { server.state().stops["stop-201"]!!.get("status").asString == "FINISHED" }
        } finally {
            server.stop()
        }
    }
}
