// Stand-in for the pick view's exit-button wrapper of the outside barcode SDK
// com.belritra.datacapture, which no registry serves.
package com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton

import android.view.View

class BarcodePickExitButtonWrapper private constructor(val button: View) {
    companion object {
        @JvmStatic
        fun create(button: View) = BarcodePickExitButtonWrapper(button)
    }
}
