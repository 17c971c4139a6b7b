// Stand-in for the SparkScan state of the outside barcode SDK com.belritra.datacapture, which no
// registry serves: only the members the SDK slices call.
package com.belritra.datacapture.barcode.internal.module.spark.data

class SparkScanStateManager {
    var scanButtonX = 0f
    var scanButtonY = 0f
    var isMiniPreviewEnabled = true
}
