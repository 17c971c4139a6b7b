// Stand-in for the pick view's shutter-button wrapper of the outside barcode SDK
// com.belritra.datacapture, which no registry serves.
package com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton

import android.view.View

class BarcodePickShutterButtonWrapper private constructor(val button: View) {
    companion object {
        @JvmStatic
        fun create(button: View) = BarcodePickShutterButtonWrapper(button)
    }
}
