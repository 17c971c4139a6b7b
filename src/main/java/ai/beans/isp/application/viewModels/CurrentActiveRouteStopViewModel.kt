/*
 * Keeps the active route stop in a LiveData, so observers of this ViewModel see each change.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.routesdb.RouteStop

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * ViewModel holding the route stop that is currently active.
 */

class CurrentActiveRouteStopViewModel(application: Application) : AndroidViewModel(application) {

    var currentRouteStop: MutableLiveData<RouteStop> = MutableLiveData()

    fun setCurrentRouteStop(stop: RouteStop) {
        // Setting value directly throws off the main thread, so callers must be on it.
        currentRouteStop.value = stop
    }
}
