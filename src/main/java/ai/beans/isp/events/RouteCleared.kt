package ai.beans.isp.events

/**
 * The server has no route (204): the stored stops and route info were removed.
 */
class RouteCleared(val clearAllData: Boolean)
