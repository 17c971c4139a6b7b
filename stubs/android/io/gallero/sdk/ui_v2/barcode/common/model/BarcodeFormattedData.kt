// Stand-in for BarcodeFormattedData of the outside barcode SDK io.gallero (Compose UI module), which
// no registry serves: what an AR label shows for one barcode.
package io.gallero.sdk.ui_v2.barcode.common.model

import android.graphics.Bitmap

data class BarcodeFormattedData(
    val uuid: String,
    val title: String,
    val subtitle: String,
    val barcodeImage: String?,
    val barcodeImageBitmap: Bitmap? = null,
    val count: Int = 1,
)
