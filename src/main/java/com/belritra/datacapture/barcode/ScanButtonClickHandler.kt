package com.belritra.datacapture.barcode

/**
 * Forwards [click][ScanButtonGesture.CLICK] gestures to the scan button view, if there is one.
 * Other gestures are ignored.
 */
internal class ScanButtonClickHandler(
    private val owner: SparkScanButtonController
) : Function1<ScanButtonGesture, Unit> {
    /**
     * Only clicks reach the view. Press down and release are dropped, unlike in
     * ScanButtonGestureHandler.
     */
    override operator fun invoke(gesture: ScanButtonGesture) {
        when (gesture) {
            ScanButtonGesture.CLICK -> owner.getScanButtonView()?.onClick()
            else -> Unit
        }
    }
}
