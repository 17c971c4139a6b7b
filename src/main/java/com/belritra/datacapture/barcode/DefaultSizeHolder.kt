/*
 * Supplies one Int size, computed by DefaultSizeInitializer on first request and then reused.
 */
package com.belritra.datacapture.barcode

internal object DefaultSizeHolder {
    private val sizeLazy = lazy(DefaultSizeInitializer())

    @JvmStatic
    fun getSize(): Int = sizeLazy.value
}
