// Stand-in for the camera and finder views of the outside barcode SDK io.gallero
// (io.gallero.sdk.ui.camera), which no registry serves: only the members the app and the SDK slices
// call. The device camera is not part of the stand-in: the camera never opens, so no frame, picture
// or open callback ever arrives; the views keep the settings they are given.
package io.gallero.sdk.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.lifecycle.LifecycleOwner
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.barcode.BarcodeDetectorFrameHandler
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.camera.ZoomRange

data class CameraUiSettings(val useCameraX: Boolean)

class GalleroCameraXView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface PinchToZoomCallback {
        fun pinchToZoomed(percentage: Float)
    }

    fun interface CameraOpenCallback {
        fun onCameraOpened()
    }

    class Settings {
        var module = CameraModule.BACK
        var previewMode = CameraPreviewMode.FILL_IN
        var previewRunning = true
        var flash = false
        var snapAnimation = true
        var zoom = 1f
        var zoomRange: ZoomRange? = null
        var pinchToZoom = false
        var forceMaxQuality = false
        var forceMaxSize = false
        var orientationLock: String? = null
        var minFocusLocked = false
        var focusOnTouch = false
        var continuousFocus = false
        var shutterSound = false
        var delayAfterFocusMs = 0L
    }

    val settings = Settings()
    private var pinchToZoomCallback: PinchToZoomCallback? = null
    private var cameraOpenCallback: CameraOpenCallback? = null
    private val pictureCallbacks = mutableListOf<PictureCallback>()
    private val frameHandlers = mutableListOf<BarcodeDetectorFrameHandler>()
    private var owner: LifecycleOwner? = null

    fun setPinchToZoomListener(callback: PinchToZoomCallback?) { pinchToZoomCallback = callback }
    fun setCameraOpenCallback(callback: CameraOpenCallback?) { cameraOpenCallback = callback }
    fun addPictureCallback(callback: PictureCallback) { pictureCallbacks += callback }
    fun attachFrameHandler(handler: BarcodeDetectorFrameHandler) { frameHandlers += handler }
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) { owner = lifecycleOwner }
    fun startPreview() { settings.previewRunning = true }
    fun stopPreview() { settings.previewRunning = false }

    /** No camera, no picture: the picture callbacks are not called. */
    fun takePicture(acquireFocus: Boolean) {}

    fun setCameraModule(module: CameraModule) { settings.module = module }
    fun setPreviewMode(mode: CameraPreviewMode) { settings.previewMode = mode }
    fun useFlash(enabled: Boolean) { settings.flash = enabled }
    fun isSnapAnimationEnabled(enabled: Boolean) { settings.snapAnimation = enabled }
    fun setPhysicalZoom(zoom: Float) { settings.zoom = zoom }
    fun setPhysicalZoomRange(range: ZoomRange) { settings.zoomRange = range }
    fun usePinchToZoom(enabled: Boolean) { settings.pinchToZoom = enabled }
    fun setForceMaxSnappingQuality(force: Boolean) { settings.forceMaxQuality = force }
    fun setForceMaxSnappingSize(force: Boolean) { settings.forceMaxSize = force }
    fun lockToPortrait(lock: Boolean) { settings.orientationLock = if (lock) "portrait" else null }
    fun lockToLandscape(lock: Boolean) { settings.orientationLock = if (lock) "landscape" else null }
    fun unlockOrientation() { settings.orientationLock = null }
    fun lockMinFocusDistance(lock: Boolean) { settings.minFocusLocked = lock }
    fun setAutoFocusOnTouch(enabled: Boolean) { settings.focusOnTouch = enabled }
    fun continuousFocus() { settings.continuousFocus = true }
    fun setShutterSound(enabled: Boolean) { settings.shutterSound = enabled }
    fun setDelayAfterFocusCompleteMs(delayMs: Long) { settings.delayAfterFocusMs = delayMs }

    /** The zoom the (absent) camera supports: none beyond 1x. */
    fun getSupportedZoomRange(): ZoomRange = ZoomRange(1f, 1f)
}

/** Draws nothing itself; holds the finder settings and the placeholder views put into it. */
class FinderOverlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var cameraPreviewWidth = 0
    var cameraPreviewHeight = 0
    var previewMode = CameraPreviewMode.FILL_IN
        private set
    var finderStrokeColor = 0
        private set
    var finderOverlayColor = 0
        private set
    var finderStrokeWidth = 0
        private set
    var finderCornerRadius = 0
        private set
    var progressStrokeColor = 0
        private set
    var aspectRatios: List<AspectRatio> = emptyList()
        private set
    var finderInsets: Insets = Insets.NONE
        private set
    var safeAreaInsets: Insets = Insets.NONE
        private set
    private val placeholders = mutableMapOf<String, View>()

    fun setCameraParameters(width: Int, height: Int, mode: CameraPreviewMode) {
        cameraPreviewWidth = width
        cameraPreviewHeight = height
        previewMode = mode
    }

    fun setStrokeColor(color: Int) { finderStrokeColor = color }
    fun setOverlayColor(color: Int) { finderOverlayColor = color }
    fun setStrokeWidth(width: Int) { finderStrokeWidth = width }
    fun setCornerRadius(radius: Int) { finderCornerRadius = radius }
    fun setAutoSnappingProgressStrokeColor(color: Int) { progressStrokeColor = color }
    fun setRequiredAspectRatios(ratios: List<AspectRatio>) { aspectRatios = ratios }
    fun setFinderInsets(insets: Insets) { finderInsets = insets }
    fun setSafeAreaInsets(insets: Insets) { safeAreaInsets = insets }
    fun setTopPlaceholder(view: View) = place("top", view)
    fun setBottomPlaceholder(view: View) = place("bottom", view)
    fun setFinderPlaceholder(view: View) = place("finder", view)

    private fun place(slot: String, view: View) {
        placeholders.put(slot, view)?.let { removeView(it) }
        addView(view)
    }
}
