// Stand-in for the barcode capture mode of the outside barcode SDK com.belritra.datacapture (barcode
// module), which no registry serves: only the members the app calls. Without the SDK's engine no
// barcode is ever recognised, so listeners are kept but never called.
package com.belritra.datacapture.barcode.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.feedback.BarcodeCaptureFeedback
import com.belritra.datacapture.core.area.LocationSelection
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.CameraSettings

interface BarcodeCaptureListener {
    fun onBarcodeScanned(barcodeCapture: BarcodeCapture, session: BarcodeCaptureSession, data: FrameData)
}

class BarcodeCaptureSession(val newlyRecognizedBarcodes: List<Barcode>)

class BarcodeCaptureSettings {
    val enabledSymbologies = mutableSetOf<Symbology>()
    var selection: LocationSelection? = null
        private set

    fun enableSymbologies(symbologies: Set<Symbology>) {
        enabledSymbologies += symbologies
    }

    fun setLocationSelection(locationSelection: LocationSelection?) {
        selection = locationSelection
    }
}

class BarcodeCapture private constructor(val settings: BarcodeCaptureSettings) : DataCaptureMode {
    private val listeners = mutableListOf<BarcodeCaptureListener>()
    var isEnabled = true
    private var feedback = BarcodeCaptureFeedback()

    fun setFeedback(feedback: BarcodeCaptureFeedback) {
        this.feedback = feedback
    }

    fun addListener(listener: BarcodeCaptureListener) {
        listeners += listener
    }

    fun removeListener(listener: BarcodeCaptureListener) {
        listeners -= listener
    }

    companion object {
        @JvmStatic
        fun forDataCaptureContext(context: DataCaptureContext?, settings: BarcodeCaptureSettings) =
            BarcodeCapture(settings).also { context?.addMode(it) }

        @JvmStatic
        fun createRecommendedCameraSettings() = CameraSettings()
    }
}
