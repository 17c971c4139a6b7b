/*
 * Hosts a camera view inside a Compose layout, or a text placeholder when rendered in inspection
 * mode, and drives its settings from nullable parameters. The camera view and the finder overlay
 * are each built once and remembered. Each non-null setting runs in its own LaunchedEffect keyed
 * on that value, so the camera is changed only when that value changes, and a null setting leaves
 * the camera as it is. An AndroidView puts the camera view in an outer FrameLayout and adds the
 * finder overlay. Its alpha stays at zero until the camera-open callback fades it in. On disposal
 * the lifecycle owner is detached from the camera view.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.Insets
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui_v2.common.CameraModule
import io.gallero.sdk.ui_v2.common.CameraPreviewMode
import io.gallero.sdk.ui_v2.common.OrientationLockMode
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A Ready-to-use Composable for camera view components.
 */
@Composable
fun GalleroComposeCameraView(
    modifier: Modifier = Modifier,
    previewBackgroundColor: Color,
    /**
     * Configuration for the finder overlay: shapes, colors, widths, the required ratio,
     * inset rects, etc.
     */
    finderConfiguration: IFinderConfiguration? = null,
    cameraOverlay: (@Composable () -> Unit)? = null,
    cameraArOverlayView: View? = null,
    cameraPreviewEnabled: Boolean? = null,
    takePictureAction: MutableSharedFlow<TakePictureClickAction>? = null,
    /** photo quality settings */
    captureQualityPrioritization: CapturePhotoQualityPrioritization? = null,
    /**
     * an optional control of camera flash: when null - will not be configured,
     * When not null - flash state will be set.
     */
    flashEnabled: Boolean? = null,
    /**
     * an optional control of "snap-animation": when null - animation enabled state will not be
     * configured, When not null - animation enabled state will be set.
     */
    snapAnimationEnabled: Boolean? = null,
    /**
     * an optional control of camera focus: when null - camera focus will not be configured,
     * When not null - true will lock the focus for near objects, and false will unlock it.
     */
    minFocusDistanceLock: Boolean? = null,
    zoomFactor: ZoomCameraValue? = null,
    /**
     * an optional control of camera zoom range: when null - camera zoom range will not be configured
     */
    zoomRange: ZoomRange? = null,
    /**
     * When pinch-to-zoom is enabled, the user can
     * change the camera zoom/magnification factor by using the pinch gesture on the camera view.
     * When `pinchToZoomEnabled` bool param is null - pinching gesture will not be set.
     */
    pinchToZoomEnabled: Boolean? = null,
    /**
     * When true, the user can change camera focus
     * to any item on the camera view by touching/tapping it on the screen.
     * When null - it will not be configured.
     */
    touchToFocusEnabled: Boolean? = null,
    /**
     * When it is not null, the camera is locked to the specified orientation.
     */
    orientationLockMode: OrientationLockMode? = null,
    /**
     * Set the module of the camera.
     * When null - the camera module will not be configured.
     */
    cameraModule: CameraModule? = null,
    /**
     * Camera preview mode which specifies if to fill or fit into its capturing ratio to the parent.
     */
    cameraPreviewMode: CameraPreviewMode? = null,
    /**
     * Called when view was created
     */
    onViewCreated: (GalleroCameraXView) -> Unit = {},
    onCameraOpened: (GalleroCameraXView) -> Unit = {},
    onPinchToZoom: (percentage: Float) -> Unit = {},
    onPictureSnapped: (rawJpegBytes: ByteArray, captureInfo: CaptureInfo) -> Unit = { _, _ -> },
) {
    // BoxWithConstraints supplies the max width and height that become size. The finder overlay
    // uses size as its preview dimensions, so they follow the space this composable is given.
    BoxWithConstraints(
        modifier = modifier,
    ) {

        // Only the camera-open callback sets this to true. Until then the animated alpha stays at
        // 0 and the whole AndroidView is invisible. After that it animates from 0 to 1.
        var animatedAlphaCondition by remember { mutableStateOf(false) }
        val alpha by animateFloatAsState(if (animatedAlphaCondition) 1f else 0f)
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current

        // These ids are looked up with findViewById under the outer FrameLayout in the AndroidView
        // update block. A view with one of these ids must already exist in that hierarchy.
        val finderOverlayId = io.gallero.sdk.base.R.id.finder_overlay
        val cameraOverlayId = io.gallero.sdk.ui_v2.common.R.id.camera_overlay_view
        val cameraArOverlayId = io.gallero.sdk.ui_v2.common.R.id.camera_ar_overlay_view

        // True when the composable is rendered by tooling rather than on a device. It selects a
        // plain FrameLayout and a text placeholder instead of the camera view.
        val isPreview = LocalInspectionMode.current
        // This is recomputed on every recomposition, so the update block passes the current
        // constraints to the finder overlay.
        val size = IntSize(
            constraints.maxWidth,
            constraints.maxHeight,
        )

        /**
         * When preview (not in runtime) we can't create GalleroCameraXView
         */
        val view: FrameLayout = remember {
            // remember has no keys, so this block runs once for the composition. The callbacks
            // registered below keep the lambdas from that first composition, including
            // onPinchToZoom, onCameraOpened and onPictureSnapped.
            if (isPreview) {
                FrameLayout(context, null)
            } else {
                // Fills its parent so the preview covers the outer FrameLayout added by the
                // AndroidView factory.
                GalleroCameraXView(context, null).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                    setPinchToZoomListener(object : GalleroCameraXView.PinchToZoomCallback {
                        override fun pinchToZoomed(percentage: Float) {
                            onPinchToZoom.invoke(percentage)
                        }
                    })
                    // On open, the callback first starts the fade-in and continuous focus. It then
                    // reapplies the initial settings and calls onCameraOpened last, so the caller
                    // sees a view that already has these settings.
                    setCameraOpenCallback {
                        animatedAlphaCondition = true
                        continuousFocus()
                        // The effects in applyGalleroCameraParams can run before the camera is
                        // open, so these values are applied again once it opens. They are the
                        // values captured when the view was built.
                        setInitialCameraParams(
                            enableFlash = flashEnabled,
                            zoomCameraValue = zoomFactor,
                            pinchToZoomEnabled = pinchToZoomEnabled,
                            lockMinFocus = minFocusDistanceLock,
                        )
                        onCameraOpened(this@apply)
                    }
                    // Passes each captured JPEG byte array and its CaptureInfo straight to
                    // onPictureSnapped.
                    addPictureCallback(object : PictureCallback() {
                        override fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) {
                            onPictureSnapped.invoke(image, captureInfo)
                        }
                    })
                    // The owner set here stays until the DisposableEffect below sets it back to
                    // null.
                    setLifecycleOwner(lifecycleOwner)
                    onViewCreated(this@apply)
                }
            }
        }

        // When the value is true the preview starts, and when it is false it stops. If it later
        // becomes null, the effect leaves composition and the last start or stop stays in force.
        cameraPreviewEnabled?.let { value ->
            LaunchedEffect(key1 = value) {
                // castOrNull returns null for the placeholder FrameLayout, so in inspection mode
                // this effect does nothing.
                view.castOrNull<FrameLayout, GalleroCameraXView>()?.let {
                    if (value) it.startPreview() else it.stopPreview()
                }
            }
        }

        // Each emission on the flow triggers one takePicture(false). Passing a different flow
        // instance cancels the old collector and starts collecting the new one.
        takePictureAction?.let { actionsFlow ->
            LaunchedEffect(key1 = actionsFlow) {
                actionsFlow.collect {
                    view.castOrNull<FrameLayout, GalleroCameraXView>()?.takePicture(false)
                }
            }
        }

        // BACK_WIDEST reaches the camera as BACK through toSdk.
        cameraModule?.let {
            LaunchedEffect(cameraModule) {
                view.castOrNull<FrameLayout, GalleroCameraXView>()?.setCameraModule(cameraModule.toSdk())
            }
        }

        cameraPreviewMode?.let {
            LaunchedEffect(cameraPreviewMode) {
                view.castOrNull<FrameLayout, GalleroCameraXView>()?.setPreviewMode(cameraPreviewMode.toSdk())
            }
        }

        /**
         * Finder overlay that holds all finder elements;
         * its content is set from the finder configuration.
         */
        val finderOverlayView = remember {
            // Built once, like the camera view. In inspection mode there is no camera to report
            // its size, so the overlay gets the size from the first composition with FILL_IN mode.
            FinderOverlayView(context, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // Gives the finder overlay its fixed view id inside the camera frame layout.
                id = finderOverlayId
                if (isPreview) {
                    setCameraParameters(
                        size.width,
                        size.height,
                        io.gallero.sdk.camera.CameraPreviewMode.FILL_IN,
                    )
                }
            }
        }

        // This is called on every recomposition. Its effects run again only for settings whose
        // values changed.
        applyGalleroCameraParams(
            cameraView = view,
            flashEnabled = flashEnabled,
            snapAnimationEnabled = snapAnimationEnabled,
            minFocusDistanceLock = minFocusDistanceLock,
            zoomFactor = zoomFactor,
            zoomRange = zoomRange,
            pinchToZoomEnabled = pinchToZoomEnabled,
            touchToFocusEnabled = touchToFocusEnabled,
            orientationLockMode = orientationLockMode,
            previewBackgroundColor = previewBackgroundColor,
            captureQualityPrioritization = captureQualityPrioritization,
        )

        // The finder styling is applied in an effect keyed on the whole configuration object.
        // Adding the overlay to the layout happens separately, in the AndroidView update block.
        applyFinderConfiguration(finderConfiguration, finderOverlayView)

        // The factory runs once, so the background color set here is not updated later. Changes to
        // the color reach only the inner camera view, through applyGalleroCameraParams.
        AndroidView(
            modifier = Modifier.fillMaxSize().alpha(alpha),
            factory = {
                FrameLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                    setBackgroundColor(previewBackgroundColor.toArgb())

                    /**
                     * In preview mode a placeholder is shown instead of the camera view
                     */
                    if (isPreview) {
                        // The placeholder fills the frame in place of the camera view, which in
                        // inspection mode is never added.
                        addView(
                            TextView(context).apply {
                                text = "Camera Preview"
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                )
                            },
                        )
                    } else {
                        // The remembered camera view is attached here.
                        addView(view)
                    }
                }
            },
            update = { frameLayout ->
                frameLayout.findViewById<ComposeView>(cameraOverlayId)?.let { composable ->
                    cameraOverlay?.let { composable.setContent { it() } }
                }

                cameraArOverlayView?.let {
                    // removeAllViews runs first. If the same AR view was added by an earlier
                    // update, this detaches it, so adding it again does not fail because it
                    // already has a parent.
                    val arOverlay = frameLayout.findViewById<FrameLayout>(cameraArOverlayId)
                    arOverlay.removeAllViews()
                    arOverlay.addView(cameraArOverlayView)
                }

                finderConfiguration?.let {
                    // These are refreshed on every update with the current constraints.
                    finderOverlayView.cameraPreviewWidth = size.width
                    finderOverlayView.cameraPreviewHeight = size.height
                    // Added only once. A second addView of a view that already has a parent would
                    // throw. This runs only when a finder configuration is given.
                    if (finderOverlayView.parent == null) {
                        frameLayout.addView(
                            if (isPreview) {
                                finderOverlayView.apply {
                                    // In inspection mode the overlay is given a blue background.
                                    setBackgroundColor(android.graphics.Color.BLUE)
                                }
                            } else {
                                finderOverlayView
                            },
                        )
                    }
                }
            },
        )

        // The key is Unit, so this effect starts once and is disposed only when the composable
        // leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                view.castOrNull<FrameLayout, GalleroCameraXView>()?.setLifecycleOwner(null)
            }
        }
    }
}

// ------------------ Helpers ------------------

private fun GalleroCameraXView.setInitialCameraParams(
    enableFlash: Boolean?,
    zoomCameraValue: ZoomCameraValue?,
    pinchToZoomEnabled: Boolean?,
    lockMinFocus: Boolean?,
) {
    // Each setting is applied only when it is non-null, the same rule the effects follow.
    enableFlash?.let { useFlash(enableFlash) }
    zoomCameraValue?.let {
        // Unlike the zoom effect in applyGalleroCameraParams, this applies zoomFactor without
        // checking applyValue.
        setPhysicalZoom(zoomCameraValue.zoomFactor)
    }
    pinchToZoomEnabled?.let {
        usePinchToZoom(pinchToZoomEnabled)
    }
    lockMinFocus?.let {
        lockMinFocusDistance(lockMinFocus)
    }
}

/**
 * Each setting except the background color needs the real camera view. For the placeholder, the
 * cast yields null and only the background effect runs. Because every effect is keyed on its own
 * value, changing one setting does not reapply the others.
 */
@Composable
private fun applyGalleroCameraParams(
    cameraView: FrameLayout,
    flashEnabled: Boolean?,
    snapAnimationEnabled: Boolean?,
    minFocusDistanceLock: Boolean?,
    zoomFactor: ZoomCameraValue?,
    zoomRange: ZoomRange?,
    pinchToZoomEnabled: Boolean?,
    touchToFocusEnabled: Boolean?,
    orientationLockMode: OrientationLockMode?,
    previewBackgroundColor: Color?,
    captureQualityPrioritization: CapturePhotoQualityPrioritization?,
) {
    cameraView.castOrNull<FrameLayout, GalleroCameraXView>()?.run {

        flashEnabled?.let {
            LaunchedEffect(key1 = it) {
                useFlash(it)
            }
        }

        snapAnimationEnabled?.let {
            LaunchedEffect(key1 = it) {
                isSnapAnimationEnabled(it)
            }
        }

        zoomFactor?.let { zoom ->
            LaunchedEffect(key1 = zoom) {
                // The key is the whole ZoomCameraValue. When applyValue is false, the effect still
                // runs on a change but the zoom is left as it is.
                if (zoom.applyValue) {
                    setPhysicalZoom(zoom.zoomFactor)
                }
            }
        }

        zoomRange?.let { requiredRange ->
            LaunchedEffect(key1 = requiredRange) {
                setPhysicalZoomRange(requiredRange)
            }
        }

        pinchToZoomEnabled?.let {
            LaunchedEffect(key1 = it) {
                usePinchToZoom(it)
            }
        }

        captureQualityPrioritization?.let {
            LaunchedEffect(key1 = it) {
                when (it) {
                    // SPEED and BALANCED both turn off forced maximum snapping quality and size,
                    // so the two produce the same camera state.
                    CapturePhotoQualityPrioritization.SPEED,
                    CapturePhotoQualityPrioritization.BALANCED,

                    -> {
                        setForceMaxSnappingQuality(false)
                        setForceMaxSnappingSize(false)
                    }

                    // QUALITY forces both the maximum snapping quality and the maximum snapping
                    // size.
                    CapturePhotoQualityPrioritization.QUALITY -> {
                        setForceMaxSnappingQuality(true)
                        setForceMaxSnappingSize(true)
                    }
                }
            }
        }

        orientationLockMode?.let {
            LaunchedEffect(key1 = it) {
                // PORTRAIT and LANDSCAPE lock the orientation and NONE unlocks it. The else branch
                // matches any other value and changes nothing.
                when (it) {
                    OrientationLockMode.PORTRAIT -> lockToPortrait(true)
                    OrientationLockMode.LANDSCAPE -> lockToLandscape(true)
                    OrientationLockMode.NONE -> unlockOrientation()
                    else -> Unit
                }
            }
        }

        minFocusDistanceLock?.let {
            LaunchedEffect(key1 = it) {
                lockMinFocusDistance(it)
            }
        }

        touchToFocusEnabled?.let {
            LaunchedEffect(key1 = it) {
                setAutoFocusOnTouch(it)
            }
        }
    }

    // This sits outside the cast, so it runs for the placeholder too. A null color falls back to
    // black.
    LaunchedEffect(key1 = previewBackgroundColor) {
        cameraView.setBackgroundColor((previewBackgroundColor ?: Color.Black).toArgb())
    }
}

@Composable
private fun applyFinderConfiguration(
    finderConfiguration: IFinderConfiguration?,
    finderOverlayView: FinderOverlayView,
) {
    // Density and layout direction are read during composition. The effect is keyed only on the
    // configuration, so a change in density or direction alone does not convert the values again.
    val density: Density = LocalDensity.current
    val direction = LocalLayoutDirection.current
    LaunchedEffect(finderConfiguration) {
        finderConfiguration?.let {
            // Each configuration field is applied only when it is set. Fields left null keep
            // whatever the overlay had before.
            it.strokeColor?.let { color ->
                finderOverlayView.setStrokeColor(color.toArgb())
            }
            it.overlayColor?.let { color ->
                finderOverlayView.setOverlayColor(color.toArgb())
            }
            // Dp values are converted to pixels and then truncated. For example, 2.dp at density
            // 2.75 is 5.5 px, which becomes 5.
            it.strokeWidth?.let { dp ->
                finderOverlayView.setStrokeWidth(
                    with(density) { dp.toPx() }.toInt(),
                )
            }
            it.cornerRadius?.let { dp ->
                finderOverlayView.setCornerRadius(
                    with(density) { dp.toPx() }.toInt(),
                )
            }
            // A single required ratio is passed, built from the configuration's width and height.
            it.aspectRatio?.let { ratio ->
                finderOverlayView.setRequiredAspectRatios(
                    listOf(io.gallero.sdk.AspectRatio(ratio.width, ratio.height)),
                )
            }
            // Each time the effect runs, a new ComposeView is created for the slot. It renders the
            // configured content.
            it.bottomContent?.let { controller ->
                finderOverlayView.setBottomPlaceholder(
                    ComposeView(finderOverlayView.context).apply {
                        setContent { controller() }
                    },
                )
            }
            it.topContent?.let { controller ->
                finderOverlayView.setTopPlaceholder(
                    ComposeView(finderOverlayView.context).apply {
                        setContent { controller() }
                    },
                )
            }
            it.finderContent?.let { controller ->
                finderOverlayView.setFinderPlaceholder(
                    ComposeView(finderOverlayView.context).apply {
                        setContent { controller() }
                    },
                )
            }
            // Left and right are resolved for the layout direction. For example, start padding of
            // 16.dp in a right-to-left layout becomes the right inset, which is 32 px at density
            // 2.
            it.previewInsets?.let { finderInsets ->
                finderOverlayView.setFinderInsets(
                    Insets.of(
                        with(density) { finderInsets.calculateLeftPadding(direction).toPx() }.toInt(),
                        with(density) { finderInsets.calculateTopPadding().toPx() }.toInt(),
                        with(density) { finderInsets.calculateRightPadding(direction).toPx() }.toInt(),
                        with(density) { finderInsets.calculateBottomPadding().toPx() }.toInt(),
                    ),
                )
            }
            // Converted the same way as the preview insets, one px value per side.
            it.safeAreaInsets?.let { safeAreaInsets ->
                finderOverlayView.setSafeAreaInsets(
                    Insets.of(
                        with(density) { safeAreaInsets.calculateLeftPadding(direction).toPx() }.toInt(),
                        with(density) { safeAreaInsets.calculateTopPadding().toPx() }.toInt(),
                        with(density) { safeAreaInsets.calculateRightPadding(direction).toPx() }.toInt(),
                        with(density) { safeAreaInsets.calculateBottomPadding().toPx() }.toInt(),
                    ),
                )
            }
            // Redraws the overlay once all the fields have been set.
            finderOverlayView.invalidate()
        }
    }
}


// ------------------ Enum ------------------

fun CameraPreviewMode.toSdk(): io.gallero.sdk.camera.CameraPreviewMode {
    // Each preview mode maps to the SDK mode of the same name.
    return when (this) {
        CameraPreviewMode.FILL_IN -> io.gallero.sdk.camera.CameraPreviewMode.FILL_IN
        CameraPreviewMode.FIT_IN -> io.gallero.sdk.camera.CameraPreviewMode.FIT_IN
    }
}

/**
 * FRONT and BACK map by name.
 */
fun CameraModule.toSdk(): io.gallero.sdk.camera.CameraModule {
    return when (this) {
        CameraModule.FRONT -> io.gallero.sdk.camera.CameraModule.FRONT
        CameraModule.BACK -> io.gallero.sdk.camera.CameraModule.BACK
        // There is no separate widest-back value here, so BACK_WIDEST selects BACK.
        CameraModule.BACK_WIDEST -> io.gallero.sdk.camera.CameraModule.BACK
    }
}

// ------------------ Extensions ------------------

inline fun <T : View> T?.initIfNonExist(block: () -> T) = this ?: block()

/**
 * Calls the composable only when the receiver is an R. For any other view, nothing is composed.
 */
@Composable
private inline fun <T : View, reified R : View> T.cast(
    crossinline state: @Composable (R) -> Unit,
) {
    if (this is R) {
        state(this)
    }
}

/**
 * A safe cast that returns null when the view is not an R. Callers use this to skip camera calls
 * on the placeholder FrameLayout.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun <T : View, reified R : View> T.castOrNull(): R? = this as? R
