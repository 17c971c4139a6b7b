// Stand-in for the camera view model and finder types of the outside barcode SDK io.gallero (Compose
// UI module, package io.gallero.sdk.ui_v2.common.camera), which no registry serves: only the members
// GalleroComposeCamera and GalleroComposeCameraView call.
package io.gallero.sdk.ui_v2.common.camera

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.FinderAspectRatio
import io.gallero.sdk.ui_v2.common.viewmodel.UiAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface TopContent {
    @Composable
    operator fun invoke()
}

interface BottomContent {
    @Composable
    operator fun invoke()
}

interface FinderContent {
    @Composable
    operator fun invoke()
}

interface IFinderConfiguration {
    val strokeColor: Color?
    val overlayColor: Color?
    val strokeWidth: Dp?
    val cornerRadius: Dp?
    val aspectRatio: FinderAspectRatio?
    val topContent: TopContent?
    val bottomContent: BottomContent?
    val finderContent: FinderContent?
    val previewInsets: PaddingValues?
    val safeAreaInsets: PaddingValues?
}

data class FinderConfiguration(
    override val strokeColor: Color? = null,
    override val overlayColor: Color? = null,
    override val strokeWidth: Dp? = null,
    override val cornerRadius: Dp? = null,
    override val aspectRatio: FinderAspectRatio? = null,
    override val topContent: TopContent? = null,
    override val bottomContent: BottomContent? = null,
    override val finderContent: FinderContent? = null,
    override val previewInsets: PaddingValues? = null,
    override val safeAreaInsets: PaddingValues? = null,
) : IFinderConfiguration

enum class CapturePhotoQualityPrioritization { SPEED, BALANCED, QUALITY }

/** A tap on the shutter: take one picture. */
object TakePictureClickAction : UiAction

enum class ScreenState { Hidden, Shown }

/** The camera state a GalleroComposeCamera shows, seeded from a camera configuration. */
open class GalleroComposeCameraViewModel(cameraConfiguration: CameraConfiguration) : ViewModel() {
    val screenState = MutableStateFlow(ScreenState.Hidden)
    val flashEnabled = MutableStateFlow(cameraConfiguration.flashEnabled)
    val snapAnimationEnabled = MutableStateFlow(false)
    val previewEnabled = MutableStateFlow(true)
    val minFocusDistanceLock = MutableStateFlow(cameraConfiguration.minFocusDistanceLock)
    val zoomRange = MutableStateFlow<ZoomRange?>(null)
    val zoomState = MutableStateFlow(ZoomCameraValue(cameraConfiguration.defaultZoomFactor))
    val touchToFocusEnabled = MutableStateFlow(cameraConfiguration.touchToFocusEnabled)
    val orientationLockMode = MutableStateFlow(cameraConfiguration.orientationLockMode)
    val cameraPreviewMode = MutableStateFlow(cameraConfiguration.cameraPreviewMode)
    val cameraModule = MutableStateFlow(cameraConfiguration.cameraModule)
    val pinchToZoomEnabled = MutableStateFlow(cameraConfiguration.pinchToZoomEnabled)
    val takePictureAction = MutableSharedFlow<TakePictureClickAction>(extraBufferCapacity = 1)
    val captureQualityPrioritization: CapturePhotoQualityPrioritization? = null
    var supportedZoomRange: ZoomRange? = null

    /** The zoom follows the pinch, kept inside the supported range when it is known. */
    fun onPinchToZoom(zoom: Float) {
        val range = supportedZoomRange
        val value = if (range == null) zoom else zoom.coerceIn(range.minZoom, range.maxZoom)
        zoomState.value = ZoomCameraValue(value, applyValue = false)
    }
}

/** Shows the camera while the screen is resumed. */
class ScreenLifecycleObserver(private val viewModel: GalleroComposeCameraViewModel) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        viewModel.screenState.value = ScreenState.Shown
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.screenState.value = ScreenState.Hidden
    }
}

class DisposeScreenLifecycle(private val viewModel: GalleroComposeCameraViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.screenState.value = ScreenState.Hidden
    }
}

