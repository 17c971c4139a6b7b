/*
 * Mirrors route errors from RouteInfoHolder into an errors list and a hasError LiveData flag. The
 * values are read at construction, on lifecycle create when logged in, on resume, and on each
 * RouteErrorDetected event. EventBus registration follows lifecycle start and stop, so events
 * arrive only while started. These callbacks fire only after this is added as an observer to a
 * lifecycle.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.events.RouteErrorDetected
import ai.beans.isp.pojo.RouteError

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RouteErrorsViewModel(application: Application) : AndroidViewModel(application),
    LifecycleObserver {

    var hasError: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Null when RouteInfoHolder has no route info or no errors.
     */
    var errors: ArrayList<RouteError>?

    init {
        errors = RouteInfoHolder.routeInfo?.errors
        // Only ever sets true here; otherwise the flag keeps its initial false.
        if (RouteInfoHolder.hasErrors()) {
            hasError.value = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RouteErrorDetected) {
        // Setting hasError.value needs the main thread, which both the subscription mode and this
        // dispatcher provide.
        MainScope().launch(Dispatchers.Main) {
            errors = RouteInfoHolder.routeInfo?.errors
            if (RouteInfoHolder.hasErrors()) {
                hasError.value = true
            } else {
                hasError.value = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreated() {
        // When nobody is logged in, the flag keeps the value from init until resume or an event
        // updates it.
        if (UserSession.isLoggedIn()) {
            MainScope().launch {
                errors = RouteInfoHolder.routeInfo?.errors
                if (RouteInfoHolder.hasErrors()) {
                    hasError.value = true
                } else {
                    hasError.value = false
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun registerForEvents() {
        Log.d("SYNC", "Register on Bus")
        // Paired with the unregister on stop, so each start registers once.
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refresh() {
        Log.d(
            "SYNC",
            "Back into the app...lets refetch eveything"
        )
        // Assigned directly, so this callback must run on the main thread. errors is reread
        // here as well.
        errors = RouteInfoHolder.routeInfo?.errors
        // Unlike init, this can also clear the flag back to false.
        hasError.value = RouteInfoHolder.hasErrors()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun deregisterForEvents() {
        Log.d("SYNC", "UN Register on Bus")
        EventBus.getDefault().unregister(this)
    }

}
