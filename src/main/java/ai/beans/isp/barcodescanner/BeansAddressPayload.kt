/*
 * Mutable holder for tracking and two address strings, all initially null.
 */
package ai.beans.isp.barcodescanner

class BeansAddressPayload {
    var tracking: String? = null
    var address: String? = null
    var address_line2: String? =null
}
