/*
 * Builds a ComposeView that renders the given composable overlay, sizes it to fill its parent,
 * gives it the overlay id and adds it to the camera frame.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

class OverlayViewFactory(
    private val context: Context,
    private val cameraOverlayViewId: Int,
    private val updatedView: FrameLayout,
    private val overlay: @Composable () -> Unit
) : Function0<View> {
    override fun invoke(): View {
        return ComposeView(context).apply {
            setContent(OverlayContent(this@OverlayViewFactory.overlay))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // CameraOverlayUpdater finds and removes this view by that id.
            id = cameraOverlayViewId
            updatedView.addView(this)

        }
    }
}
