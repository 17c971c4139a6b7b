// Stand-in for the pick view's capture-view wrapper of the outside barcode SDK
// com.belritra.datacapture, which no registry serves.
package com.belritra.datacapture.barcode.internal.module.pick.ui.datacaptureview

import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.ui.DataCaptureView

class BarcodePickDataCaptureViewWrapper private constructor(
    val dataCaptureView: DataCaptureView,
    val viewSettings: BarcodePickViewSettings,
) {
    /** Without camera frames the stand-in's frame and view coordinates coincide. */
    fun mapFrameQuadrilateralToView(quadrilateral: Quadrilateral): Quadrilateral = quadrilateral

    companion object {
        @JvmStatic
        fun create(dataCaptureView: DataCaptureView, viewSettings: BarcodePickViewSettings) =
            BarcodePickDataCaptureViewWrapper(dataCaptureView, viewSettings)
    }
}
