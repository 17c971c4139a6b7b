/*
 * Wraps a single read-only Boolean isEnabled flag, given no default value.
 */
package ai.beans.isp.events

class SetupBackgroundLocation(val isEnabled: Boolean)
