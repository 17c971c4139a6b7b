/*
 * Has no members, so only its type can identify it to receivers.
 */
package ai.beans.isp.events

class ShowPrevStop
