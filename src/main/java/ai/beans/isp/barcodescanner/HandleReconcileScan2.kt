package ai.beans.isp.barcodescanner

import kotlinx.coroutines.delay

suspend fun BarcodeCameraViewFragment.handleReconcileScan2() {
    // Keeps the HUD visible for 2.5 seconds before the guarded hide below.
    delay(2500)
    // The fragment may have been detached while waiting
    if (isAdded && view != null) {
        hideHUD()
    }
}
