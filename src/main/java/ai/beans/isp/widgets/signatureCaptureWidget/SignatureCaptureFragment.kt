/*
 * Shows a full-screen dialog in which the user signs, and reports the result as a SignatureCapture
 * event. onCreateView wires the layout's SignatureCaptureWidget to call back into this fragment
 * and turns capture on. save wraps the signature file in a local StopConfirmationImage of type
 * signature, posts it on parentBus and closes the dialog, while exit just closes it.
 */
package ai.beans.isp.widgets.signatureCaptureWidget

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.events.SignatureCapture
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import java.io.File

class SignatureCaptureFragment : BeansFragment(), SignatureCaptureListener {
    var signatureWidget: SignatureCaptureWidget? = null

    override fun setTitle() {

    }
    override fun setScreenName() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.signature_capture_fragment, container, false)
        signatureWidget = view.findViewById(R.id.signatureWidget)
        signatureWidget?.captureListener = this
        signatureWidget?.enableCapture()
        return view
    }

    /**
     * The no-title feature is requested before setContentView, because window features must be
     * requested before content is added; the window is then stretched to fill the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val rel = RelativeLayout(activity)
        rel.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(rel)
        dialog.window!!.setGravity(Gravity.FILL)
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        return dialog
    }

    /**
     * If parentBus is null the event is dropped, but the dialog still closes.
     */
    override fun save(sigFile: File) {
        val image: StopConfirmationImage = StopConfirmationImage()
        image.local_url = sigFile.absolutePath
        image.isLocal = true
        image.type = StopConfirmationImage.ImageType.signature
        parentBus?.post(SignatureCapture(image))
        dismiss()
    }

    override fun exit() {
        dismiss()
    }




}
