/*
 * Bundles scanned barcode payloads with their account and route identifiers.
 */
package ai.beans.isp.barcodescanner

class ScannedLabels{
    var account_buid : String? = null
    var list_route_id : String? = null
    var labels = ArrayList<BarcodePayload>()
}
