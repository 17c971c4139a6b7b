/*
 * Wraps one Int tab id; no range or validity is checked here.
 */
package ai.beans.isp.events

class SwitchTabs(val tabId: Int)
