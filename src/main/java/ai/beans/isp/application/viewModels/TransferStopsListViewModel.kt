/*
 * Holds a RouteStop list in LiveData, which stays null until populateList first runs.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.routesdb.RouteStop

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

class TransferStopsListViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {
  var transferList = MutableLiveData<ArrayList<RouteStop>>()

  fun clearList() {
    // Empties the list in place without reassigning value, so observers are not notified; does
    // nothing while the value is null.
    transferList.value?.clear()
  }
  fun populateList(stops: ArrayList<RouteStop>) {
    // Copies into a new list so the caller's list is not shared.
    transferList.value = ArrayList()
    transferList.value!!.addAll(stops)
  }
}
