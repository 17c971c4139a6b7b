package io.gallero.sdk.ui_v2.common.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * Wrapper to provide custom [TopContent] overlay specified to the [GalleroCameraView]
 *
 * @param topContent User-defined Jetpack Compose content displayed at top of the screen.
 * */
@Suppress("UNUSED")
@Stable
class TopContentWrapper internal constructor(private val topContent: TopContent) : TopContent {
    @Composable
    override fun invoke() = topContent()
}
