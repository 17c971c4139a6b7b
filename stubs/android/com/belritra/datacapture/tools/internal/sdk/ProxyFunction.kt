// Stand-in for the annotation of the outside barcode SDK com.belritra.datacapture that marks
// functions called from its native engine; no registry serves the SDK.
package com.belritra.datacapture.tools.internal.sdk

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class ProxyFunction
