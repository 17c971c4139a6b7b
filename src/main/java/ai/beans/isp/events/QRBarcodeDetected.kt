/*
 * Holds one read-only TransferToken reference, with no checks applied to it.
 */
package ai.beans.isp.events

import ai.beans.isp.barcodescanner.TransferToken

class QRBarcodeDetected(val token: TransferToken)
