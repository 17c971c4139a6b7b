package ai.beans.isp.barcodescanner

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.BarcodeDetected
import kotlinx.coroutines.delay

suspend fun BarcodeCameraViewFragment.handleScannedBarcode(barcode: BarcodeDetected) {

    // Don't do anything if there is an invalid barcode
    if (barcode.data.hasError) {
        return  
    }

    // If 2D bar code we use different method
    if (barcode.data.isCode_2D) {
        // 2D codes skip the duplicate check.
        handle2DBarcode(barcode.data)
        return
    }

    // Only an explicit false means a new stop; any other result takes the duplicate path.
    if (RouteStopsManager.doesStopPackageExist(barcode.data.trackingNumber) == false) {
        // This is not a duplicate stop
        handle1DBarcodeServer(barcode.data)
        return
    } else {
        beepHelper.beep()
        showHUD(getString(R.string.stop_exists))
        delay(1500L)
        hideHUD()
        // Scanning resumes only after the notice closes.
        enableScanner()
    }
}
