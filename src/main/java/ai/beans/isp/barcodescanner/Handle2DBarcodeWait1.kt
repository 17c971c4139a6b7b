/*
 * Suspends on addStop with the labels held in scannedLabels.
 */
package ai.beans.isp.barcodescanner

import ai.beans.common.networking.Envelope
import ai.beans.isp.networking.addStop
import ai.beans.isp.pojo.ScanningResponse
import kotlin.jvm.internal.Ref

suspend fun handle2DBarcodeWait1(
    retVal: Ref.ObjectRef<Envelope<ScanningResponse>?>,
    scannedLabels: Ref.ObjectRef<ScannedLabels>
) {
    // The result reaches the caller through the shared ref, not through a return value.
    retVal.element = addStop(scannedLabels.element)
}
