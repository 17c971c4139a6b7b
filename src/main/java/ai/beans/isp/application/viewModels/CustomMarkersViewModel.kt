/*
 * Keeps a local cache of marker notes for a map area, keyed by marker id, and signals changes
 * through gateDataAvailable. fetchGateMarkerData replaces the cache with the markers that
 * getCustomMarkersForArea returns between two corners, while addGateMarker and deleteMarker send
 * one change and patch the cache on success. Network calls run on Dispatchers.IO, the shared mutex
 * guards the map and gateApiResponse, and the flag is written back on the main thread.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.networking.Envelope
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.pojo.MarkerNoteData
import ai.beans.common.pojo.MarkerNoteResponse
import ai.beans.isp.networking.addCustomMarkersForArea
import ai.beans.isp.networking.deleteCustomMarkersForArea
import ai.beans.isp.networking.getCustomMarkersForArea
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CustomMarkersViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the data of the last successful fetch; clearAllData resets it to null.
     */
    var gateApiResponse: MarkerNoteResponse? = null
    /**
     * Every write sets this to true, so it only marks that something changed and observers must
     * reread gateHashMap.
     */
    val gateDataAvailable: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Keyed by marker_id; returned items with a null id are skipped on fetch and add.
     */
    var gateHashMap = HashMap<String, MarkerNoteData>()

    val mutex = Mutex()
    var gson = Gson()
    private val fetchScope = MainScope()

    suspend fun fetchGateMarkerData(
        bNE: LatLng,
        nSW: LatLng
    ) {
        val topRightPoint = GeoPoint().apply {
            lat = bNE.latitude
            lng = bNE.longitude
        }

        val bottomLeftPoint = GeoPoint().apply {
            lat = nSW.latitude
            lng = nSW.longitude
        }

        var response: Envelope<MarkerNoteResponse>? = null
        // The async result is never awaited, so this function returns before the request finishes;
        // onCleared cancels fetchScope.
        fetchScope.async(Dispatchers.IO) {
            response = getCustomMarkersForArea(topRightPoint, bottomLeftPoint)
            response?.let {
                if (it.success) {
                    mutex.withLock {
                        gateApiResponse = it.data
                        // Cleared under the lock so that a fetch replaces the cache instead of
                        // merging into it.
                        gateHashMap.clear()
                        it.data!!.items!!.forEach { markerNoteData ->
                            markerNoteData.marker_id?.let { markerId ->
                                gateHashMap[markerId] = markerNoteData
                            }
                        }
                    }
                    // LiveData.value may only be assigned on the main thread, so the flag is set
                    // from a main-scope coroutine.
                    MainScope().launch {
                        gateDataAvailable.value = true
                    }
                }
            }
        }
    }

    suspend fun addGateMarker(newMarkerNoteData: MarkerNoteData) {
        val listOfMarker = arrayListOf<MarkerNoteData>()
        listOfMarker.add(newMarkerNoteData)
        var response: Envelope<MarkerNoteResponse>? = null
        // Runs in a fresh MainScope rather than fetchScope, so onCleared does not cancel it.
        MainScope().async(Dispatchers.IO) {
            val payloadMap = HashMap<String, ArrayList<MarkerNoteData>>().apply {
                put("items", listOfMarker)
            }
            response = addCustomMarkersForArea(payloadMap)
            response?.let {
                if (it.success) {
                    mutex.withLock {
                        // Merges the returned items into the cache, overwriting any entry with the
                        // same id.
                        it.data!!.items!!.forEach { markerNoteData ->
                            markerNoteData.marker_id?.let { markerId ->
                                gateHashMap[markerId] = markerNoteData
                            }
                        }
                    }
                    MainScope().launch {
                        gateDataAvailable.value = true
                    }
                }
            }
        }

    }

    suspend fun deleteMarker(marker: MarkerNoteData) {
        var response: Envelope<MarkerNoteResponse>? = null
        MainScope().async(Dispatchers.IO) {
            response = deleteCustomMarkersForArea(marker.marker_id!!)
            response?.let {
                if (it.success) {
                    mutex.withLock {
                        gateHashMap.remove(marker.marker_id!!)
                    }
                }
            }
            // Sits outside the success check, so the flag is set even when the delete fails.
            MainScope().launch {
                gateDataAvailable.value = true
            }
        }
    }

    suspend fun clearAllData(){
        mutex.withLock {
            gateApiResponse = null
            gateHashMap.clear()
        }
        // Assigned directly, so callers must already be on the main thread.
        gateDataAvailable.value = true
    }

    override fun onCleared() {
        fetchScope.cancel()
        super.onCleared()
    }
}
