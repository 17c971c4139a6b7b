/*
 * Mutable holder for an integer method code and an endpoint string, both null until set.
 */
package ai.beans.driver

class ApiInfo {
    var method: Int? = null
    var endPoint: String? = null
}
