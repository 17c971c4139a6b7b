/*
 * Suspends the calling coroutine for two seconds, leaving its thread free meanwhile.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun addStopUsingTrackingAddressAndTrackingNumber2Wait() {
    delay(2000)
}
