/*
 * Stores app-wide user settings in a private SharedPreferences file and reads them back, exposed
 * through a singleton with a getter and setter for each key. The object's init block opens the
 * file through IspApplication.context on first access, so the application context must already
 * exist by then. Every setter goes through the one shared editor and commits right away.
 */
package ai.beans.isp.application

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

object ApplicationPrefs {
    private const val SATELLITE_MODE_ON = "satellite_mode_on"
    private const val TRAFFIC_ON = "traffic_on"
    private const val PROVIDER_IS_OPTIMA = "provider_is_optima"
    private const val PROVIDER_IS_DUTCHX = "provider_is_dutchx"
    private const val PROVIDER_IS_REGIONAL = "provider_is_regional"
    private const val LOCALE = "locale"

    private var sharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    private var gson: Gson? = null


    init {
        // The !! throws if IspApplication.context is still null when this object is first touched.
        sharedPreferences = IspApplication.context!!.getSharedPreferences("ApplicationPrefs", Context.MODE_PRIVATE)
        editor = sharedPreferences?.edit()
        gson = Gson()
    }

    fun isAppStartedForTheFirstTime(): Boolean {
        // Defaults to true, so a fresh install counts as a first launch until
        // setAppFirstTimeLaunchFlag(false) is stored.
        return sharedPreferences?.getBoolean("first_time_launch", true)!!
    }

    fun setAppFirstTimeLaunchFlag(flag: Boolean) {
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        editor?.putBoolean("first_time_launch", flag)?.commit()
    }

    fun isSatelliteModePrefOn(): Boolean {
        return sharedPreferences?.getBoolean(SATELLITE_MODE_ON, false)!!
    }

    fun setSatelliteModePref(flag: Boolean) {
        editor?.putBoolean(SATELLITE_MODE_ON, flag)?.commit()
    }

    fun isTrafficPrefOn(): Boolean {
        return sharedPreferences?.getBoolean(TRAFFIC_ON, false)!!
    }

    fun setTrafficPref(flag: Boolean) {
        editor?.putBoolean(TRAFFIC_ON, flag)?.commit()
    }

    fun isProviderOptimaPref(): Boolean {
        // The three provider flags are independent booleans, and nothing here stops more than one
        // of them being true.
        return sharedPreferences?.getBoolean(PROVIDER_IS_OPTIMA, false)!!
    }

    fun setProviderOptimaPref(flag: Boolean) {
        editor?.putBoolean(PROVIDER_IS_OPTIMA, flag)?.commit()
    }

    fun isProviderDutchXPref(): Boolean {
        return sharedPreferences?.getBoolean(PROVIDER_IS_DUTCHX, false)!!
    }

    fun setProviderDutchXPref(flag: Boolean) {
        editor?.putBoolean(PROVIDER_IS_DUTCHX, flag)?.commit()
    }

    fun isProviderRegionalPref(): Boolean {
        return sharedPreferences?.getBoolean(PROVIDER_IS_REGIONAL, false)!!
    }

    fun setProviderRegionalPref(flag: Boolean) {
        editor?.putBoolean(PROVIDER_IS_REGIONAL, flag)?.commit()
    }

    fun setLocalePref(localeTag: String) {
        editor?.putString(LOCALE, localeTag)?.commit()
    }

    fun getLocalePref(): String {
        // Falls back to "en" both when the key is absent and when a null comes back.
        return sharedPreferences?.getString(LOCALE, "en") ?: "en"
    }
}
