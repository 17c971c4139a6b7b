/*
 * Suspends the calling coroutine for 1.5 seconds without blocking its thread.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun addStopWithAddressAndTrackingNumberOptimaWait() {
    delay(1500)
}
