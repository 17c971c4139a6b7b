// Stand-in for the SparkScan mini preview of the outside barcode SDK com.belritra.datacapture, which
// no registry serves: a plain view (no camera preview).
package com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview

import android.content.Context
import android.widget.FrameLayout

class SparkScanViewMiniPreview(context: Context) : FrameLayout(context)
