package ai.beans.common.application

import android.content.Context
import android.os.Build

/**
 * The installed app's version, and the User-Agent the network calls send.
 */
class AppInfo(val context: Context) {
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    fun getVersionName(): String? = packageInfo.versionName

    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = packageInfo.versionCode

    val userAgent: String?
        get() = "${context.packageName}/${getVersionName()} (Android ${Build.VERSION.RELEASE})"
}
