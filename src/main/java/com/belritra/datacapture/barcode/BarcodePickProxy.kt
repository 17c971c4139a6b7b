/*
 * Exposes static, JVM-callable entry points that forward the pick start and pick end events for a
 * BarcodePickInternal mode to the listener held in BarcodePickListener.listener.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.internal.module.pick.capture.BarcodePickInternal
import com.belritra.datacapture.barcode.internal.module.pick.capture.BarcodePickListener
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

object BarcodePickProxy {

    @JvmStatic
    @ProxyFunction
    fun onPickStart(mode: BarcodePickInternal) {
        BarcodePickListener.listener.onPickStart(mode)
    }

    @JvmStatic
    @ProxyFunction
    fun onPickEnd(mode: BarcodePickInternal) {
        BarcodePickListener.listener.onPickEnd(mode)
    }
}
