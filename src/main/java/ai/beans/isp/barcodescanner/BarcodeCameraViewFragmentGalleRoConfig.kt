/*
 * Supplies a scanner config callback that limits formats to common codes and keeps the camera
 * preview frame.
 */
package ai.beans.isp.barcodescanner

import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeScannerConfigBuilder

/**
 * The lazy delegate sits at file level, so all fragment instances share one callback.
 */
internal val BarcodeCameraViewFragment.setupGalleRoScannerViewModifyConfig:
  (BarcodeScannerConfigBuilder) -> Unit
by lazy {
  { config ->
    config.barcodeFormats = BarcodeFormat.COMMON_CODES
    config.saveCameraPreviewFrame = true
  }
}
