// Stand-in for top-level types of the outside barcode SDK io.gallero (io.gallero.sdk), which no
// registry serves: only the members the app and the SDK slices call.
package io.gallero.sdk

import io.gallero.sap.SdkFeature
import io.gallero.sap.Status

data class AspectRatio(val width: Double, val height: Double)

/** Why a frame was not processed: the licence was refused. */
class SdkLicenseError(val status: Status, val feature: SdkFeature, message: String) : Exception(message)
