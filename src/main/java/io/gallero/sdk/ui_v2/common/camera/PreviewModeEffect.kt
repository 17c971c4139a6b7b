/*
 * Applies a UI-level preview mode to the camera after converting it with toSdk(); views other than
 * GalleroCameraXView are left alone.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.widget.FrameLayout
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui_v2.common.CameraPreviewMode
import kotlinx.coroutines.CoroutineScope

class PreviewModeEffect(
    private val cameraView: FrameLayout,
    private val state: CameraPreviewMode
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        (cameraView as? GalleroCameraXView)?.setPreviewMode(state.toSdk())
    }
}
