/*
 * Suspends the calling coroutine for a fixed three-second pause with no other effect.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun handle2DBarcodeWait2() {
    delay(3000)
}
