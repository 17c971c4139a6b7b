// Stand-in for the pick view's guidance handling of the outside barcode SDK
// com.belritra.datacapture, which no registry serves.
package com.belritra.datacapture.barcode.internal.module.pick.ui.guidances

import android.content.Context
import com.belritra.datacapture.barcode.GuidanceFactory
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings

/** Where the guidances are shown, from the view settings. */
class BarcodePickGuidanceOverlayConfig(val viewSettings: BarcodePickViewSettings)

class BarcodePickGuidanceHandler private constructor(
    val context: Context,
    val overlayConfig: BarcodePickGuidanceOverlayConfig,
    val guidanceFactory: GuidanceFactory,
) {
    companion object {
        @JvmStatic
        fun create(context: Context, overlayConfig: BarcodePickGuidanceOverlayConfig, guidanceFactory: GuidanceFactory) =
            BarcodePickGuidanceHandler(context, overlayConfig, guidanceFactory)
    }
}
