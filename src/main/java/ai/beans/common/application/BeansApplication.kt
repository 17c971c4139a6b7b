package ai.beans.common.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The application base: keeps the instance and the activity in front, and lets the app deliver a
 * push that arrived while no screen could show it.
 */
open class BeansApplication : Application(), Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null

    object Instance {
        var mInstance: BeansApplication? = null
        var mFirebaseInstance: FirebaseAnalytics? = null
        val context: Context?
            get() = mInstance?.applicationContext
        val instance: BeansApplication?
            get() = mInstance
    }

    override fun onCreate() {
        super.onCreate()
        // Where the host has not run FirebaseInitProvider before onCreate (as a device does), start
        // Firebase here; on a device this returns the app already started.
        FirebaseApp.initializeApp(this)
        Instance.mInstance = this
        Instance.mFirebaseInstance = FirebaseAnalytics.getInstance(this)
        registerActivityLifecycleCallbacks(this)
    }

    open fun fireDeferredNotification() {}

    open fun sendTokenToServer() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        fireDeferredNotification()
        sendTokenToServer()
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        val instance: BeansApplication?
            get() = Instance.mInstance
    }
}
