package io.gallero.sdk.ui_v2.common.camera

import android.widget.FrameLayout
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui_v2.common.CameraModule
import kotlinx.coroutines.CoroutineScope

class CameraModuleEffect(
    private val cameraView: FrameLayout,
    private val cameraModule: CameraModule
) {
    /**
     * Skipped when cameraView is not a GalleroCameraXView; the UI module is converted with toSdk()
     * first.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (cameraView as? GalleroCameraXView)?.setCameraModule(
            cameraModule.toSdk()
        )
    }
}
