package ai.beans.isp.featureflags

import ai.beans.common.featureflags.FeatureList

import android.content.SharedPreferences

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

/**
 * Singleton for holding different feature flags
 * If you add / remove feature, be sure to update the remote config, and the parsing code to accommodate the new changes.
 *
 * To ensure type - safety and perform proper lookup based on the feature_name, each feature needs to be defined in this class
 */
object IspFeatureList: FeatureList {
    var packageTransferFeature = PackageTransferFeature()
    var gson = Gson()

    /**
     * A missing pref keeps the current flags; a stored one replaces them wholesale.
     */
    override fun populateFromPrefs(prefs: SharedPreferences) {
        prefs.getString(
            PackageTransferFeature.featureName, null
        )?.let {
            packageTransferFeature =
                gson.fromJson(it, PackageTransferFeature::class.java)
        }
    }


    override fun populateFromRemoteConfig(
        remoteConfig: FirebaseRemoteConfig?
    ) {
        // Parses only when remote config holds some values, so prefs-loaded flags survive an empty
        // fetch.
        if(remoteConfig?.all != null && !remoteConfig?.all.isNullOrEmpty()) {
            //Populate setting object.
            remoteConfig?.getString(PackageTransferFeature.featureName)?.let {
                    // A null parse, as from an empty string, keeps the current flags.
                    gson.fromJson(it, PackageTransferFeature::class.java)?.run {
                        packageTransferFeature = this
                    }
                }
            }
    }

    /**
     * Save the feature flag values to shared preference
     * Be sure to update here, wherever you add a new feature
     */
    override fun saveFeaturesToPrefs(prefs: SharedPreferences) {
        gson.toJson(packageTransferFeature).let {
            // commit() writes synchronously, so the value is stored before this returns.
            prefs.edit()?.putString(PackageTransferFeature.featureName, it)?.commit()
        }
    }

}
