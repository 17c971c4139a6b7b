/*
 * Checks that a route flagged for person-ID scanning, with scanning required, shows the adult ID
 * button on stop-101's confirmation. With no valid licence, tapping the button ends in an error
 * dialog instead of the ID screen. The splash activity is run first because the licence is read
 * during its setup. The form stays usable after the refusal: save is still visible and no scanned
 * ID is recorded.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.R
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import android.view.View
import android.widget.TextView
import net.wellenix.components.android.dvs.DvsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ai.beans.isp.activity.SplashActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A route that needs an adult ID opens the ID screen, which refuses without a licence. */
@RunWith(RobolectricTestRunner::class)
class AdultIdVerificationTest {
    @Test
    fun idScanWithoutLicenceShowsTheError() {
        val server = startServer()
        try {
            // Both flags are set on the server's route before sign-in, so the route fetched at
            // sign-in already carries them.
            server.state().routes["route-1"]!!.run {
                addProperty("allow_person_id_scanning", true)
                addProperty("person_id_scanning_required", true)
            }
            // The splash screen sets up Firebase and Remote Config, where the ID licence is read.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntil { splash.isFinishing }
            val home = signedInHome("driver-1")
            val f = openConfirmation(home, "stop-101", "FINISHED")
            waitUntil { f.stopConfirmationData?.list_item_id == "stop-101" }
            val scan = f.requireView().findViewById<View>(R.id.adult_id_scan_btn)
            assertEquals(View.VISIBLE, scan.visibility)

            scan.performClick()
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(home.getString(R.string.id_verification_unsuccessful), shadowOf(dialog).title)
            assertEquals("Invalid format of license key.", dialog.findViewById<TextView>(android.R.id.message).text.toString())
            // No fragment is attached under this tag, which shows the refusal came before any ID
            // screen was added.
            assertNull(f.childFragmentManager.findFragmentByTag("DvsFragment") as DvsFragment?)
            assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.saveButton).visibility)
            assertNull(f.stopConfirmationData?.scanned_ids?.firstOrNull())
        } finally {
            server.stop()
        }
    }
}
