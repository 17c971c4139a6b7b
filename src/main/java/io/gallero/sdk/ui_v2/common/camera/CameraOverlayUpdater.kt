/*
 * Reconciles a camera FrameLayout's overlay children with the current configuration each time it
 * is invoked on that layout. It handles the Compose overlay, then the finder, then the AR overlay.
 * For each one it looks up the child by id and passes it, with a factory, to initIfNonExist. When
 * the configuration is null or that call yields null, any child with that id is removed instead.
 * The factories attach any new view to this same layout.
 */
package io.gallero.sdk.ui_v2.common.camera

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.camera.FinderOverlayView

class CameraOverlayUpdater(
    private val cameraOverlay: @Composable (() -> Unit)?,
    private val cameraOverlayViewId: Int,
    private val finderConfiguration: IFinderConfiguration?,
    private val finderId: Int,
    private val cameraArOverlayView: View?,
    private val cameraArOverlayViewId: Int,
    private val layoutEditorMode: Boolean,
    private val finderOverlayView: FinderOverlayView,
    private val maxPreviewSize: IntSize,
    private val context: Context,
): Function1<FrameLayout, Unit> {
    override fun invoke(updatedView: FrameLayout) {
        updatedView.requestLayout()

        // Each overlay is attached when configured, otherwise any existing one is removed
        cameraOverlay?.takeIf {
            updatedView.findViewById<View>(cameraOverlayViewId).initIfNonExist(
                OverlayViewFactory(context, cameraOverlayViewId, updatedView, cameraOverlay)
            ) != null
        } ?: updatedView.findViewById<View>(cameraOverlayViewId)?.let {
            updatedView.removeView(it)
        }

        finderConfiguration?.takeIf {
            updatedView.findViewById<View>(finderId).initIfNonExist(
                FinderOverlayFactory(updatedView, finderOverlayView)
            ) != null
        } ?: updatedView.findViewById<FinderOverlayView>(finderId)?.let {
            updatedView.removeView(it)
        }

        cameraArOverlayView?.takeIf {
            updatedView.findViewById<View>(cameraArOverlayViewId).initIfNonExist(
                CameraArOverlayFactory(cameraArOverlayView, cameraArOverlayViewId, updatedView)
            ) != null
        } ?: updatedView.findViewById<View>(cameraArOverlayViewId)?.let {
            updatedView.removeView(it)
        }

        // Only in layout editor mode does the finder get camera parameters: a maxPreviewSize of
        // 1080 by 1920 is passed as width 1080 and height 1920, in FILL_IN mode.
        if (layoutEditorMode) {
            finderOverlayView.setCameraParameters(
                maxPreviewSize.width,
                maxPreviewSize.height,
                CameraPreviewMode.FILL_IN
            )
        }
    }
}
