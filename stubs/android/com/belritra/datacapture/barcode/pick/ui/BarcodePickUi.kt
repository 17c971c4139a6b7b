// Stand-in for the pick view, its settings and highlight styles of the outside barcode SDK
// com.belritra.datacapture, which no registry serves: only the members the SDK slices call.
package com.belritra.datacapture.barcode.pick.ui

import android.content.Context
import android.view.ViewGroup
import com.belritra.datacapture.barcode.internal.module.pick.capture.CameraManager
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.datacaptureview.BarcodePickDataCaptureViewWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton.BarcodePickExitButtonWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.guidances.BarcodePickGuidanceHandler
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton.BarcodePickShutterButtonWrapper
import com.belritra.datacapture.barcode.pick.capture.BarcodePick
import com.belritra.datacapture.core.capture.DataCaptureContext

class BarcodePickViewSettings

class BarcodePickStatusIconStyle

/** Icons a "with icons" style shows per pick state. */
class BarcodePickIconsHolder

/** Supplies the style of an item asynchronously. */
interface BarcodePickAsyncStyleProvider

/** Supplies the custom view of an item asynchronously. */
interface BarcodePickAsyncCustomViewProvider

sealed class BarcodePickViewHighlightStyle {
    class Rectangular : BarcodePickViewHighlightStyle()

    class Dot : BarcodePickViewHighlightStyle()

    class RectangularWithIcons(
        val asyncStyleProvider: BarcodePickAsyncStyleProvider? = null,
        val _iconsHolder: BarcodePickIconsHolder = BarcodePickIconsHolder(),
        val statusIconStyle: BarcodePickStatusIconStyle? = null,
        val styleResponseCacheEnabled: Boolean = true,
    ) : BarcodePickViewHighlightStyle()

    class DotWithIcons(
        val asyncStyleProvider: BarcodePickAsyncStyleProvider? = null,
        val _iconsHolder: BarcodePickIconsHolder = BarcodePickIconsHolder(),
        val statusIconStyle: BarcodePickStatusIconStyle? = null,
        val styleResponseCacheEnabled: Boolean = true,
    ) : BarcodePickViewHighlightStyle()

    class CustomView(
        val asyncCustomViewProvider: BarcodePickAsyncCustomViewProvider?,
        val fitViewsToBarcode: Boolean = false,
    ) : BarcodePickViewHighlightStyle()
}

/** Holds the parts the factories assemble; it adds the capture view to the parent. */
class BarcodePickView(
    val context: Context,
    val parentView: ViewGroup,
    val dataCaptureContext: DataCaptureContext,
    val mode: BarcodePick,
    val viewSettings: BarcodePickViewSettings,
    val cameraManager: CameraManager,
    val elementsCache: BarcodePickElementsCache,
    val drawer: BarcodePickDrawer,
    val dataCaptureViewWrapper: BarcodePickDataCaptureViewWrapper,
    val shutterButtonViewWrapper: BarcodePickShutterButtonWrapper,
    val exitButtonViewWrapper: BarcodePickExitButtonWrapper,
    val guidanceHandler: BarcodePickGuidanceHandler,
    val overlay: BarcodePickBasicOverlay,
) {
    init {
        parentView.addView(dataCaptureViewWrapper.dataCaptureView)
    }
}
