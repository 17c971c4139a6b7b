package ai.beans.isp.featureflags

import ai.beans.common.featureflags.Feature

/**
 * Feature flags:
 * - enabled: true indicates the feature is enabled
 * Other flags can be added here for enabling different functionality
 */
class PackageTransferFeature: Feature() {
    var enabled = false;
    var barcodes = arrayListOf<SupportedBarcodes>()

    companion object {
        // Key used for both the remote config entry and the SharedPreferences entry.
        var featureName = "package_transfer_android"
    }
}
