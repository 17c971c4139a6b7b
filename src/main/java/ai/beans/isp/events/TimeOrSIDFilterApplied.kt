/*
 * Holds one read-only Boolean saying whether a filter is applied.
 */
package ai.beans.isp.events

class TimeOrSIDFilterApplied(val isFilterApplied: Boolean)
