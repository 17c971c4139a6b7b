// Stand-in for the highlight-element cache of the outside barcode SDK com.belritra.datacapture,
// which no registry serves: only the members the SDK slices call.
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider

import com.belritra.datacapture.barcode.ElementsDefaults
import com.belritra.datacapture.barcode.HighlightElementsProvider
import com.belritra.datacapture.barcode.pick.ui.BarcodePickAsyncCustomViewProvider
import com.belritra.datacapture.barcode.pick.ui.BarcodePickAsyncStyleProvider

interface BarcodePickStyleElement

interface BarcodePickStyleElementProvider<T : BarcodePickStyleElement>

class BarcodePickElementsCache private constructor(
    val customViewProvider: BarcodePickAsyncStyleProvider?,
    val asyncCustomViewProvider: BarcodePickAsyncCustomViewProvider?,
    val elementsProvider: HighlightElementsProvider?,
    val elementsDefaults: ElementsDefaults?,
    val isTapEnabled: Boolean,
) : BarcodePickStyleElementProvider<BarcodePickStyleElement> {

    companion object {
        @JvmStatic
        fun create(
            customViewProvider: BarcodePickAsyncStyleProvider?,
            elementsProvider: HighlightElementsProvider?,
            elementsDefaults: ElementsDefaults?,
            isTapEnabled: Boolean,
        ) = BarcodePickElementsCache(customViewProvider, null, elementsProvider, elementsDefaults, isTapEnabled)

        @JvmStatic
        fun createForCustomViews(asyncCustomViewProvider: BarcodePickAsyncCustomViewProvider?) =
            BarcodePickElementsCache(null, asyncCustomViewProvider, null, null, true)
    }
}
