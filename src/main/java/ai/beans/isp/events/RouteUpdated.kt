package ai.beans.isp.events

/**
 * A route fetch finished. lastUDTM is the newest updated_at stored so far; hasData is false when
 * the fetch brought no stops.
 */
class RouteUpdated(val lastUDTM: Long, val hasData: Boolean, val clearAllData: Boolean)
