package ai.beans.isp.fragment.stopConfirmation

/**
 * Keys share the "/CUSTOM/" prefix and each names a count.
 */
const val DROPOFF_COUNT_KEY = "/CUSTOM/DROPOFF_COUNT"
const val BIN_COUNT_KEY = "/CUSTOM/BIN_COUNT"
const val PICKUP_COUNT_KEY = "/CUSTOM/PICKUP_COUNT"

/**
 * A key/value pair that a proof, an arrival or a scanned id carries, e.g. PARKING_BAY_NOTE.
 */
class StopTag {
    var key: String? = null
    var value: String? = null
}
