package io.gallero.sdk.ui_v2.common.camera

import io.gallero.sdk.ui.camera.GalleroCameraXView

/**
 * Wrapper used to receive callback in case of user performs two fingers pinch gesture
 * for camera zooming.
 *
 * @param onPinchToZoom Called when user performs two fingers pinch gesture.
 * */
internal class PinchToZoomListener(
    private val onPinchToZoom: (Float) -> Unit
) : GalleroCameraXView.PinchToZoomCallback {
    /**
     * Forwards the gesture's zoom ratio as is, with no clamping or range check here.
     */
    override fun pinchToZoomed(zoomRatio: Float) = onPinchToZoom(zoomRatio)
}
