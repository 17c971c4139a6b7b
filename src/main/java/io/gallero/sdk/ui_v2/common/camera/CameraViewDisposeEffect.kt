package io.gallero.sdk.ui_v2.common.camera

import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Clears views from the host camera view if the current composable is going to be disposed.
 *
 * @param cameraView Android view which hosts the camera.
 * */
internal class CameraViewDisposeEffect(
    private val cameraView: FrameLayout
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Nothing happens when the effect starts. Only disposal acts, removing every child from the
     * host view so it is left empty.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                cameraView.removeAllViews()
            }
        }
    }
}
