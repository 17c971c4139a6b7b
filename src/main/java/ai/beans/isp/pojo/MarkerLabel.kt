/*
 * Two nullable label strings, one for time and one for distance.
 */
package ai.beans.isp.pojo

class MarkerLabel {
    var time_text:String? = null
    var distance_text:String? = null
}
