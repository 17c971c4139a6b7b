/*
 * Drives driver-3's first route-list card through its delivered action into the POD scanner, then
 * on to the stop confirmation, against the local test server. The scanner's SDK is declined
 * through its dialog, so codes go in through the manual entry dialog that typeCode fills and
 * confirms. A code that belongs to another stop is refused and leaves the "0 of 1" count alone.
 * The stop's own code brings the count to "1 of 1", the scanner leaves, and the confirmation
 * carries the stop id and the typed codes in its arguments.
 */
package ai.beans.isp.fragment.scanner

import ai.beans.isp.R
import ai.beans.isp.barcodescanner.PODScannerFragment
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationFragment
import ai.beans.isp.routeListCard
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Scan-to-release: on a route that allows it, marking a stop delivered opens the POD scanner; a
 * code of another stop is refused, the stop's own tracking id is matched and counted, and the
 * scanner goes on to the stop's confirmation with the typed code.
 */
@RunWith(RobolectricTestRunner::class)
class PodScanToReleaseTest {
    @Test
    fun deliveredStopIsReleasedByItsTypedTrackingId() {
        val server = startServer()
        try {
            // Run before sign-in so that the scanner, once opened, finds a back camera, a granted
            // camera permission and a notification sound.
            deviceHasSoundAndCamera()
            val home = startSignedIn("driver-3").get()
            routeListCard(home, 0).actionsPanel!!.binding.deliveredButton.performClick()

            var pod: PODScannerFragment? = null
            waitAdvancing { pod = findFragment(home, PODScannerFragment::class.java); pod?.view != null }
            val count = pod!!.requireView().findViewById<TextView>(R.id.scan_amt_text)
            // The count starts at zero matched out of one expected package.
            assertEquals("0 of 1 packages scanned", count.text.toString())

            // The SDK refuses its licence; the driver takes the basic scanner.
            waitAdvancing { dialogWith("Switch to the basic scanner") != null }
            (dialogWith("Switch to the basic scanner") as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            pod!!.requireView().findViewById<View>(R.id.barcode_entry_btn).performClick()
            typeCode("9102")
            waitAdvancing { visibleTexts(home.window.decorView).contains("Tracking ID does not match this stop") }
            assertEquals("0 of 1 packages scanned", count.text.toString())

            // Waits, with the clock advancing, until both the refusal text and the old entry
            // dialog are gone, so that the next typeCode finds the new entry dialog and not a
            // stale one.
            waitAdvancing { dialogWith("Enter the barcode") == null && !visibleTexts(home.window.decorView).contains("Tracking ID does not match this stop") }
            pod!!.requireView().findViewById<View>(R.id.barcode_entry_btn).performClick()
            typeCode("9101")
            waitAdvancing { count.text.toString() == "1 of 1 packages scanned" }

            var confirmation: StopConfirmationFragment? = null
            waitAdvancing { confirmation = findFragment(home, StopConfirmationFragment::class.java); confirmation?.view != null }
            assertEquals("stop-301", confirmation!!.requireArguments().getString("STOP_ID"))
            assertEquals(arrayListOf("9101"), confirmation!!.requireArguments().getStringArrayList("TYPED_IN_BARCODES"))
            // findFragment also searches child fragment managers, so null here means the scanner
            // is gone from the whole activity.
            assertTrue(findFragment(home, PODScannerFragment::class.java) == null)
        } finally {
            server.stop()
        }
    }
}
