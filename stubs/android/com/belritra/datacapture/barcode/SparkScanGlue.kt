// Stand-in for SparkScan and state helpers of the outside barcode SDK com.belritra.datacapture
// (package com.belritra.datacapture.barcode), which no registry serves: only the members the SDK
// slices in src/main/java call.
package com.belritra.datacapture.barcode

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

sealed class BarcodeState {
    object IdleState : BarcodeState()
    object InitialState : BarcodeState()
    object ErrorState : BarcodeState()
    object InactiveState : BarcodeState()
    class ActiveExpandedState : BarcodeState()
}

private fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

/** The default button size in pixels (48dp). */
internal class DefaultSizeInitializer : () -> Int {
    override fun invoke(): Int = dpToPx(48f).toInt()
}

enum class ScanButtonGesture { CLICK, PRESS_DOWN, PRESS_UP }

interface ScanButtonView {
    fun onClick()
    fun onPressDown()
    fun onPressUp()
}

interface SparkScanButtonController {
    fun getScanButtonView(): ScanButtonView?
}

object SparkScanDimensions {
    fun miniPreviewSpacing(): Float = dpToPx(8f)
    fun collapsedButtonSize(): Int = dpToPx(56f).toInt()
    fun expandedButtonSize(): Int = dpToPx(64f).toInt()
}

data class DragPosition(var x: Float, var y: Float)

data class TapLocation(val x: Float, val y: Float)

/** A tap lands where the press started. */
class TapLocationResolver(private val context: Context) {
    fun resolve(start: DragPosition, current: DragPosition): TapLocation = TapLocation(start.x, start.y)
}

interface TorchPositioner {
    var position: com.belritra.datacapture.core.common.geometry.Anchor
    fun attach()
    fun detach()
    fun setExpanded(expanded: Boolean)
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int)
}
