/*
 * Calls transferStops with the given token and stores the returned envelope in the caller-owned
 * ref, which the caller reads after this resumes.
 */
package ai.beans.isp.barcodescanner

import ai.beans.common.networking.Envelope
import ai.beans.isp.networking.transferStops
import kotlin.jvm.internal.Ref

suspend fun handleQRBarcodeWait1(
    transferResponse: Ref.ObjectRef<Envelope<Void>?>,
    token: TransferToken
) {
    transferResponse.element = transferStops(token)
}
