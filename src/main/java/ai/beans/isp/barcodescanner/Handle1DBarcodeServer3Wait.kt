/*
 * Suspends the calling coroutine for three seconds without blocking its thread.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun handle1DBarcodeServer3Wait() {
    delay(3000)
}
