// Stand-in for ContextStatus of the outside barcode SDK com.belritra.datacapture (core module),
// which no registry serves: the licence status a DataCaptureContext reports to its listeners.
package com.belritra.datacapture.core.common

class ContextStatus(val code: Int, val message: String, val isValid: Boolean)
