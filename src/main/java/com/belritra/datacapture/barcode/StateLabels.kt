/*
 * Maps each BarcodeState to a fixed text label. The when is exhaustive with no else branch, so any
 * new state needs its own label here.
 */
package com.belritra.datacapture.barcode

internal object StateLabels {
    @JvmStatic
    fun describeState(state: BarcodeState): String = when (state) {
        BarcodeState.IdleState -> "Idle"
        BarcodeState.InitialState -> "Initial"
        BarcodeState.ErrorState -> "Error"
        is BarcodeState.ActiveExpandedState -> "ActiveExpanded"
        BarcodeState.InactiveState -> "Inactive"
    }
}
