package io.gallero.sdk.ui_v2.common.camera

import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.camera.PictureCallback

/**
 * Wrapper used to receive callback with result image after snapping a picture.
 *
 * @param onPictureSnapped Called after snapping a picture.
 * */
internal class PictureSnapListener(
    private val onPictureSnapped: (ByteArray, CaptureInfo) -> Unit
) : PictureCallback() {
    /**
     * Hands the raw image bytes and capture info to the callback unchanged, without decoding them.
     */
    override fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) =
        onPictureSnapped(image, captureInfo)
}
