package ai.beans.isp.fragment.stopConfirmation

/**
 * Changing these strings breaks lookups made with the old keys.
 */
const val KEY_SHIPPER_NAME = "SHIPPER_NAME"

const val KEY_ACCOUNT_BUID = "ACCOUNT_BUID"
