/*
 * Lists the states a route stop can have, including deleted, misload and no location.
 */
package ai.beans.isp.pojo

enum class RouteStopStatus {
    DELETED,
    FAILED,
    FINISHED,
    IN_PROCESS,
    MISLOAD,
    NEW,
    NOLOCATION,
    WARNING,
}
