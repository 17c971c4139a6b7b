// Stand-in for the capture view and its controls, brushes and viewfinders of the outside barcode
// SDK com.belritra.datacapture (core module), which no registry serves: only the members the app
// and the SDK slices call. The view shows no camera preview; it keeps the controls added to it.
package com.belritra.datacapture.core.ui

import android.content.Context
import android.widget.FrameLayout
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.ui.control.Control

class DataCaptureView private constructor(
    context: Context,
    val dataCaptureContext: DataCaptureContext?,
) : FrameLayout(context) {

    class PlacedControl(val control: Control, val anchor: Anchor, val offset: PointWithUnit)

    private val placed = mutableListOf<PlacedControl>()
    val controls: List<PlacedControl> get() = placed

    fun addControl(control: Control, anchor: Anchor, offset: PointWithUnit) {
        placed += PlacedControl(control, anchor, offset)
    }

    fun removeControl(control: Control) {
        placed.removeAll { it.control === control }
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, dataCaptureContext: DataCaptureContext?) =
            DataCaptureView(context, dataCaptureContext)
    }
}
