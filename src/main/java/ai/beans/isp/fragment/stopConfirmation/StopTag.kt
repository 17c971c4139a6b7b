package ai.beans.isp.fragment.stopConfirmation

/**
 * Keys share the "/CUSTOM/" prefix and each names a count.
 */
const val DROPOFF_COUNT_KEY = "/CUSTOM/DROPOFF_COUNT"
const val BIN_COUNT_KEY = "/CUSTOM/BIN_COUNT"
const val PICKUP_COUNT_KEY = "/CUSTOM/PICKUP_COUNT"
