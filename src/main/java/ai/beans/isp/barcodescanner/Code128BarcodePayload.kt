/*
 * Declares a class with no members and no behaviour.
 */
package ai.beans.isp.barcodescanner

class Code128BarcodePayload {
}
