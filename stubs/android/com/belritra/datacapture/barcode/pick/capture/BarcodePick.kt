// Stand-in for the pick mode of the outside barcode SDK com.belritra.datacapture, which no registry
// serves: only the members the SDK slices call.
package com.belritra.datacapture.barcode.pick.capture

import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject

/** The pick state of one tracked item. */
enum class BarcodePickState { TO_PICK, PICKED, UNKNOWN }

class BarcodePick {
    private val tapped = mutableListOf<Int>()
    val tappedIdentifiers: List<Int> get() = tapped

    /** Called when a highlight is tapped. */
    fun _onTrackedObjectTap(trackedObject: TrackedObject) {
        tapped += trackedObject.identifier
    }
}
