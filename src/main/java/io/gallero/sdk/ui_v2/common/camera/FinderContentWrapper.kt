package io.gallero.sdk.ui_v2.common.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * Wrapper to provide custom [FinderContent] overlay specified to the [GalleroCameraView]
 *
 * @param finderContent User-defined Jetpack Compose content displayed in the center of
 *        the screen used to show the boundaries of the recognition finder area.
 * */
@Stable
class FinderContentWrapper internal constructor(
    private val finderContent: FinderContent
) : FinderContent {
    @Composable
    override fun invoke() = finderContent()
}
