package ai.beans.isp.events

/**
 * A scanned code passed on as plain text (pre-dispatch reconciliation).
 */
class GetBarcodeString(val value: String)
