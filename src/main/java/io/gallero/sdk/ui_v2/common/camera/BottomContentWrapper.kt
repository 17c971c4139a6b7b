package io.gallero.sdk.ui_v2.common.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * Wrapper to provide custom [BottomContent] view specified to the [GalleroCameraView]
 *
 * @param bottomContent User-defined Jetpack Compose content displayed at bottom of the screen.
 * */
@Stable
class BottomContentWrapper internal constructor(
    private val bottomContent: BottomContent
) : BottomContent {
    @Composable
    override fun invoke() = bottomContent()
}
