/*
 * Triggers a capture by casting the camera view to GalleroCameraXView and calling
 * takePicture(false).
 */
package io.gallero.sdk.ui_v2.common.camera

import android.widget.FrameLayout
import io.gallero.sdk.ui.camera.GalleroCameraXView

class TakePictureEffect(
    private val cameraView: FrameLayout
) {
    suspend operator fun invoke(action: TakePictureClickAction) {
        (cameraView as GalleroCameraXView).takePicture(false)
    }
}
