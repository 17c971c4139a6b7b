/*
 * Wraps a composable lambda in a class whose invoke simply calls it.
 */
package io.gallero.sdk.ui_v2.common.camera

import androidx.compose.runtime.Composable

class OverlayContent(
    private val overlay: @Composable () -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = this.overlay()
}
