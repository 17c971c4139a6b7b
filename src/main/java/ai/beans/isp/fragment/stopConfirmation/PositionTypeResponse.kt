/*
 * Holds a list of position type strings, starting empty.
 */
package ai.beans.isp.fragment.stopConfirmation

class PositionTypeResponse {
    var types: ArrayList<String> = ArrayList()
}
