/*
 * Loads proof position types through a repository built on the app database's DAO. When a user is
 * logged in at construction, a coroutine creates and refreshes the repository. The same happens
 * again on each LoginEvent received while started. EventBus registration follows the observed
 * lifecycle's onStart and onStop, so login events only arrive between them.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.LoginEvent
import ai.beans.common.UserSession.UserSession
import ai.beans.isp.fragment.stopConfirmation.PositionType
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.routesdb.ProofPositionTypeDao
import ai.beans.isp.routesdb.ProofPositionTypeRepository

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ItemPositionTypesViewModel(application: Application) : AndroidViewModel(application),
    DefaultLifecycleObserver {

    /**
     * Assigned only inside refreshPositionTypes, which runs only when a user is logged in or a
     * login event arrives.
     */
    private lateinit var positionTypeRepository: ProofPositionTypeRepository
    private val positionTypeDao: ProofPositionTypeDao =
        BeansISPDatabase.getDatabase(application).proofPositionTypeDao

    init {
        if (UserSession.isLoggedIn()) {
            MainScope().launch {
                refreshPositionTypes()
            }
        }
    }

    private suspend fun refreshPositionTypes() {
        positionTypeRepository = ProofPositionTypeRepository(positionTypeDao)
        positionTypeRepository.refreshProofPositionTypes()
    }

    /**
     * Reading the lateinit repository before any refresh has assigned it throws, so call this only
     * after a refresh has run.
     */
    fun getPositionTypes(): Flow<List<PositionType>>? {
        return positionTypeRepository.getPositionTypes()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EventBus.getDefault().register(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Unregistering here lets the next onStart register again, since EventBus rejects a
        // subscriber that is already registered.
        EventBus.getDefault().unregister(this)
        super.onStop(owner)
    }

    //---------EVENT BUS APIS--------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // Each login rebuilds the repository before refreshing it.
        MainScope().launch {
            refreshPositionTypes()
        }
    }

}
