// Stand-in for the camera types of the outside barcode SDK io.gallero (io.gallero.sdk.camera), which
// no registry serves: only the members the app and the SDK slices call.
package io.gallero.sdk.camera

enum class CameraModule { FRONT, BACK }

enum class CameraPreviewMode { FILL_IN, FIT_IN }

enum class CameraOrientationMode { PORTRAIT, LANDSCAPE }

data class ZoomRange(val minZoom: Float, val maxZoom: Float)

/** Facts about a snapped picture. */
class CaptureInfo(val width: Int, val height: Int)

abstract class PictureCallback {
    abstract fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo)
}

/** What a frame handler produced for one camera frame (a value, or an error of type E). */
sealed class FrameHandlerResult<out T, out E> {
    class Success<out T>(val value: T) : FrameHandlerResult<T, Nothing>()
}
