/*
 * Holds a nullable crime rate with two description strings, each null until assigned.
 */
package ai.beans.isp.pojo

class CrimeData {
    var crime_rate:Double? = null
    var crime_description:String? = null
    var crime_description_text: String? = null
}
