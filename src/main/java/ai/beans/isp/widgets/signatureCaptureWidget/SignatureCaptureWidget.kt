/*
 * Inflates the signature layout into this ConstraintLayout and connects its three controls to the
 * drawing overlay and the host's listener. Save asks the overlay for the signature image. It
 * passes the image to the listener only when the image is non-null and the overlay has recorded at
 * least one path, then wipes the pad. Clear only wipes the overlay, and cancel only calls the
 * listener's exit.
 */
package ai.beans.isp.widgets.signatureCaptureWidget

import ai.beans.isp.R
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class SignatureCaptureWidget: ConstraintLayout {

    /**
     * Assigned by the host after construction; while it is null, save and cancel reach no one, yet
     * a valid save still clears the overlay.
     */
    var captureListener: SignatureCaptureListener?=null
    var signatureDrawOverlay: SignatureCaptureOverlay?=null

    var saveButton: Button?=null;var clearBtn: TextView?=null;var cancelBtn: TextView?=null

    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the returned view is this widget itself and the lookups below
        // find the inflated children inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.signature_capture_widget,this,true)
        signatureDrawOverlay = view.findViewById(R.id.signature_draw_overlay)
        saveButton = view.findViewById(R.id.saveButton)
        saveButton?.setOnClickListener {
            // The image is fetched before the path check, so getSignatureImage runs even when
            // nothing has been drawn.
            val file = signatureDrawOverlay?.getSignatureImage()
            // An empty pathArray means a blank pad, so that file is never handed to the listener.
            if (file!=null && (signatureDrawOverlay?.pathArray?.isNotEmpty() == true)){
                captureListener?.save(sigFile = file)
                // Clearing after the hand-off resets the pad for the next signature.
                signatureDrawOverlay?.clearOverlay()
            }
        }
        clearBtn = view.findViewById(R.id.clear)
        clearBtn?.setOnClickListener {
            signatureDrawOverlay?.clearOverlay()
        }
        cancelBtn = view.findViewById(R.id.cancel)
        cancelBtn?.setOnClickListener{
            captureListener?.exit()
        }
    }
    /**
     * Repeats the first constructor's setup line for line; a change to the wiring must be made in
     * all three constructors.
     */
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.signature_capture_widget,this,true)
        signatureDrawOverlay = view.findViewById(R.id.signature_draw_overlay)
        saveButton = view.findViewById(R.id.saveButton)
        saveButton?.setOnClickListener {
            val file = signatureDrawOverlay?.getSignatureImage()
            if (file!=null && (signatureDrawOverlay?.pathArray?.isNotEmpty() == true)){
                captureListener?.save(sigFile = file)
                signatureDrawOverlay?.clearOverlay()
            }
        }
        clearBtn = view.findViewById(R.id.clear)
        clearBtn?.setOnClickListener {
            signatureDrawOverlay?.clearOverlay()
        }
        cancelBtn = view.findViewById(R.id.cancel)
        cancelBtn?.setOnClickListener{
            captureListener?.exit()
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int): super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.signature_capture_widget,this,true)
        signatureDrawOverlay = view.findViewById(R.id.signature_draw_overlay)
        saveButton = view.findViewById(R.id.saveButton)
        saveButton?.setOnClickListener {
            val file = signatureDrawOverlay?.getSignatureImage()
            if (file!=null && (signatureDrawOverlay?.pathArray?.isNotEmpty() == true)){
                captureListener?.save(sigFile = file)
                signatureDrawOverlay?.clearOverlay()
            }
        }
        clearBtn = view.findViewById(R.id.clear)
        clearBtn?.setOnClickListener {
            signatureDrawOverlay?.clearOverlay()
        }
        cancelBtn = view.findViewById(R.id.cancel)
        cancelBtn?.setOnClickListener{
            captureListener?.exit()
        }
    }

    /**
     * Forwards to the overlay and does nothing if the layout had no signature_draw_overlay.
     */
    fun enableCapture(){
        signatureDrawOverlay?.enableTouchCapture();
    }

}
