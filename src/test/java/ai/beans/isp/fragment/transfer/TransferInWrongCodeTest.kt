/*
 * Drives the type-in transfer path against the local test server. Driver-1 signs in, the test
 * waits for the route list to fill, opens the transfer row of the add-stop picker, enters a code
 * and submits. The refusal is read from the AlertDialog's message text. Both drivers' server stop
 * lists are then compared with their state before the submit, so a refused code must leave every
 * stop where it was.
 */
package ai.beans.isp.fragment.transfer

import ai.beans.isp.R
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Transfer in: a code that matches no transfer is refused with the server's reason, and no stop moves. */
@RunWith(RobolectricTestRunner::class)
class TransferInWrongCodeTest {
    @Test
    fun wrongCodeIsRefused() {
        System.setProperty("java.vm.name", "Dalvik") // Retrofit answers on the main looper, as on a device
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            waitUntil(20000) { (home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount ?: 0) > 0 }
            // This is taken after the route list has loaded, so the later comparison covers the
            // route the server had already handed out.
            val before = server.state().stopIdsOf("driver-1")

            pickAddStopSource(home, R.id.stop_transfer_container)
            waitUntil { home.findViewById<EditText>(R.id.hiddenEditText) != null }
            home.findViewById<EditText>(R.id.hiddenEditText).setText("000000")
            home.findViewById<View>(R.id.submit).performClick()

            // The dialog appears only once the server's answer reaches the main looper. That is
            // why the wait is long and the cast is safe.
            waitUntil(20000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("TRANSFER_NOT_FOUND", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals(before, server.state().stopIdsOf("driver-1"))
            assertEquals(listOf("stop-201", "stop-202"), server.state().stopIdsOf("driver-2"))
        } finally {
            server.stop()
        }
    }
}
