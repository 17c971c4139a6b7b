/*
 * Parses barcode results from three scanner sources into 1D, PDF417 or QR info and decides when a
 * scan is accepted. The three sources are a Google Vision tracker callback, a BarcodeItem list
 * callback and a BarcodeCaptureListener callback. Each entry point stores its parsed results in
 * companion fields shared by every tracker instance, then calls handleDetectedBarcodes.
 * handleDetectedBarcodes accepts QR first, then an error-free PDF417, then an error-free 1D code
 * that has been seen for over 500 ms; it posts an EventBus event and sets allDone. While
 * pre-dispatch and its scan-tag flag are both on, non-USPS 1D codes are also posted as
 * GetBarcodeString. allDone stays true until reset() is called.
 */
package ai.beans.isp.barcodescanner

import ai.beans.isp.events.BarcodeDetected
import ai.beans.isp.events.GetBarcodeString
import ai.beans.isp.events.QRBarcodeDetected
import android.util.Log
import androidx.core.util.valueIterator
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode
import com.belritra.datacapture.barcode.capture.BarcodeCapture
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeItem
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * State lives in the companion object, so every instance the factory creates reads and writes the
 * same fields.
 */
class BarcodeTracker : Tracker<Barcode>(), BarcodeCaptureListener {

    companion object {
        /**
         * Time of the last GetBarcodeString post, used by the 10-second resend window.
         */
        var startTimePredispatch: Date? = null
        /**
         * Last value posted as GetBarcodeString, so the same tag is not posted on every frame.
         */
        var previousBarcode: String = ""
        /**
         * Both pre-dispatch flags must be true for tag posting; this one also blocks 1D
         * acceptance.
         */
        var isPreDispatchStarted = false
        var isPreDispatchScanTagEnabled = false
        /**
         * Latest parsed results, kept across callbacks until reset(), so a result from an earlier
         * frame can still decide a later call.
         */
        var info_1D: BarCodeInfo? = null
        var info_2D: BarCodeInfo? = null
        var info_QR: TransferToken? = null
        /**
         * Set the first time an error-free 1D code reaches handleDetectedBarcodes, and cleared
         * only by reset().
         */
        var startTime: Date? = null
        var allDone: Boolean = false

        /**
         * Leaves previousBarcode and both pre-dispatch flags untouched.
         */
        fun reset() {
            startTime = null
            startTimePredispatch = null
            info_1D = null
            info_2D = null
            info_QR = null
            allDone = false
            Log.d("Barcode_V2","Data reset")
        }
    }


    var beepHelper = BeepHelper()

    /**
     * Handles every item in the frame, so later items of the same kind overwrite earlier info
     * fields. Here a repeated code is re-posted only after a different one arrives; there is no
     * time window.
     */
    override fun onUpdate(results: Detector.Detections<Barcode>?, p1: Barcode?) {
        super.onUpdate(results, p1)
        Log.d("Barcode", "In Tracker")
        if (!allDone) { // Skip once a barcode has been accepted
            results?.let { detections ->
                if (detections.detectedItems.size() != 0) {
                    Log.d("Barcode", "In Tracker with results")
                    // One parser serves all PDF417 items in this frame.
                    var parser = FedEx_PDF_417_Barcode_Parser()
                    detections.detectedItems.valueIterator().forEach {
                        if (isBasic1D(it.format)) {
                            // Replaced on every 1D item, even with null.
                            info_1D = FedEx_PDF_417_Barcode_Parser.isValid1DBarcode(it.rawValue)
                            info_1D?.let { _info ->
                                val isUspsBasic1D = _info.isUSPS_1D
                                isUspsBasic1D?.let { isUSPSBasic1D ->
                                    it.displayValue?.let { barcodeData ->
                                        if (!isUSPSBasic1D && isPreDispatchStarted && isPreDispatchScanTagEnabled) {
                                            if (previousBarcode != barcodeData) {
                                                EventBus.getDefault()
                                                    .post(GetBarcodeString(barcodeData))
                                                previousBarcode = barcodeData
                                                startTimePredispatch = Date()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (it.format == Barcode.PDF417) {
                            info_2D = parser.parsePayload(it.rawValue)
                        }
                        if (it.format == Barcode.QR_CODE) {
                            info_QR = isValidQRCode(it.rawValue)
                        }
                    }
                    // Runs once per frame, after all items have been parsed.
                    handleDetectedBarcodes()
                }
            }
        }
    }

    /**
     * Only the first item in the list is considered.
     */
    fun onBarcodeScanned(barcodeItems: List<BarcodeItem>) {
        if (!allDone && barcodeItems.isNotEmpty()) { // Skip once a barcode has been accepted
            barcodeItems[0].let {
                    if (isGallero1D(it.barcodeFormat)) {
                        info_1D = FedEx_PDF_417_Barcode_Parser.isValid1DBarcode(it.text)
                        info_1D?.let { _info ->
                            if (!_info.isUSPS_1D && isPreDispatchStarted && isPreDispatchScanTagEnabled) {
                                // The same tag is only sent again after 10 seconds
                                if (previousBarcode != _info.rawString || (startTimePredispatch == null || Date().time - startTimePredispatch!!.time > 10000)) {
                                    // For example, a tag posted at 0 s is skipped at 4 s and
                                    // posted again at 11 s.
                                    EventBus.getDefault().post(GetBarcodeString(_info.rawString))
                                    previousBarcode = _info.rawString
                                    startTimePredispatch = Date()
                                }
                            }
                        }
                    }
                    if (it.barcodeFormat == BarcodeFormat.PDF_417) {
                        info_2D = FedEx_PDF_417_Barcode_Parser().parsePayload(it.text)
                    }
                    if (it.barcodeFormat == BarcodeFormat.QR_CODE) {
                        info_QR = isValidQRCode(it.text)
                    }
                handleDetectedBarcodes()
            }
        }
    }

    /**
     * Capture SDK callback; only the first newly recognized barcode in the session is used.
     */
    override fun onBarcodeScanned(
        barcodeCapture: BarcodeCapture,
        session: BarcodeCaptureSession,
        data: FrameData
    ) {
        if (!allDone && !session.newlyRecognizedBarcodes.isEmpty()) {
            session.newlyRecognizedBarcodes[0]?.let {
                if (isSymbology1D(it.symbology)) {
                    info_1D = FedEx_PDF_417_Barcode_Parser.isValid1DBarcode(it.data)
                    info_1D?.let { _info ->
                        if (!_info.isUSPS_1D && isPreDispatchStarted && isPreDispatchScanTagEnabled) {
                            // The same tag is only sent again after 10 seconds
                            if (previousBarcode != _info.rawString || (startTimePredispatch == null || Date().time - startTimePredispatch!!.time > 10000)) {
                                EventBus.getDefault().post(GetBarcodeString(_info.rawString))
                                previousBarcode = _info.rawString
                                startTimePredispatch = Date()
                            }
                        }
                    }
                }
                if (it.symbology == Symbology.PDF417) {
                    info_2D = FedEx_PDF_417_Barcode_Parser().parsePayload(it.data)
                }
                if (it.symbology == Symbology.QR) {
                    info_QR = isValidQRCode(it.data)
                }
                handleDetectedBarcodes()
            }
        }
    }

    private fun handleDetectedBarcodes() {
        // A QR result wins, whatever the other fields hold.
        if (info_QR != null) {
            Log.d("Barcode_V2", "Found 2d")
            beepHelper.beep(1000)
            allDone = true // Stop scanning
            // info_QR is read again inside the coroutine, so a reset() before it runs drops the
            // event.
            MainScope().launch {
                info_QR?.let { _info -> EventBus.getDefault().post(QRBarcodeDetected(_info)) }
            }
        } else if (info_2D?.hasError == false) {
            Log.d("Barcode_V2", "Found 2d")
            beepHelper.beep(1000)
            allDone = true // Stop scanning
            MainScope().launch {
                info_2D?.let { it -> EventBus.getDefault().post(BarcodeDetected(it)) }
            }
        } else if (info_1D?.hasError == false && info_2D == null && !isPreDispatchStarted) {
            Log.d("Barcode_V2", "Found 1d")
            // A 1D code is only accepted once it has been seen for more than 500 ms
            if (startTime != null) {
                // For example, the first call at time t only sets startTime. A call at t+300 ms
                // does nothing, and one at t+600 ms accepts the code.
                if (Date().time - startTime!!.time > 500) {
                    allDone = true // Stop scanning
                    MainScope().launch {
                        info_1D?.let { it -> EventBus.getDefault().post(BarcodeDetected(it)) }
                    }
                }
            } else {
                startTime = Date()
            }
        }
    }
}
