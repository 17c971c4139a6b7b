package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.R
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import ai.beans.isp.widgets.signatureCaptureWidget.SignatureCaptureFragment
import ai.beans.isp.widgets.signatureCaptureWidget.SignatureCaptureOverlay
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Issue 9: a driver confirms a stop as delivered with an event code, a note, a picked photo and a signature. */
@RunWith(RobolectricTestRunner::class)
class ConfirmDeliveredWithProofTest {
    @Test
    fun theServerHoldsTheProofTheImagesAndTheNewStatus() {
        val server = startServer()
        try {
            val home = signedInHome("driver-1")
            val f = openConfirmation(home, "stop-102", "FINISHED") { putBoolean(StopConfirmationFragment.STOPSIGNREQUIRED, true) }
            waitUntil { f.stopConfirmationData?.list_item_id == "stop-102" }
            val v = f.requireView()

            // event code
            v.findViewById<View>(R.id.reasonCodeContainer).performClick()
            val reasons = childDialog<StopConfirmationReasonPickerDialog>(f, "reason")
            clickRow(reasons.requireView().findViewById<RecyclerView>(R.id.reasonList)) { it == "Delivered" || it.endsWith(" Delivered") }
            waitUntil { f.stopConfirmationData?.event_code?.code == "DL" }

            // package location
            v.findViewById<View>(R.id.package_location_container).performClick()
            val positions = childDialog<StopConfirmationPositionPickerDialog>(f, "location_picker")
            clickRow(positions.requireView().findViewById<RecyclerView>(R.id.position_list)) { it == "Front door" }
            waitUntil { f.stopConfirmationData?.position_type == "Front door" }

            // note
            v.findViewById<View>(R.id.notesContainer).performClick()
            val notes = childDialog<StopConformationNoteDialog>(f, "notes")
            notes.dialog!!.findViewById<EditText>(R.id.notes_edit_box).setText("Left with the front desk")
            notes.dialog!!.findViewById<TextView>(R.id.submit).performClick()
            waitUntil { f.stopConfirmationData?.notes == listOf("Left with the front desk") }

            // one picked photo
            val photo = File(home.getExternalFilesDir(null), "porch.png")
            photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            v.findViewById<View>(R.id.photo_picker_button).performClick()
            val picker = shadowOf(home).nextStartedActivityForResult
            shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            waitUntil { f.stopConfirmationData?.images?.size == 1 }

            // signature and consignee
            v.findViewById<View>(R.id.signatureContainer).performClick()
            val sign = childDialog<SignatureCaptureFragment>(f, "signature")
            val pad = sign.requireView().findViewById<SignatureCaptureOverlay>(R.id.signature_draw_overlay)
            waitUntil { pad.width > 0 }
            val t = SystemClock.uptimeMillis()
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120f, 80f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200f, 40f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200f, 40f, 0))
            sign.requireView().findViewById<View>(R.id.saveButton).performClick()
            waitUntil { f.stopConfirmationData?.signature != null }
            v.findViewById<EditText>(R.id.consignee_field).setText("Lee Park")

            v.findViewById<View>(R.id.saveButton).performClick()
            waitUntil(30000) { server.state().proofs["stop-102"] != null }
            val proof = server.state().proofs["stop-102"]!!
            assertEquals("DL", proof.getAsJsonObject("event_code").get("code").asString)
            assertEquals("Left with the front desk", proof.getAsJsonArray("notes")[0].asString)
            assertEquals("Front door", proof.get("position_type").asString)
            assertEquals("Lee Park", proof.get("consignee_name").asString)
            val types = proof.getAsJsonArray("images").map { it.asJsonObject.get("type").asString }.sorted()
            assertEquals(listOf("proof", "signature"), types)
            assertTrue(proof.getAsJsonArray("images").all { it.asJsonObject.get("url").asString.contains("/files/img-") })
            assertEquals(2, server.state().files.size)
            assertEquals("FINISHED", server.state().stops["stop-102"]!!.get("status").asString)
        } finally {
            server.stop()
        }
    }
}
