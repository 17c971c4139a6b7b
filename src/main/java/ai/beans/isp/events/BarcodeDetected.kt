/*
 * Holds one read-only BarCodeInfo, kept by reference and never changed here.
 */
package ai.beans.isp.events

import ai.beans.isp.barcodescanner.BarCodeInfo

class BarcodeDetected(val data: BarCodeInfo)
