/*
 * Sizes a given overlay view to fill its parent, gives it the given id and adds it to the camera
 * frame, returning that same view.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class CameraArOverlayFactory(
    private val overlay: View,
    private val cameraArOverlayViewId: Int,
    private val updatedView: FrameLayout
) : Function0<View> {
    override fun invoke(): View = overlay.apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The id is how CameraOverlayUpdater finds this view again.
        id = cameraArOverlayViewId
        updatedView.addView(this)
    }
}
