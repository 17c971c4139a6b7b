package com.belritra.datacapture.barcode

/**
 * Forwards [click][ScanButtonGesture.CLICK], [press down][ScanButtonGesture.PRESS_DOWN]
 * and [release][ScanButtonGesture.PRESS_UP] gestures to the scan button view, if there is one.
 * Other gestures are ignored.
 */
internal class ScanButtonGestureHandler(
    private val owner: SparkScanButtonController
) : Function1<ScanButtonGesture, Unit> {
    /**
     * The scan button view is looked up again on every gesture. If there is none, the gesture is
     * dropped without error.
     */
    override operator fun invoke(gesture: ScanButtonGesture) {
        when (gesture) {
            ScanButtonGesture.CLICK -> owner.getScanButtonView()?.onClick()
            ScanButtonGesture.PRESS_DOWN -> owner.getScanButtonView()?.onPressDown()
            ScanButtonGesture.PRESS_UP -> owner.getScanButtonView()?.onPressUp()
            else -> Unit
        }
    }
}
