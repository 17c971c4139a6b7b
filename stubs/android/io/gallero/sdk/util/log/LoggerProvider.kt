// Stand-in for the logger of the outside barcode SDK io.gallero, which no registry serves: writes to
// android.util.Log.
package io.gallero.sdk.util.log

import android.util.Log

interface Logger {
    fun d(tag: String, message: String)
}

object LoggerProvider {
    var logger: Logger = object : Logger {
        override fun d(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
