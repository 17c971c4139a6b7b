package ai.beans.isp.featureflags

/**
 * A barcode kind that the package transfer feature accepts, as Remote Config names it.
 */
enum class SupportedBarcodes
