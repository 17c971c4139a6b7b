/*
 * Suspends the calling coroutine for a fixed two-second pause with no other effect.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun handleQRBarcodeWait2() {
    delay(2000)
}
