/*
 * Loads feature flags from a SharedPreferences cache and then from Firebase Remote Config, tagging
 * analytics with the user's identity along the way. init sets user properties, configures Remote
 * Config and fills the FeatureList from the cache. It then waits for fetchAndActivate, refills the
 * list from Remote Config and writes it back to the cache. One shared instance lives in the
 * companion object, and initialize must run before getFeatureManager.
 */
package ai.beans.common.featureflags

import ai.beans.common.UserSession.UserSession
import ai.beans.common.analytics.fireEvent
import ai.beans.common.analytics.setUserProperty
import ai.beans.common.application.BeansApplication

import android.content.SharedPreferences

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.MainScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FeatureFlagsManager(var featureList: FeatureList) {
    var remoteConfig: FirebaseRemoteConfig? = null

    var gson: Gson = Gson()

    /**
     * Mode 0 opens the file privately; the value is null when no context exists, and the later !!
     * uses would then throw.
     */
    var savedFeatureSettings: SharedPreferences? =
        BeansApplication.Instance.context?.getSharedPreferences("savedFeatureSettings", 0)


    var featuresAvailable = false

    suspend fun init() {
        setUserProperty("email", UserSession.getUserEmail())
        setUserProperty("user_buid", UserSession.getUserId())
        setUserProperty(
            "account_buid",
            UserSession.getCompanyBuid()?.let { if (it.length > 36) it.substring(
                0,
                36
            ) else it }
        )

        remoteConfig = Firebase.remoteConfig
        val settings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 60
            fetchTimeoutInSeconds = 5
        }
        remoteConfig?.setConfigSettingsAsync(settings)
        // The cached values are applied before the network fetch, so flags are usable even if the
        // fetch is slow or fails.
        fetchCachedFeatures()
        val fRemoteConfig = remoteConfig

        val task = fRemoteConfig?.fetchAndActivate()
        try {
            // A null task makes task!! throw, which lands in the catch below like any fetch
            // failure.
            MainScope().async(Dispatchers.IO) {
                awaitTask(task!!)
                createFeatures()
            }.await()
        } catch (ex: Exception) {
            // If an exception has occurred, we still want to create features.
            // We don't know if we have the latest params or not
            // it will be whatever it is today.
            createFeatures()
        }
    }


    private fun doSomethingAndTellMe(s: String, listener: (String) -> Int): Int {
        return listener(s)
    }


    /**
     * Turns the Task's completion callback into a suspension, and a failed task resumes with its
     * exception so the caller's catch sees it.
     */
    suspend fun <T> awaitTask(task: Task<T>): T {
        return suspendCoroutine { continuation ->
            task.addOnCompleteListener { res ->
                if (res.isSuccessful) {
                    continuation.resume(res.result)
                } else {
                    continuation.resumeWithException(res.exception!!)
                }
            }
        }
    }

    private fun createFeatures() {
        // The list is filled first and then saved, so the next fetchCachedFeatures reads these
        // fresh values.
        featureList.populateFromRemoteConfig(remoteConfig)
        saveFeatureList()
        featuresAvailable = true
    }

    fun fetchCachedFeatures() {
        setUserProperty("user_buid", UserSession.getUserId())
        setUserProperty(
            "account_buid",
            UserSession.getCompanyBuid()?.let { if (it.length > 36) it.substring(
                0,
                36
            ) else it }
        )
        fireEvent("setProperties", null)
        featureList.populateFromPrefs(savedFeatureSettings!!)
        featuresAvailable = true
    }

    fun saveFeatureList() {
        featureList.saveFeaturesToPrefs(savedFeatureSettings!!)
    }

    companion object {
        var ftrManager: FeatureFlagsManager? = null
        fun initialize(featureList: FeatureList) {
            ftrManager = FeatureFlagsManager(featureList)
        }

        /**
         * This throws if initialize has not run yet.
         */
        fun getFeatureManager(): FeatureFlagsManager {
            return ftrManager!!
        }
    }
}
