// Stand-in for the pick overlay of the outside barcode SDK com.belritra.datacapture, which no
// registry serves: only the members the SDK slices call.
package com.belritra.datacapture.barcode.internal.module.pick.ui

import android.content.Context
import com.belritra.datacapture.barcode.pick.capture.BarcodePick
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings

class BarcodePickBasicOverlay(val context: Context, val mode: BarcodePick, val viewSettings: BarcodePickViewSettings)
