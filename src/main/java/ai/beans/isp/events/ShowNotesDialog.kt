/*
 * Wraps one note string that may be null and has no default.
 */
package ai.beans.isp.events

class ShowNotesDialog(val note: String?)
