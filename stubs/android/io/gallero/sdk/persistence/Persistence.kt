// Stand-in for the storage types of the outside barcode SDK io.gallero (io.gallero.sdk.persistence),
// which no registry serves: the types the Dagger components hand on.
package io.gallero.sdk.persistence

import java.io.File

/** Where barcode images are kept. */
class BarcodeFileStorage(val directory: File)
