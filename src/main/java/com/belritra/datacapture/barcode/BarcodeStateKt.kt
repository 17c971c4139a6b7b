/*
 * Adds a check for whether a BarcodeState is the expanded active state.
 */
package com.belritra.datacapture.barcode

internal val BarcodeState.isActiveExpanded: Boolean
    get() = this is BarcodeState.ActiveExpandedState
