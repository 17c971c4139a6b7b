// Stand-in for the classic barcode scanner view of the outside barcode SDK io.gallero
// (io.gallero.sdk.barcode.ui), which no registry serves: only the members the app calls. It wraps the
// stand-in camera and finder views; without a device camera no frame is ever detected.
package io.gallero.sdk.barcode.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.barcode.BarcodeDetectorFrameHandler
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.ui.camera.CameraUiSettings
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraXView

enum class BarcodeOverlayTextFormat { NONE }

class BarcodePolygonsView {
    data class BarcodePolygonStyle(
        val strokeWidth: Float = 3f,
        val strokeColor: Int = 0xFFFFFFFF.toInt(),
        val strokeHighlightedColor: Int = 0xFFFFFFFF.toInt(),
        val fillColor: Int = 0,
    )

    data class BarcodeTextViewStyle(val textFormat: BarcodeOverlayTextFormat = BarcodeOverlayTextFormat.NONE)

    interface BarcodeAppearanceDelegate {
        fun getPolygonStyle(defaultStyle: BarcodePolygonStyle, barcodeItem: BarcodeItem): BarcodePolygonStyle
        fun getTextViewStyle(defaultStyle: BarcodeTextViewStyle, barcodeItem: BarcodeItem): BarcodeTextViewStyle
    }
}

interface IBarcodeScannerViewCallback {
    fun onCameraOpen()
    fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo)
    fun onSelectionOverlayBarcodeClicked(barcodeItem: BarcodeItem) {}
}

class FinderViewController(private val finder: FinderOverlayView) {
    fun setStrokeColor(color: Int) = finder.setStrokeColor(color)
    fun setStrokeWidth(width: Int) = finder.setStrokeWidth(width)
    fun setOverlayColor(color: Int) = finder.setOverlayColor(color)
    fun setAutoSnappingProgressStrokeColor(color: Int) = finder.setAutoSnappingProgressStrokeColor(color)
    fun setRequiredAspectRatios(ratios: List<AspectRatio>) = finder.setRequiredAspectRatios(ratios)
    fun setFinderEnabled(enabled: Boolean) {
        finder.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}

class CameraConfiguration(private val camera: GalleroCameraXView) {
    fun setCameraModule(module: CameraModule) = camera.setCameraModule(module)
    fun setShutterSound(enabled: Boolean) = camera.setShutterSound(enabled)
    fun setAutoFocusOnTouch(enabled: Boolean) = camera.setAutoFocusOnTouch(enabled)
    fun setDelayAfterFocusCompleteMs(delayMs: Long) = camera.setDelayAfterFocusCompleteMs(delayMs)
}

class ViewController(private val camera: GalleroCameraXView) {
    var detectionIntervalMs = 0L
        private set
    var resumed = false
        private set

    fun useFlash(enabled: Boolean) = camera.useFlash(enabled)
    fun setLifecycleOwner(owner: LifecycleOwner?) = camera.setLifecycleOwner(owner)
    fun onResume() { resumed = true }
    fun setBarcodeDetectionInterval(intervalMs: Long) { detectionIntervalMs = intervalMs }
}

class SelectionOverlayController {
    var isOverlayEnabled = false
        private set
    var appearanceDelegate: BarcodePolygonsView.BarcodeAppearanceDelegate? = null
        private set

    fun setEnabled(enabled: Boolean) { isOverlayEnabled = enabled }
    fun setBarcodeAppearanceDelegate(delegate: BarcodePolygonsView.BarcodeAppearanceDelegate?) {
        appearanceDelegate = delegate
    }
}

class BarcodeScannerView(context: Context) : FrameLayout(context) {
    private val cameraView = GalleroCameraXView(context, null)
    private val finderView = FinderOverlayView(context, null)
    val finderViewController = FinderViewController(finderView)
    val cameraConfiguration = CameraConfiguration(cameraView)
    val viewController = ViewController(cameraView)
    val selectionOverlayController = SelectionOverlayController()
    var cameraUiSettings: CameraUiSettings? = null
        private set

    fun initCamera(settings: CameraUiSettings) {
        cameraUiSettings = settings
        if (cameraView.parent == null) {
            addView(cameraView)
            addView(finderView)
        }
    }

    /** Runs [detector] on the camera's frames; results go to [resultHandler], view events to [callback]. */
    fun initDetectionBehavior(
        detector: GalleroBarcodeDetector,
        resultHandler: BarcodeDetectorFrameHandler.ResultHandler,
        callback: IBarcodeScannerViewCallback,
    ) {
        cameraView.attachFrameHandler(BarcodeDetectorFrameHandler(detector).apply { addResultHandler(resultHandler) })
        cameraView.setCameraOpenCallback { callback.onCameraOpen() }
        cameraView.addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) =
                callback.onPictureTaken(image, captureInfo)
        })
    }
}
