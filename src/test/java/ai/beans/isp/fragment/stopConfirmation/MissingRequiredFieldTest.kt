/*
 * Starts the server with its "Delivered" entry rewritten in the data text to carry a drop-off
 * count custom field, then opens stop-101's confirmation. Saving before any event code is picked
 * shows the code prompt, sends no proof and keeps the form attached. Picking DL, the code with the
 * count, shows the drop-off count field, and picking DS after it hides the field again.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.R
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A form without its event code is refused with the message, and nothing is sent; a code without
 * counts, picked after one with a drop-off count, takes the count off the form.
 */
@RunWith(RobolectricTestRunner::class)
class MissingRequiredFieldTest {
    @Test
    fun saveWithoutAnEventCodeIsRefused() {
        val server = startServer { it.replace("\"name\": \"Delivered\",", "\"name\": \"Delivered\", \"custom_fields\": [{\"tag_key\": \"/CUSTOM/DROPOFF_COUNT\"}],") }
        try {
            val home = signedInHome("driver-1")
            val f = openConfirmation(home, "stop-101", "FINISHED")
            // Waiting for non-empty tags as well as the stop id means the form's code data has
            // loaded before save is tried.
            waitUntil { f.stopConfirmationData?.list_item_id == "stop-101" && f.stopConfirmationData?.tags?.isNotEmpty() == true }
            f.requireView().findViewById<View>(R.id.saveButton).performClick()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
            assertEquals(home.getString(R.string.pod_get_code), message)
            // With no proof stored for stop-101, the refused save sent nothing to the server.
            assertNull(server.state().proofs["stop-101"])
            assertEquals(true, f.isAdded)

            val count = f.requireView().findViewById<View>(R.id.dropoff_count_container)
            f.requireView().findViewById<View>(R.id.reasonCodeContainer).performClick()
            tapRow(f, "reason", R.id.reasonList, "DL  Delivered")
            assertEquals(View.VISIBLE, count.visibility)
            f.requireView().findViewById<View>(R.id.reasonCodeContainer).performClick()
            tapRow(f, "reason", R.id.reasonList, "DS  Delivered, signed")
            assertEquals(View.GONE, count.visibility)
        } finally {
            server.stop()
        }
    }
}
