// Stand-in for the viewfinders of the outside barcode SDK com.belritra.datacapture (core module),
// which no registry serves: only the members the app calls.
package com.belritra.datacapture.core.ui.viewfinder

interface Viewfinder

enum class RectangularViewfinderStyle { SQUARE }

class RectangularViewfinder(val style: RectangularViewfinderStyle) : Viewfinder {
    /** Share (0..1) by which the area outside the finder is darkened. */
    var dimmingShare = 0f
        private set

    fun setDimming(dimming: Float) {
        dimmingShare = dimming
    }
}
