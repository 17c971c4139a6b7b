/*
 * Thin wrappers over the FirebaseAnalytics instance that BeansApplication stores at start.
 * fireScreenViewEvent builds the standard screen_view event from the given screen name and the
 * activity's simple class name.
 */
package ai.beans.common.analytics

import ai.beans.common.application.BeansApplication
import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

const val APP_EXCEPTION = "app_exception"

fun fireEvent(name: String, params: Bundle?) {
    // Until BeansApplication.onCreate has stored the instance, the null-safe call drops the event
    // and nothing is logged.
    BeansApplication.Instance.mFirebaseInstance?.logEvent(name, params)
}

fun setUserProperty(name: String, value: String?) {
    BeansApplication.Instance.mFirebaseInstance?.setUserProperty(name, value)
}

fun fireScreenViewEvent(activity: Activity, screenName: String) {
    val params = Bundle()
    params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
    params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
    fireEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
}
