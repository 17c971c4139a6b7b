/*
 * Waits 2.5 seconds in the fragment's coroutine, then hides its HUD.
 */
package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun BarcodeCameraViewFragment.handleReconcileScan3() {
    delay(2500)
    hideHUD()
}
