// Stand-in for the text helpers of the outside barcode SDK io.gallero (Compose UI module), which no
// registry serves: the text a configuration shows.
package io.gallero.sdk.ui_v2.common.utils

import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.StyledText

fun StyledText.textValue(): String = text

fun ButtonConfiguration.textValue(): String = text

fun String.textValue(): String = this
