/*
 * Holds a transfer token with its destination route and short code.
 */
package ai.beans.isp.barcodescanner

class TransferToken{
    var transfer_token : String? = null
    var destination_route_id : String? = null
    var short_code : String?= null
}
