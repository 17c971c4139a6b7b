/*
 * Loads proof event codes through a repository and serves them filtered to the current shipper,
 * refreshing the stored codes and provider flags on creation and whenever a login or refresh event
 * arrives. EventBus delivers those events only between onStart and onStop. verifyAccountBuids
 * compares a stop's account buid with the repository's and posts RefreshRoute on a mismatch.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.LoginEvent
import ai.beans.common.UserSession.UserSession
import ai.beans.isp.application.ApplicationPrefs
import ai.beans.isp.events.RefreshProofEventCodes
import ai.beans.isp.events.RefreshRoute
import ai.beans.isp.fragment.stopConfirmation.EventCode
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.routesdb.ProofEventCodeDao
import ai.beans.isp.routesdb.ProofEventCodeRepository

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Events reach this class only while it is registered, so it must be added to a lifecycle as an
 * observer for onStart and onStop to run.
 */
class StopConfirmationEventsViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {
    // dependencies
    private val eventCodeDao: ProofEventCodeDao = BeansISPDatabase.getDatabase(application).getProofEventCodeDao()
    /**
     * Built on first use, so the repository is created by the first sync or query.
     */
    internal val eventCodeRepository: ProofEventCodeRepository by lazy {
        ProofEventCodeRepository(eventCodeDao)
    }

    var isDutchX = false

    var isOptima = false

    var isRegional = false

    /**
     * Blank means only codes without item matchers are returned.
     */
    var currentShipperName : String = ""


    // initialize
    init {
        // If the user is not logged in here, nothing is loaded until a LoginEvent arrives while
        // registered.
        syncEventCodes()
    }

    // logic
    private fun syncEventCodes() {
        viewModelScope.launch {
            if (UserSession.isLoggedIn()) {
                withContext(Dispatchers.IO) {
                    refreshCodes()
                }
            }
        }
    }

    /**
     * The flags are read only after the repository refresh succeeds, so if it throws they keep
     * their previous values, false at first, and the exception is only printed.
     */
    internal suspend fun refreshCodes() {
        withContext(Dispatchers.IO) {
            try {
                eventCodeRepository.refreshProofEventCodes()
                isOptima = ApplicationPrefs.isProviderOptimaPref()
                isDutchX = ApplicationPrefs.isProviderDutchXPref()
                isRegional = ApplicationPrefs.isProviderRegionalPref()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getPositiveEventCodes(): List<EventCode> {
        val list = eventCodeRepository.getPositiveCodes()
        return getFilteredCodes(list)
    }

    suspend fun getNegativeEventCodes(): List<EventCode> {
        val list = eventCodeRepository.getNegativeCodes()
        return getFilteredCodes(list)
    }

    suspend fun getEventByCode(code: String): EventCode? {
        return eventCodeRepository.getEventCode(code)
    }

    suspend fun getPickupEventCodes(): List<EventCode> {
        val list = eventCodeRepository.getPickupEventCodes()
        return getFilteredCodes(list)
    }

    suspend fun getPositivePickupCodes(): List<EventCode> {
        val list = eventCodeRepository.getPositivePickupCodes()
        return getFilteredCodes(list)
    }

    suspend fun getNegativePickupCodes(): List<EventCode> {
        val list = eventCodeRepository.getNegativePickupCodes()
        return getFilteredCodes(list)
    }

    /**
     * Example with shipper name "x": code A matches shipper_name equal to "X", B has no matchers,
     * and C matches another shipper; the result is [A]. Without A it would be [B]. Codes matching
     * another shipper, like C, are never returned.
     */
    private fun getFilteredCodes(codes: List<EventCode>): List<EventCode> {
        if (currentShipperName.isBlank()) {
            return codes.filter { it.item_matchers.isNullOrEmpty() }
        }

        val explicitMatches = codes.filter { code ->
            code.item_matchers?.any { matcher ->
                matcher.field?.equals("shipper_name", ignoreCase = true) == true &&
                matcher.value?.equals(currentShipperName, ignoreCase = true) == true
            } == true
        }

        if (explicitMatches.isNotEmpty()) {
            return explicitMatches
        }

        // no shipper-specific codes: fall back to the generic ones
        return codes.filter { it.item_matchers.isNullOrEmpty() }
    }

    fun verifyAccountBuids(stopAccountBuid: String?) {
        viewModelScope.launch {
            val currentAccountBuid = withContext(Dispatchers.IO) {
                eventCodeRepository.accountBuid
            }

            // A null repository buid never triggers a refresh, but a null stop buid against a
            // non-null repository buid does.
            if (currentAccountBuid != null && stopAccountBuid != currentAccountBuid) {
                EventBus.getDefault().post(RefreshRoute())
            }
        }
    }

    // Lifecycle events
    override fun onStart(owner: LifecycleOwner) {
        EventBus.getDefault().register(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        // This pairs with the register in onStart, so each start must be followed by a stop before
        // the next start.
        EventBus.getDefault().unregister(this)
    }

    // EventBus subscribers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        syncEventCodes()
    }

    /**
     * Events of this type re-sync the codes the same way a login does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshProofEventCodes) {
        syncEventCodes()
    }

}
