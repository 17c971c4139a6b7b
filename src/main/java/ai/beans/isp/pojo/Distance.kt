/*
 * Distance in feet and meters, defaulting to 0.0, plus text and type; outside code can only read
 * them.
 */
package ai.beans.isp.pojo

class Distance {
    var distance_feet: Double = 0.0
        private set
    var distance_meters: Double = 0.0
        private set
    var text: String? = null
        private set
    var type:String? = null
        private set
}
