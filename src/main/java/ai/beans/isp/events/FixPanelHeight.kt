/*
 * Wraps one read-only Int height; no range is enforced on it here.
 */
package ai.beans.isp.events

class FixPanelHeight(val height: Int)
