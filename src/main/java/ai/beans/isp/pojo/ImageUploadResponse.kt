package ai.beans.isp.pojo

/**
 * Where an uploaded image now lives: the full-size url and a medium-size copy.
 */
class ImageUploadResponse {
    var url: String? = null
    var medium_url: String? = null
}
