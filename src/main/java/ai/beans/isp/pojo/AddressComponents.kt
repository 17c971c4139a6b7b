package ai.beans.isp.pojo

/**
 * The parts of a stop's display address. Every part may be missing.
 */
class AddressComponents {
    var city: String? = null
    var state: String? = null
    var zipcode: String? = null
    var country: String? = null
    var street: String? = null
}
