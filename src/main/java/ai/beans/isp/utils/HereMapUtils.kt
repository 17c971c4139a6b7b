/*
 * Creates the HERE SDK shared engine, attaches a full-size HERE map view to a given container, and
 * later tears that engine down. initializeHereMap first calls initializeHERESDK, which picks
 * credentials from remote config or bundled string resources and makes the shared SDKNativeEngine.
 * Only then does it build the map view, add it to the container and hand it to the optional
 * callback. disposeHereMapResources disposes the shared engine and clears the shared slot, so a
 * later initialize call can create a fresh one.
 */
package ai.beans.isp.utils

import ai.beans.common.featureflags.FeatureFlagsManager
import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.common.maps.mapproviders.BeansMapInterface
import ai.beans.isp.R
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.here.sdk.core.engine.LayerConfiguration
import com.here.sdk.core.engine.SDKNativeEngine
import com.here.sdk.core.engine.SDKOptions
import com.here.sdk.core.errors.InstantiationErrorException

object HereMapUtils {

    fun initializeHereMap(
        context: Context,
        container: FrameLayout,
        initializeCallback: ((BeansMapInterface) -> Unit)? = null
    ) {
        try {
            // Runs before the map view is built, so any shared engine exists when BeansMapHereImpl
            // is constructed; an InstantiationErrorException is only logged inside, so the view is
            // still created.
            initializeHERESDK(context)
            val hereBeansMapInitializer = BeansMapHereImpl(context)
            hereBeansMapInitializer.layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            container.addView(hereBeansMapInitializer)
            initializeCallback?.invoke(hereBeansMapInitializer)

            Log.i("HereMapUtils", "Here Map initialized")
        } catch (e: Exception) {
            // Any exception from building or adding the view, or from the callback, is logged and
            // swallowed; if it occurs before the callback line, the callback never runs.
            e.printStackTrace()
            Log.e("HereMapUtils", "Error initializing Here Map: ${e.message}")
        }
    }

    private fun initializeHERESDK(context: Context) {
        // A null feature manager or remote config makes both checks below fail, so both
        // credentials come from the string resources.
        val remoteConfig = FeatureFlagsManager.ftrManager?.remoteConfig

        // Remote config values take precedence over the bundled resources when they are set
        val hereId = if (remoteConfig?.getString("here_id")?.isNotEmpty() == true)
            remoteConfig.getString("here_id")
        else
            context.getString(R.string.here_id)

        val hereSecret = if (remoteConfig?.getString("here_secret")?.isNotEmpty() == true)
            remoteConfig.getString("here_secret")
        else context.getString(R.string.here_secret)
        // Set your credentials for the HERE SDK.
        val accessKeyID = hereId
        val accessKeySecret = hereSecret
        val options = SDKOptions(accessKeyID, accessKeySecret)
        // Only these layer features are enabled for the engine built from these options.
        options.layerConfiguration.enabledFeatures = listOf(
            LayerConfiguration.Feature.RENDERING,
            LayerConfiguration.Feature.DETAIL_RENDERING,
            LayerConfiguration.Feature.NAVIGATION,
            LayerConfiguration.Feature.OFFLINE_ROUTING,
            LayerConfiguration.Feature.TRUCK
        )
        try {
            // On failure no shared instance is set here, and the error is logged without being
            // rethrown.
            SDKNativeEngine.makeSharedInstance(context, options)
        } catch (e: InstantiationErrorException) {
            // The SDK initialization failed.
            Log.e(
                "HereMapUtils",
                "Initialization of HERE SDK failed: ${e.error?.name ?: null}"
            )
        }
    }

    fun disposeHereMapResources() {
        Log.i("HereMapUtils", "Here Map Resources disposed")

        val engine = SDKNativeEngine.getSharedInstance()
        // Null when the engine was never created or was already disposed, so a repeated call only
        // logs.
        engine?.let {
            it.dispose()
            SDKNativeEngine.setSharedInstance(null)
        }

    }
}
