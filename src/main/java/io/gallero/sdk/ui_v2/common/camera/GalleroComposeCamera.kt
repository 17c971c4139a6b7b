package io.gallero.sdk.ui_v2.common.camera

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.ui.camera.GalleroCameraXView
import kotlinx.coroutines.CoroutineScope

/**
 * Composes the camera only while the view model's screen state is Shown, passing its collected
 * states down as plain values.
 */
@Composable
fun GalleroComposeCamera(
    modifier: Modifier = Modifier.fillMaxSize(),
    viewModel: GalleroComposeCameraViewModel,
    cameraBackgroundColor: Color = Color.Black,
    finderConfiguration: FinderConfiguration? = null,
    cameraOverlay: (@Composable () -> Unit)? = null,
    cameraArOverlayView: View? = null,
    onPictureSnapped: (imageData: ByteArray, captureInfo: CaptureInfo) -> Unit = { _, _ -> },
    onViewCreated: (view: GalleroCameraXView) -> Unit = {},
    onCameraOpened: (view: GalleroCameraXView) -> Unit = {}
) {

    // handle screen lifecycle
    viewModel.handleScreenLifecycle()

    // The camera view below is composed only while the state is Shown, and handleScreenLifecycle
    // sets Shown only after the first composition, so the first frame renders nothing.
    val screenState = viewModel.screenState.collectAsState()

    // ensure screen is shown
    if (screenState.value == ScreenState.Shown) {

        // Collect flash state from ViewModel as Compose state
        val flashEnabled = viewModel.flashEnabled.collectAsState()

        // Collect snapAnimation state from ViewModel as Compose state
        val snapAnimationEnabled = viewModel.snapAnimationEnabled.collectAsState()

        // Collect previewEnabled state from ViewModel as Compose state
        val previewEnabled = viewModel.previewEnabled.collectAsState()

        // Collect minFocusDistanceLock state from ViewModel as Compose state
        val minFocusDistanceLock = viewModel.minFocusDistanceLock.collectAsState()

        // Collect zoom state from ViewModel as Compose state
        val zoomRange = viewModel.zoomRange.collectAsState()
        val zoomState = viewModel.zoomState.collectAsState()

        // Collect touch to focus state from ViewModel as Compose state
        val touchToFocusEnabled = viewModel.touchToFocusEnabled.collectAsState()

        // Collect orientation lock mode state from ViewModel as Compose state
        val orientationLockMode = viewModel.orientationLockMode.collectAsState()

        // Collect preview mode state from ViewModel as Compose state
        val cameraPreviewMode = viewModel.cameraPreviewMode.collectAsState()

        // Collect cameraModule state from ViewModel as Compose state
        val cameraModule = viewModel.cameraModule.collectAsState()

        // Collect pinchToZoom state
        val pinchToZoom = viewModel.pinchToZoomEnabled.collectAsState()

        GalleroComposeCameraView(
            modifier = modifier,
            previewBackgroundColor = cameraBackgroundColor,
            finderConfiguration = finderConfiguration,
            cameraOverlay = cameraOverlay,
            cameraArOverlayView = cameraArOverlayView,
            cameraPreviewEnabled = previewEnabled.value,
            takePictureAction = viewModel.takePictureAction,
            captureQualityPrioritization = viewModel.captureQualityPrioritization,
            flashEnabled = flashEnabled.value,
            snapAnimationEnabled = snapAnimationEnabled.value,
            minFocusDistanceLock = minFocusDistanceLock.value,
            zoomFactor = zoomState.value,
            zoomRange = zoomRange.value,
            pinchToZoomEnabled = pinchToZoom.value,
            touchToFocusEnabled = touchToFocusEnabled.value,
            orientationLockMode = orientationLockMode.value,
            cameraModule = cameraModule.value,
            cameraPreviewMode = cameraPreviewMode.value,
            onViewCreated = onViewCreated,
            onCameraOpened = {
                viewModel.supportedZoomRange = it.getSupportedZoomRange()
                onCameraOpened(it)
            },
            onPinchToZoom = {
                viewModel.onPinchToZoom(it)
            },
            onPictureSnapped = onPictureSnapped,
        )
    }
}

/**
 * Checks if app permission is granted
 * launches permission request dialog if denied
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
@Suppress("BooleanMethodIsAlwaysInverted")
fun checkPermission(cameraPermissionState: PermissionState, permissionGrantedBlock: CoroutineScope.() -> Unit) {

    // will be notified on permission status change
    LaunchedEffect(key1 = cameraPermissionState.status.isGranted, block = permissionGrantedBlock)

    // launch request permission alert if permission state is denied
    // Can't sideEffect access permissions in preview mode
    if (cameraPermissionState.status == PermissionStatus.Denied(false)) {
        // Composition locals can only be read in composable scope, so this is read here rather
        // than inside SideEffect. Inspection mode is true in previews, where no permission request
        // can be launched.
        val inInspection = LocalInspectionMode.current
        // Runs after every successful composition while the status stays Denied(false), so the
        // request can be launched again on later recompositions. Once a rationale should be shown,
        // it is no longer launched automatically.
        if (!inInspection) SideEffect {
            cameraPermissionState.launchPermissionRequest()
        }
    }
}

@Composable
fun GalleroComposeCameraViewModel.handleScreenLifecycle() {

    val localLifecycleOwner = LocalLifecycleOwner.current
    val localLifecycle = localLifecycleOwner.lifecycle

    // register to lifecycle events
    DisposableEffect(key1 = true) {
        // Key true makes this run once for as long as this call stays in composition, not on every
        // recomposition.
        val observer = ScreenLifecycleObserver(this@handleScreenLifecycle)
        localLifecycle.addObserver(observer)
        onDispose { localLifecycle.removeObserver(observer) }
    }

    // set screen state event when loads
    LaunchedEffect(key1 = true) {
        // Setting Shown after the first composition triggers the recomposition that adds the
        // camera view.
        screenState.value = ScreenState.Shown
    }

    DisposableEffect(key1 = true) {
        // The returned DisposableEffectResult runs when this call leaves composition.
        return@DisposableEffect DisposeScreenLifecycle(this@handleScreenLifecycle)
    }
}
