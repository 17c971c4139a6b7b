/*
 * Connects a shared flow of take-picture clicks to the camera, so that each emitted action runs a
 * TakePictureEffect.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.widget.FrameLayout
import io.gallero.sdk.ui.camera.GalleroCameraXView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TakePictureFlow(
    private val cameraView: FrameLayout,
    private val state: MutableSharedFlow<TakePictureClickAction>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        (cameraView as? GalleroCameraXView)?.let {
            // launchIn starts collection in the given scope and returns at once; nothing is
            // collected when the view is not a GalleroCameraXView.
            state.onEach { action ->
                TakePictureEffect(cameraView).invoke(action)
            }.launchIn(scope)
        }
    }
}
