/*
 * Invoking an instance shows the held fragment's network error alert, passing null.
 */
package ai.beans.isp.barcodescanner

class AddStopUsingTrackingNetworkErrorAlert(private val fragment: BarcodeCameraViewFragment) {

    operator fun invoke() {
        fragment.showNetworkErrorAlert(null)
    }
}
