/*
 * Holds the selected SidRange as LiveData, which stays null until setSearchString stores a range.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.pojo.SidRange

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SidFilterViewModel(application: Application) : AndroidViewModel(application) {
  var searchString: MutableLiveData<SidRange?> = MutableLiveData<SidRange?>().apply { value = null }

  /**
   * The parameter is non-null, and it uses setValue, so call it from the main thread.
   */
  fun setSearchString(range: SidRange) {
    searchString.value = range
  }
}
