package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

/**
 * Where a searched address is: the address, its unit and its location.
 */
class Destination {
    var address: String? = null
    var unit: String? = null
    var location: GeoPoint? = null
}
