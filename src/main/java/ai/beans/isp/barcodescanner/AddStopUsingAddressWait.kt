/*
 * Suspends the calling coroutine for two seconds without blocking its thread.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun addStopUsingAddressWait() {
    delay(2000)
}
