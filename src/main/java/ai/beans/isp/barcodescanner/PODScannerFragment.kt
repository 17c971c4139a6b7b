package ai.beans.isp.barcodescanner

/**
 * Stored keys are matched by string value, so renaming a value breaks readers that use the old
 * one.
 */
const val KEY_STOP_TYPE = "STOP_TYPE"
const val KEY_STOP_TRACKING_ID = "STOP_TRACKING_ID"
const val KEY_STOP_IS_PARENT = "STOP_IS_PARENT"

const val KEY_SCANNED_BARCODES = "SCANNED_BARCODES"
const val KEY_SKIPPED_BARCODES = "SKIPPED_BARCODES"
const val KEY_TYPED_IN_BARCODES = "TYPED_IN_BARCODES"
