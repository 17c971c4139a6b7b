// Stand-in for the JSON configuration helpers of the outside barcode SDK io.gallero (classic UI,
// io.gallero.sdk.ui.configuration.json), which no registry serves: only the members
// BarcodeCameraConfigurationHelper calls.
package io.gallero.sdk.ui.configuration.json

import android.graphics.Color

enum class JsonBarcodesExtensionFilter { ONLY_WITH_EXTENSIONS, ONLY_WITHOUT_EXTENSIONS }

/** A JSON colour ("#RRGGBB" or "#AARRGGBB") as a colour int. */
fun String.toSdk(): Int = Color.parseColor(this)
