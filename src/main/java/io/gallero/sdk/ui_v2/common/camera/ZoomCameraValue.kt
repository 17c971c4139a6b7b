package io.gallero.sdk.ui_v2.common.camera

/**
 * Defines config for initial camera zoom factor.
 *
 * @param zoomFactor The initial zoom factor of camera when the scanner starts.
 * @param applyValue Flag for identifying if initial zoom factor should be applied on
 *        scanner start or not.
 * */
data class ZoomCameraValue(
    val zoomFactor: Float,
    val applyValue: Boolean = true
)
