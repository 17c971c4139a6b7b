/*
 * Holds the current search string as LiveData, starting as an empty string.
 */
package ai.beans.isp.application.viewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SearchStringViewModel(application: Application) : AndroidViewModel(application) {
  var searchString: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }

  /**
   * Uses setValue, so this must be called from the main thread.
   */
  fun setSearchString(string: String) {
    searchString.value = string
  }
}
