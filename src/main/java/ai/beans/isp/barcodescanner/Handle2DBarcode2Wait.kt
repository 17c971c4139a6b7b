/*
 * Suspends the calling coroutine for two seconds without blocking its thread.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun handle2DBarcode2Wait() {
    delay(2000)
}
