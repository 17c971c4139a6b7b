package ai.beans.isp.pojo

/**
 * A scanned label the server could not add, with the reason to show.
 */
class FailedLabelInfo {
    var message: String? = null
}
