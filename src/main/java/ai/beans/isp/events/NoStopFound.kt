/*
 * Wraps a single read-only Boolean flag with no default value given.
 */
package ai.beans.isp.events

class NoStopFound(val isNoStopFound: Boolean)
