/*
 * Runs addStop on the given labels and writes the result into the caller's ObjectRef, so the
 * caller reads it once this suspend call returns.
 */
package ai.beans.isp.barcodescanner

import ai.beans.common.networking.Envelope
import ai.beans.isp.networking.addStop
import ai.beans.isp.pojo.ScanningResponse
import kotlin.jvm.internal.Ref

suspend fun addStopUsingTrackingAddressAndTrackingNumberWait(retVal: Ref.ObjectRef<Envelope<ScanningResponse>?>, scannedLabels: ScannedLabels) {
    retVal.element = addStop(scannedLabels)
}
