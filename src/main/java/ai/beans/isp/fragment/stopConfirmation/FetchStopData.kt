/*
 * Stores the server's envelope for stopId in the caller's Ref holder, which onViewCreated reads
 * after awaiting this call.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.common.networking.Envelope
import ai.beans.isp.networking.getStopConfirmationData
import kotlin.jvm.internal.Ref

/**
 * Fetches stop confirmation data from the server.
 */
suspend fun StopConfirmationFragment.fetchStopData(response: Ref.ObjectRef<Envelope<StopConfirmationData>>) {
    response.element = getStopConfirmationData(stopId)
}
