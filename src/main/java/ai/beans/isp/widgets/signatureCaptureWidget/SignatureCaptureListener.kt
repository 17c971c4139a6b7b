/*
 * Receives the saved signature file, or a request to close.
 */
package ai.beans.isp.widgets.signatureCaptureWidget

import java.io.File

interface SignatureCaptureListener {
    fun save(sigFile: File)
    fun exit()

}
