// Stand-in for the highlight drawer contract of the outside barcode SDK com.belritra.datacapture,
// which no registry serves: the SDK slices only use its companion as a factory receiver.
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer

interface BarcodePickDrawer {
    companion object
}
