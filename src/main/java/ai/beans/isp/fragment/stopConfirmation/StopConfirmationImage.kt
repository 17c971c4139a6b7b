/*
 * One proof or signature image. Local ones carry isLocal and local_url and become upload workers
 * on save; the others are sent with their url.
 */
package ai.beans.isp.fragment.stopConfirmation

import com.google.gson.annotations.Expose

class StopConfirmationImage {
    enum class ImageType {
        proof, signature
    }

    @Expose(deserialize = true, serialize = true)
    var type: ImageType? = null

    @Expose(deserialize = true, serialize = true)
    var url: String? = null

    var local_url: String? = null

    var isLocal: Boolean = false
}
