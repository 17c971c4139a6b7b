// Stand-in for the pick-mode internals of the outside barcode SDK com.belritra.datacapture, which no
// registry serves: only the members the SDK slices call.
package com.belritra.datacapture.barcode.internal.module.pick.capture

import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.CameraSettings

class BarcodePickInternal

interface BarcodePickListener {
    fun onPickStart(mode: BarcodePickInternal)
    fun onPickEnd(mode: BarcodePickInternal)

    companion object {
        /** Receives the native engine's pick callbacks; none until one is set. */
        var listener: BarcodePickListener = object : BarcodePickListener {
            override fun onPickStart(mode: BarcodePickInternal) {}
            override fun onPickEnd(mode: BarcodePickInternal) {}
        }
    }
}

class CameraManager private constructor(val position: CameraPosition, val cameraSettings: CameraSettings) {
    companion object {
        @JvmStatic
        fun create(position: CameraPosition, cameraSettings: CameraSettings) = CameraManager(position, cameraSettings)
    }
}
