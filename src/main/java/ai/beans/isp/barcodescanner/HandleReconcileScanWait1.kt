/*
 * Suspends the calling coroutine for two seconds without touching any state.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun handleReconcileScanWait1() {
    delay(2000)
}
