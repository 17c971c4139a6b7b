/*
 * Splits at the first comma into trimmed lines; without a comma, both lines hold the whole
 * address.
 */
package ai.beans.isp.fragment.search

class AddressParts (
    rawAddress: String
){
    var line1: String = rawAddress.substringBefore(",").trim()
    var line2: String = rawAddress.substringAfter(",").trim()
}
