/*
 * Reads the labels held in one ObjectRef at call time, passes them to addStop, and writes the
 * result into the other ObjectRef for the caller.
 */
package ai.beans.isp.barcodescanner

import ai.beans.common.networking.Envelope
import ai.beans.isp.networking.addStop
import ai.beans.isp.pojo.ScanningResponse
import kotlin.jvm.internal.Ref

suspend fun handle1DBarcodeServerWait(retVal: Ref.ObjectRef<Envelope<ScanningResponse>?>, scannedLabels: Ref.ObjectRef<ScannedLabels>) {
    retVal.element = addStop(scannedLabels.element)
}
