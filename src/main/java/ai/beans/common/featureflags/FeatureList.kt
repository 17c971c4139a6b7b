package ai.beans.common.featureflags

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's feature flags: read from the prefs, from Remote Config, and saved back.
 */
interface FeatureList {
    fun populateFromPrefs(prefs: SharedPreferences)
    fun populateFromRemoteConfig(remoteConfig: FirebaseRemoteConfig?)
    fun saveFeaturesToPrefs(prefs: SharedPreferences)
}
