/*
 * Wraps one non-null note string; an empty string is still accepted.
 */
package ai.beans.isp.events

class StopConfirmationNote(val note: String)
