package ai.beans.common.custom_markers

import ai.beans.common.pojo.IconItem
import ai.beans.common.pojo.MarkerData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The icon table of the custom (gate) markers: types, colours and image addresses, loaded once from
 * the server's marker icon list (the data of its answer). isNewDataAvailable turns true when markerData holds the table.
 */
class CustomMarkerImagesViewModel : ViewModel() {

    val isNewDataAvailable = MutableLiveData<Boolean>()
    var markerData: MarkerData? = null

    init {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                try {
                    val url = System.getProperty("beans.api.url", "https://api.example/") + "standin/marker_icons"
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (response.isSuccessful) Gson().fromJson(com.google.gson.JsonParser.parseString(response.body?.string()).asJsonObject["data"], MarkerData::class.java) else null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            if (data != null) {
                markerData = data
                isNewDataAvailable.value = true
            }
        }
    }

    fun getIconItemForType(type: String?): IconItem? = markerData?.icons?.firstOrNull { it.type == type }
}
