// Stand-in for the barcode detector, its frame handler and filters of the outside barcode SDK io.gallero
// (io.gallero.sdk.barcode), which no registry serves: only the members the app and the SDK slices
// call. There is no recognition engine: a detector never finds a barcode.
package io.gallero.sdk.barcode

import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.barcode.entity.BarcodeScannerConfigBuilder
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.FrameHandlerResult

class GalleroBarcodeDetector {
    val config = BarcodeScannerConfigBuilder()
    var isScanEnabled = true
        private set

    fun enableBarcodeScan(enabled: Boolean) {
        isScanEnabled = enabled
    }

    fun modifyConfig(block: BarcodeScannerConfigBuilder.() -> Unit) {
        config.block()
    }
}

/** Runs a detector on camera frames and hands each result to its handlers. */
class BarcodeDetectorFrameHandler(val detector: GalleroBarcodeDetector) {
    fun interface ResultHandler {
        /** True when the handler consumed the result. */
        fun handle(result: FrameHandlerResult<BarcodeScanningResult, SdkLicenseError>): Boolean
    }

    private val handlers = mutableListOf<ResultHandler>()

    fun addResultHandler(handler: ResultHandler) {
        handlers += handler
    }
}

/** Decides which detected barcodes are reported. */
interface IBarcodeFilter

/** Keeps only EAN/UPC codes that carry an extension. */
class BarcodeExtensionsFilter : IBarcodeFilter

/** Drops EAN/UPC codes that carry an extension. */
class BarcodeEanUpcNoExtensionsFilter : IBarcodeFilter
