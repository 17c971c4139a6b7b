/*
 * Carries one read-only Boolean isEnabled flag that callers must always supply.
 */
package ai.beans.isp.events

class SetupStickyAddress(val isEnabled: Boolean)
