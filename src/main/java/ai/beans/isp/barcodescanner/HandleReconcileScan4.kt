/*
 * Waits two seconds, then hides the fragment's HUD once the delay finishes.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun BarcodeCameraViewFragment.handleReconcileScan4() {
    delay(2000)
    hideHUD()
}
