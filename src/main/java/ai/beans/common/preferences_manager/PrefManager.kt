/*
 * Stores a first-launch flag and a MarkerDataWrapper in the SharedPreferences file named welcome.
 * The init block opens the file and one editor. Every setter writes through that shared editor and
 * commits before returning. Marker data is kept as one JSON string, written and read back with
 * Gson.
 */
package ai.beans.common.preferences_manager

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

class PrefManager(cntx: Context) {

    var context: Context? = cntx

    var PRIVATE_MODE = 0
    val MARKER_DATA = "Marker_Data"

    private val PREF_NAME = "welcome"
    private val IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch"
    var pref: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    init {
        if (context != null) {
            pref = context!!.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        }
       editor = pref?.edit()
    }

    /**
     * This is an ordinary method, not a constructor: it only replaces context, while pref and
     * editor keep the file opened at construction.
     */
    fun PrefManager(context: Context) {
        this.context = context
    }


    fun setFirstTimeLaunch(isFirstTime: Boolean) {
        editor!!.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime)
        editor!!.commit()
    }

    fun isFirstTimeLaunch(): Boolean {
        // Defaults to true when the key was never written, so a fresh install counts as a first
        // launch.
        return pref!!.getBoolean(IS_FIRST_TIME_LAUNCH, true)
    }

    fun saveMarkerData(markerData: MarkerDataWrapper?) {
        val gson=Gson()
        var authJson:String=gson.toJson(markerData)
        editor!!.putString(MARKER_DATA, authJson)
        editor!!.commit()
    }

    fun getMarkerData():MarkerDataWrapper? {
        val gson=Gson()
        return gson.fromJson(pref!!.getString(MARKER_DATA, ""),MarkerDataWrapper::class.java)
    }
}
