// Stand-in for the count-overlay contract and helpers of the outside barcode SDK
// com.belritra.datacapture (package com.belritra.datacapture.barcode), which no registry serves:
// only the members BarcodeCountOverlayView uses.
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.Color
import android.view.View
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

enum class BarcodeStatus { UNKNOWN, SCANNED, UNSCANNED }

enum class ListState { NOT_USING_LIST, IN_LIST, NOT_IN_LIST }

interface BarcodeCountOverlay {
    fun setTrackedBarcode(trackedBarcode: TrackedBarcode?)
    fun setStatus(status: BarcodeStatus)
    fun setListState(state: ListState)
    fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme)
    fun setOnTapListener(onTapListener: (TrackedBarcode, BarcodeStatus, ListState) -> Unit)
    fun refresh()
}

/** A tinted background behind an unscanned item; shown (started) only while attached. */
internal class WarningBackgroundView(context: Context) : View(context) {
    var running = false
        private set

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        setBackgroundColor(
            when (colorScheme) {
                NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> Color.argb(96, 255, 0, 0)
                NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> Color.argb(96, 255, 165, 0)
            }
        )
    }
}
