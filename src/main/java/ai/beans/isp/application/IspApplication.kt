/*
 * Starts the application: it sets up networking, registers for EventBus events, migrates data
 * after an upgrade, and writes dispatcher cookies into the WebView cookie store. In onCreate,
 * super.onCreate runs first, then init and EventBus registration, so the login and logout handlers
 * below can receive events. The companion getters read Instance.mInstance and return null until it
 * is set. Push handling works on BeansPushMessagingService state: pending notification data is
 * forwarded to HomeActivityV2, and the push token is posted once, until tokenSavedFlag records a
 * successful upload.
 */
package ai.beans.isp.application

import ai.beans.common.LoginEvent
import ai.beans.common.UserSession.UserSession
import ai.beans.common.application.BeansApplication
import ai.beans.common.appupgrade.AppUpgradeHelper
import ai.beans.common.init.init
import ai.beans.common.push_notifications.BEANS_DATA_KEY
import ai.beans.common.push_notifications.BEANS_PUSH_ACTION
import ai.beans.common.push_notifications.BeansPushMessagingService
import ai.beans.isp.EnvConfig
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.events.Logout
import ai.beans.isp.networking.getDriverInfo
import ai.beans.isp.networking.postPushToken
import ai.beans.isp.utils.PrefManager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IspApplication : BeansApplication() {
    var remoteConfig: FirebaseRemoteConfig? = null
    override fun onCreate() {
        super.onCreate()
        init("https://api.example/", EnvConfig.INTERCEPTOR as Interceptor)
        EventBus.getDefault().register(this)

        val flagBundle = AppUpgradeHelper.handleAppUpgrade(applicationContext)
        if (flagBundle.isAppBeingUpgraded) {
            // An empty or null previous version takes this branch, and a logged-out user gets no
            // migration here.
            if (flagBundle.previousVersion.isNullOrEmpty()) {
                // Previous version is unknown: fetch the driver info to get the list_assignee_id and save it in the session
                if (UserSession.isLoggedIn()) {
                    // runBlocking makes onCreate wait until the driver-info request on the IO
                    // dispatcher has finished.
                    runBlocking {
                        val jobExample =  MainScope().async(Dispatchers.IO) {
                            val response = getDriverInfo(UserSession.getUserId()!!)
                            if (response.success && response.data != null) {
                                // The assignee id is saved only on a successful response with data
                                // and a non-null list_assignee_id; otherwise nothing is stored.
                                response.data?.list_assignee_id?.let { UserSession.saveListAssigneeId(it) }
                            }
                        }
                        jobExample.await()
                    }
                }
            } else {
                // If user is upgrading from version 2.7
                if (flagBundle.previousVersion.equals("2.7")) {
                    PrefManager(context).setColorMapPinsBySidFlag(true)
                }
            }

        }

        // Only logged-in dispatchers get cookies at startup; other users get them set in
        // onMessageEvent(LoginEvent) when they are dispatchers.
        if (UserSession.isLoggedIn() && UserSession.isUserDispatcher()) {
            setCookieInJar()
        }
        enableRemoteConfig()
    }

    fun setCookieInJar() {
        val domain = Uri.parse("https://www.dispatch.example").encodedAuthority
        val cookieSyncManager = CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Clearing every cookie first means values from an earlier session do not linger next to
        // the new ones.
        cookieManager.removeAllCookie()
        cookieManager.setCookie(domain, "sbaUserBuid = ${UserSession.getDispatcherBuid()}")
        cookieManager.setCookie(domain, "sbaKey=${UserSession.getDispatcherToken()}")
        cookieManager.setCookie(
            domain,
            "environment = ${"Production".toLowerCase()}"
        )
        cookieManager.setCookie(domain, "platform = app-Android")
        val nightModeFlags: Int =
            context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> cookieManager.setCookie(
                domain,
                "darkmode = yes"
            )
            else -> cookieManager.setCookie(
                domain,
                "darkmode = no"
            )
        }
        // Flushes the cookies set above to persistent storage.
        cookieSyncManager.sync();
    }

    companion object {
        val instance: BeansApplication?
            get() {
                return Instance.mInstance
            }
        val firebaseInstance: FirebaseAnalytics?
            get() {
                return Instance.mFirebaseInstance
            }
        val remoteConfig: FirebaseRemoteConfig?
            get() {
                // The as cast throws if mInstance holds a BeansApplication that is not an
                // IspApplication.
                return if (Instance.mInstance != null) {
                    (Instance.mInstance as IspApplication?)!!.remoteConfig
                } else null
            }
        val context: Context?
            get() {
                return if (Instance.mInstance != null) {
                    Instance.mInstance!!.applicationContext
                } else null
            }

        /**
         * Does nothing when no instance is set yet.
         */
        fun setCookies() {
            if (Instance.mInstance != null) {
                (Instance.mInstance as IspApplication?)!!.setCookieInJar()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (UserSession.isUserDispatcher())
            setCookieInJar()
        // After login the token upload is retried, subject to the checks in sendTokenToServer.
        if (Instance.instance != null)
            Instance.instance!!.sendTokenToServer()
    }

    override fun fireDeferredNotification() {
        Log.d("BEANS_PUSH", "Beans Activity")
        val notificationData: String? = BeansPushMessagingService.getNotificationData()
        // The data is cleared before the activity check, so a notification that arrives while
        // another activity is current is dropped.
        BeansPushMessagingService.clearNotificationData()
        if (notificationData != null && ((currentActivity) is HomeActivityV2)) {
            val intent = Intent(this, HomeActivityV2::class.java)
            intent.putExtra(BEANS_DATA_KEY, notificationData)
            // CLEAR_TOP reuses the existing HomeActivityV2 and removes the activities above it,
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.action = BEANS_PUSH_ACTION
            currentActivity!!.startActivity(intent)
        }
    }

    override fun sendTokenToServer() {
        // The upload runs only while no upload has succeeded yet and HomeActivityV2 is the current
        // activity.
        if (!BeansPushMessagingService.tokenSavedFlag && ((currentActivity) is HomeActivityV2)) {
            if (UserSession.isLoggedIn()) {
                val mDeferredToken: String? =
                    BeansPushMessagingService.getToken()
                if (mDeferredToken != null) {
                    MainScope().launch {
                        MainScope().async(Dispatchers.IO) {
                            val httpResponse = postPushToken(mDeferredToken)

                            if (httpResponse != null && httpResponse.success)
                                // The flag is set only on success, so after a failed or null
                                // response a later call tries again.
                                BeansPushMessagingService.tokenSavedFlag = true
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d("BEANS_PUSH", "onActivityResumed (Derived) : " + activity.localClassName)
    }


    private fun enableRemoteConfig() {
    }

    /**
     * On logout this only logs when a token exists; no server request is made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Logout) {
        if (BeansPushMessagingService.getToken() != null) {
            Log.d("BEANS_PUSH", "Delete token on server")
        }
    }
}
