/*
 * Groups three string constants used as pin color keys.
 */
package ai.beans.isp.fragment

object PinColorConstants {
    const val Priority = "priority"
    const val SID = "sid"
    const val STATUS = "status"
}
