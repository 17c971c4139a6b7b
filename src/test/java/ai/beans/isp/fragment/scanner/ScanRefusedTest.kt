package ai.beans.isp.fragment.scanner

import ai.beans.isp.R
import ai.beans.isp.startServer
import ai.beans.isp.visibleTexts
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A typed code that matches no package of the route is refused during pre-dispatch: the screen
 * says it cannot be reconciled, shows the server's reason, and the count stays where it was.
 */
@RunWith(RobolectricTestRunner::class)
class ScanRefusedTest {
    @Test
    fun aCodeThatMatchesNothingIsRefusedWithItsMessage() {
        val server = startServer()
        try {
            val (home, scanner) = openPreDispatchScanner()
            val label = scanner.requireView().findViewById<TextView>(R.id.package_reconcile_label)

            scanner.requireView().findViewById<View>(R.id.search_button).performClick()
            typeCode("999999999999")
            waitAdvancing { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Package 999999999999 is not on any route", ShadowToast.getTextOfLatestToast())
            assertTrue(visibleTexts(home.window.decorView).contains("This package cannot be reconciled"))
            assertEquals("0 of 3 packages reconciled", label.text.toString())
            assertTrue(storedPackages(home).none { it.isReconciled })
            assertTrue(server.state().missedScans.isEmpty())
        } finally {
            server.stop()
        }
    }
}
