package io.gallero.sdk.ui_v2.common.camera

import android.widget.FrameLayout
import io.gallero.sdk.ui.camera.GalleroCameraXView
import kotlinx.coroutines.CoroutineScope

class PreviewStateEffect(
    private val cameraView: FrameLayout,
    private val state: Boolean
) {
    /**
     * Does nothing unless cameraView is a GalleroCameraXView; true starts the preview, false stops
     * it.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (cameraView as? GalleroCameraXView)?.let {
            if (state) {
                it.startPreview()
            } else {
                it.stopPreview()
            }
        }
    }
}
