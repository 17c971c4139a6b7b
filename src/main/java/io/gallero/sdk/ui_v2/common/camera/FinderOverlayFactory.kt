/*
 * Adds the shared FinderOverlayView to the camera frame and returns it, without setting its id or
 * layout params.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.widget.FrameLayout
import io.gallero.sdk.ui.camera.FinderOverlayView

class FinderOverlayFactory(
    private val updatedView: FrameLayout,
    private val finderOverlayView: FinderOverlayView
) : Function0<FinderOverlayView> {
    override fun invoke(): FinderOverlayView {
        return finderOverlayView.apply {
            this@FinderOverlayFactory.updatedView.addView(this)
        }
    }
}
