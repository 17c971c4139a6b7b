// Stand-in for the capture context of the outside barcode SDK com.belritra.datacapture (core module),
// which no registry serves: only the members the app calls. There is no engine and no key: the
// licence check always refuses, and every listener is told so.
package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.common.ContextStatus
import com.belritra.datacapture.core.source.FrameSource

/** A capture mode (e.g. BarcodeCapture) that runs in a context. */
interface DataCaptureMode

interface DataCaptureContextListener {
    fun onStatusChanged(dataCaptureContext: DataCaptureContext, contextStatus: ContextStatus)
}

class DataCaptureContext private constructor(val licenseKey: String) {
    private val listeners = mutableListOf<DataCaptureContextListener>()
    private val modes = mutableListOf<DataCaptureMode>()
    var frameSource: FrameSource? = null
        private set

    /** The licence is never valid here, whatever key was given. */
    val status = ContextStatus(LICENSE_KEY_INVALID, "The license key is invalid.", false)

    /**
     * The listener hears the current (refused) status as a status change once the licence check
     * has run, on the main thread after the caller's current step (as the SDK reports it later).
     */
    fun addListener(listener: DataCaptureContextListener) {
        listeners += listener
        android.os.Handler(android.os.Looper.getMainLooper()).post { listener.onStatusChanged(this, status) }
    }

    fun setFrameSource(source: FrameSource?) {
        frameSource = source
    }

    fun addMode(mode: DataCaptureMode) {
        if (mode !in modes) modes += mode
    }

    fun removeMode(mode: DataCaptureMode) {
        modes -= mode
    }

    companion object {
        const val LICENSE_KEY_INVALID = 1

        @JvmStatic
        fun forLicenseKey(licenseKey: String) = DataCaptureContext(licenseKey)
    }
}
