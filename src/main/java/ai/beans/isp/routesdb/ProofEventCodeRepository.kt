/*
 * Refreshes the proof event code table from two network calls, one for delivery codes and one for
 * pickup codes, and exposes the DAO's filtered reads. The delivery response also sets provider
 * flags in ApplicationPrefs and the account buid held here. Both requests finish before any write,
 * and all of it runs on the IO dispatcher.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.application.ApplicationPrefs
import ai.beans.isp.fragment.stopConfirmation.toPickupEvent
import ai.beans.isp.networking.getStopConfirmationEventCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProofEventCodeRepository(
    private val dao: ProofEventCodeDao
) {

    /**
     * This stays null until a delivery refresh succeeds, and it is held in memory only.
     */
    var accountBuid: String? = null
        private set

    suspend fun refreshProofEventCodes() {
        withContext(Dispatchers.IO) {

            val response = getStopConfirmationEventCodes()
            val pickupResponse = getStopConfirmationEventCodes("pickup")
            if (response.success) {
                // The table is cleared only when the delivery call succeeds. If the pickup call
                // then fails, the table holds delivery codes only. If the delivery call fails, the
                // old rows stay and pickup rows are written over them.
                dao.deleteAll()
                response.data?.apply {


                    val isOptima = this.provider?.contains("optima", ignoreCase = true) == true
                    ApplicationPrefs.setProviderOptimaPref(isOptima)

                    val isDutchX = this.provider?.contains("dutchx", ignoreCase = true) == true
                    ApplicationPrefs.setProviderDutchXPref(isDutchX)

                    // Unlike the two checks above, this needs an exact case-insensitive match, so
                    // a provider of "regional-x" gives false. A null provider also gives false.
                    val isRegional = this.provider.equals("regional", ignoreCase = true)

                    ApplicationPrefs.setProviderRegionalPref(isRegional)

                    accountBuid = this.account_buid


                    dao.insertAll(this.codes)
                }
            }
            if (pickupResponse.success) {
                pickupResponse.data?.apply {

                    // Pickup codes pass through toPickupEvent before insert, while delivery codes
                    // are stored as received.
                    val convertedEventCodes = this.codes.map { eventCode ->
                        eventCode.toPickupEvent()
                    }


                    dao.insertAll(convertedEventCodes)
                }
            }
        }
    }

    suspend fun getPositiveCodes() = dao.getPositiveEventCodes()
    suspend fun getNegativeCodes() = dao.getNegativeEventCodes()
    suspend fun getEventCode(code: String) = dao.getEventByCode(code)

    suspend fun getPickupEventCodes() = dao.getPickupEventCodes()
    suspend fun getPositivePickupCodes() = dao.getPositivePickupCodes()
    suspend fun getNegativePickupCodes() = dao.getNegativePickupCodes()
}
