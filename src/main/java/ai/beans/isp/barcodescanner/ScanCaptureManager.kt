package ai.beans.isp.barcodescanner

import ai.beans.isp.R
import ai.beans.isp.events.BelritraLicenseError
import android.content.Context
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSettings
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.feedback.BarcodeCaptureFeedback
import com.belritra.datacapture.core.area.RadiusLocationSelection
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureContextListener
import com.belritra.datacapture.core.common.ContextStatus
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSourceState
import org.greenrobot.eventbus.EventBus

/**
 * Owns a single capture context with its camera and barcode mode, and listens to that context's
 * status changes.
 */
class ScanCaptureManager(context: Context) : DataCaptureContextListener {
    val dataCaptureContext: DataCaptureContext
    var barcodeCapture: BarcodeCapture
    /**
     * Nullable because a default camera may not be available; every camera call below is
     * null-safe, so start and stop then do nothing.
     */
    private var camera: Camera?

    init {
        val licenseKey = context.getString(R.string.belritra_license)
        dataCaptureContext = DataCaptureContext.forLicenseKey(licenseKey)
        // Registered before the frame source and mode are added, so status changes from the
        // license check also reach this listener.
        dataCaptureContext.addListener(this)

        // Get the camera that works best for barcode scanning and make it the frame source for the context.
        camera = Camera.getDefaultCamera(BarcodeCapture.createRecommendedCameraSettings())
        camera?.also {
            dataCaptureContext.setFrameSource(it)
        }

        // Configure the symbologies you would like to read.
        val settings = BarcodeCaptureSettings()
        val symbologies = HashSet<Symbology>()
        symbologies.add(Symbology.CODE128)
        symbologies.add(Symbology.PDF417)
        symbologies.add(Symbology.QR)
        symbologies.add(Symbology.EAN13_UPCA)
        symbologies.add(Symbology.EAN8)
        symbologies.add(Symbology.UPCE)
        symbologies.add(Symbology.CODE39)
        settings.enableSymbologies(symbologies)
        // Only codes within a radius of 0.35, given as a fraction, around the point of interest
        // are selected.
        settings.setLocationSelection(RadiusLocationSelection(FloatWithUnit(0.35f, MeasureUnit.FRACTION)))


        barcodeCapture = BarcodeCapture.forDataCaptureContext(dataCaptureContext, settings)
        barcodeCapture.setFeedback(BarcodeCaptureFeedback()) // default feedback
    }

    fun startCamera(){
        camera?.switchToDesiredState(FrameSourceState.ON)
    }
    fun stopCaptureAndCamera() {
        // Removes the mode from the context; resumeScanning only sets isEnabled and does not add
        // the mode back.
        dataCaptureContext.removeMode(barcodeCapture)
        camera?.switchToDesiredState(FrameSourceState.OFF)
    }
    fun resumeScanning() {
        // Toggles recognition only; the camera keeps its current state.
        barcodeCapture.isEnabled = true
    }
    fun pauseScanning() {
        barcodeCapture.isEnabled = false
    }
    // This is the callback for the change of the data capture context's status.
    // Once an invalid license key is set, an event indicating this is received through this callback.
    override fun onStatusChanged(
        dataCaptureContext: DataCaptureContext,
        contextStatus: ContextStatus
    ) {
        val statusCode = contextStatus.code
        // Codes 0 and 1025 are never reported, even when the status is invalid.
        val isErrorStatus = statusCode != 0 && statusCode != 1025
        if (!contextStatus.isValid && isErrorStatus) {
            // The `ContextStatus.message` returns the error description and the `statusCode` returns the error code.
            if (contextStatus.message.isNotEmpty()) {

                // Posted on every qualifying status change, and only when the message is
                // non-empty; an invalid status with an empty message posts nothing.
                EventBus.getDefault().post(BelritraLicenseError())
            }
        }
    }

}
