/*
 * Lists stop kinds: plain and warehouse versions of pickup and dropoff.
 */
package ai.beans.isp.pojo

enum class RouteStopType {
    DROPOFF,
    PICKUP,
    WAREHOUSE_PICKUP,
    WAREHOUSE_DROPOFF
}
