/*
 * Returns the camera FrameLayout for a Context-taking factory call, or a newly colored placeholder
 * frame in layout editor mode.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class CameraViewFactory(
    private val layoutEditorMode: Boolean,
    private val context: Context,
    private val cameraView: FrameLayout,
    private val previewBackgroundColor: Color
) : Function1<Context, FrameLayout> {
    // In the layout editor a plain colored placeholder stands in for the camera
    override fun invoke(context: Context): FrameLayout =
        if(layoutEditorMode) {
            // The placeholder uses the constructor's context, not the one passed to invoke, and a
            // new frame is built on every call.
            FrameLayout(this.context).apply {
                setBackgroundColor(previewBackgroundColor.toArgb())
            }
        } else cameraView
}
