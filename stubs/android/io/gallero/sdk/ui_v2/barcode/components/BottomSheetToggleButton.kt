// Stand-in for the list button of the outside barcode SDK io.gallero (Compose UI module), which no
// registry serves: a button showing how many barcodes were scanned.
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.components.GalleroButton

@Composable
fun BottomSheetToggleButton(
    modifier: Modifier,
    buttonConfiguration: ButtonConfiguration,
    results: State<Int>,
    onClick: () -> Unit,
) {
    Box(modifier) {
        GalleroButton(config = buttonConfiguration, onClick = onClick)
        Text("${results.value}", Modifier.align(Alignment.TopEnd))
    }
}
