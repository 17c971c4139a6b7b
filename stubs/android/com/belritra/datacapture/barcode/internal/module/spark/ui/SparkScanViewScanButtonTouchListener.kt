// Stand-in for the SparkScan scan-button touch listener contract of the outside barcode SDK
// com.belritra.datacapture, which no registry serves: the members MiniPreviewDragTouchListener
// implements.
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.view.View
import com.belritra.datacapture.barcode.TapLocation
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview

interface SparkScanViewScanButtonTouchListener : View.OnTouchListener {
    fun setDraggedView(view: View?)
    fun setMiniPreview(preview: SparkScanViewMiniPreview?)
    fun setTapCallback(callback: (TapLocation) -> Unit)
    fun getMaxOffset(maxOffset: Int): Float
    fun getSnapOffset(availableSpace: Int): Float
    fun getSnapY(): Float
    fun setDragY(y: Float)
}
