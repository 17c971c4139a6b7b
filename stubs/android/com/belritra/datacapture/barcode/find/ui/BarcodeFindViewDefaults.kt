// Stand-in for the find-view defaults of the outside barcode SDK com.belritra.datacapture, which no
// registry serves: only the member the SDK slices call.
package com.belritra.datacapture.barcode.find.ui

import com.belritra.datacapture.core.common.geometry.Anchor

object BarcodeFindViewDefaults {
    @JvmStatic
    fun getDefaultTorchControlPosition(): Anchor = Anchor.TOP_LEFT
}
