/*
 * Decides whether the installed app version is newer than the one saved in shared preferences,
 * then saves the current version. handleAppUpgrade reads the saved name, compares its major and
 * minor parts with compareVersionPart, and writes the current name and code back. Each call
 * therefore sets the baseline for the next.
 */
package ai.beans.common.appupgrade

import ai.beans.common.application.AppInfo
import ai.beans.common.application.BeansApplication

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

object AppUpgradeHelper {


    /**
     * Created once, on first use of the object; stays null if the application context is null.
     */
    var appVersionPrefs: SharedPreferences? = BeansApplication.Instance.context?.getSharedPreferences("appVersionPrefs", Context.MODE_PRIVATE)

    var editor: SharedPreferences.Editor? = appVersionPrefs?.edit()
    var gson = Gson()

    fun handleAppUpgrade(appContext: Context): AppUpgradeInfo {

        val appUpgradeInfo = AppUpgradeInfo()


        var currentAppInfo = AppInfo(appContext)

        appUpgradeInfo.newVersion = currentAppInfo.getVersionName()

        // Read before the write below, so this still holds the value saved by the previous call.
        var savedVersion = appVersionPrefs?.getString("app_version_name", null)

        if(savedVersion == null) { // App is being installed or upgraded for the first time
            appUpgradeInfo.isAppBeingUpgraded = true
            appUpgradeInfo.previousVersion = null
        }
        else {

            appUpgradeInfo.previousVersion = savedVersion

            // Find difference in saved version and current version

            val savedVersionParts: List<String> = savedVersion.split(".")
            val savedMajorVersion: String = savedVersionParts.get(0)
            // A missing minor part defaults to "0", so "3" compares like "3.0"; any parts after
            // the second are ignored.
            val savedMinorVersion: String = if(savedVersionParts.size > 1)  savedVersionParts.get(1) else "0"

            val currentVersionParts: List<String> = currentAppInfo.getVersionName()!!.split(".")
            val currentMajorVersion = currentVersionParts.get(0)
            val currentMinorVersion: String = if(currentVersionParts.size > 1)  currentVersionParts.get(1) else "0"


            // Example: saved "1.9" and current "1.10" compare 9 with 10 numerically, which counts
            // as an upgrade.
            appUpgradeInfo.isAppBeingUpgraded = (compareVersionPart(savedMajorVersion, currentMajorVersion) < 0) || (compareVersionPart(savedMinorVersion, currentMinorVersion) < 0)


        }

        // The editor!! calls throw if the preferences could not be created; commit writes
        // synchronously.
        editor!!.putString("app_version_name", currentAppInfo.getVersionName())
        editor!!.putInt("app_version_code", currentAppInfo.getVersionCode())
        editor!!.commit()

        return appUpgradeInfo
    }

    // Compares numerically when both parts are numbers, otherwise as text
    private fun compareVersionPart(saved: String, current: String): Int {
        val savedNumber = saved.toIntOrNull()
        val currentNumber = current.toIntOrNull()
        // If either part is not a plain integer, such as "2a", the parts are compared as text.
        return if (savedNumber != null && currentNumber != null) savedNumber.compareTo(currentNumber) else saved.compareTo(current)
    }

}
