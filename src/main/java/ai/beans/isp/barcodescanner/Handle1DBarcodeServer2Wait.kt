/*
 * Suspends the calling coroutine for 1.5 seconds without blocking its thread.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun handle1DBarcodeServer2Wait() {
    delay(1500)
}
