package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.routeListCard
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server stand-in with a route that asks where a stop really is (location_feedback_stop_close, in metres). */
fun startFeedbackRouteServer() = startServer {
    it.replace("\"min_pod_proof_images\": 1, \"arrived_at_enabled\": true,", "\"min_pod_proof_images\": 1, \"location_feedback_stop_close\": \"50\", \"arrived_at_enabled\": true,")
}

/** On such a route, Delivered while the device has no fix yet still marks the stop. */
@RunWith(RobolectricTestRunner::class)
class LocationFeedbackTest {
    @Test
    fun deliveredWithNoFixYetStillMarksTheStop() {
        val server = startFeedbackRouteServer()
        try {
            routeListCard(startSignedIn("driver-2").get(), 0).actionsPanel!!.binding.deliveredButton.performClick()
            waitUntil(20000) { server.state().stops["stop-201"]!!.get("status").asString == "FINISHED" }
        } finally {
            server.stop()
        }
    }
}
