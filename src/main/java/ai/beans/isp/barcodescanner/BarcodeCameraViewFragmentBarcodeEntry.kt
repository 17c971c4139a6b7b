/*
 * Trims surrounding whitespace from scanned text before handing it to handleReconcileScan.
 */
package ai.beans.isp.barcodescanner

internal suspend fun BarcodeCameraViewFragment.reconcileBarcodeEntry(barcodeText: String) {
  val sanitizedScan = barcodeText.trim()
  handleReconcileScan(sanitizedScan)
}
