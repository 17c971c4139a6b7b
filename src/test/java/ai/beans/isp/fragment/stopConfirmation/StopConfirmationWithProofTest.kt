/*
 * Fills every part of driver-1's delivered confirmation for stop-101 and checks what the test
 * server received. Each picker is a child fragment of the confirmation found by its tag, and
 * tapRow or the tag lookups wait for it to appear and to close. The photo comes back as an
 * activity result whose content URI reads a PNG the test writes, and the signature is a synthetic
 * touch stroke. After save the server holds one proof with code, note, position and two images,
 * two stored files, and the stop as FINISHED.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.R
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import ai.beans.isp.widgets.signatureCaptureWidget.SignatureCaptureFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A delivered stop is confirmed with event code, note, picked photo and signature. */
@RunWith(RobolectricTestRunner::class)
class StopConfirmationWithProofTest {
    @Test
    fun proofReachesTheServer() {
        val server = startServer()
        try {
            val home = signedInHome("driver-1")
            val f = openConfirmation(home, "stop-101", "FINISHED")
            waitUntil { f.stopConfirmationData?.list_item_id == "stop-101" }
            val form = f.requireView()

            // Event code: the picker lists the positive codes; the driver taps "Delivered, signed".
            form.findViewById<View>(R.id.reasonCodeContainer).performClick()
            tapRow(f, "reason", R.id.reasonList, "DS  Delivered, signed")
            form.findViewById<View>(R.id.largeSize).performClick()

            // Position: the picker lists the position types the server gives.
            form.findViewById<View>(R.id.package_location_container).performClick()
            tapRow(f, "location_picker", R.id.position_list, "Front door")

            form.findViewById<View>(R.id.notesContainer).performClick()
            waitUntil { (f.childFragmentManager.findFragmentByTag("notes") as? StopConformationNoteDialog)?.editText != null }
            val notes = f.childFragmentManager.findFragmentByTag("notes") as StopConformationNoteDialog
            notes.editText!!.setText("Left with the concierge")
            notes.dialog!!.findViewById<View>(R.id.submit).performClick()

            // Photo: the picker answers with an image the test writes.
            form.findViewById<View>(R.id.photo_picker_button).performClick()
            val photo = File(home.filesDir, "porch.png")
            photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The URI only has to match the one registered with the content resolver below, and
            // reading it yields the test's 40 x 30 PNG.
            val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000")
            shadowOf(home.contentResolver).registerInputStreamSupplier(picked) { photo.inputStream() }
            // Takes the picker launch that the photo button just made and answers it with
            // RESULT_OK and the picked URI, as if the image had been chosen.
            val request = shadowOf(home).nextStartedActivityForResult
            shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))

            // Signature: a stroke on the pad, then its save button.
            form.findViewById<View>(R.id.signatureContainer).performClick()
            // Waits until the pad has a laid-out, non-zero width, so the stroke's points fall on a
            // sized view.
            waitUntil { (f.childFragmentManager.findFragmentByTag("signature") as? SignatureCaptureFragment)?.signatureWidget?.width ?: 0 > 0 }
            val pad = (f.childFragmentManager.findFragmentByTag("signature") as SignatureCaptureFragment).signatureWidget!!
            stroke(pad.signatureDrawOverlay!!)
            pad.saveButton!!.performClick()
            // The saved signature must reach the form data before the form's own save is pressed.
            waitUntil { f.stopConfirmationData?.signature != null }
            form.findViewById<EditText>(R.id.consignee_field).setText("Ana Ruiz")

            form.findViewById<View>(R.id.saveButton).performClick()
            // This wait allows 30 s, longer than the others, for the proof to arrive at the
            // server.
            waitUntil(30000) { server.state().proofs["stop-101"] != null }

            val proof = server.state().proofs["stop-101"]!!
            assertEquals("DS", proof.getAsJsonObject("event_code").get("code").asString)
            assertEquals("Left with the concierge", proof.getAsJsonArray("notes")[0].asString)
            assertEquals("Front door", proof.get("position_type").asString)
            val types = proof.getAsJsonArray("images").map { it.asJsonObject.get("type").asString }.sorted()
            assertEquals(listOf("proof", "signature"), types)
            // The two files match the two image entries, the picked photo and the signature.
            assertEquals(2, server.state().files.size)
            assertEquals("FINISHED", server.state().stops["stop-101"]!!.get("status").asString)
        } finally {
            server.stop()
        }
    }

    /**
     * Sends one gesture to v. It starts with a DOWN at (20, 20) and continues with MOVEs at t+10,
     * t+20 and t+30 for the three other points. It ends with an UP at (140, 60) at t+100. All
     * events share the down time t, so the view reads them as a single stroke.
     */
    private fun stroke(v: View) {
        val t = SystemClock.uptimeMillis()
        val points = listOf(20f to 20f, 60f to 40f, 100f to 30f, 140f to 60f)
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0].first, points[0].second, 0))
        points.drop(1).forEachIndexed { i, p -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * (i + 1), MotionEvent.ACTION_MOVE, p.first, p.second, 0)) }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, points.last().first, points.last().second, 0))
    }
}
