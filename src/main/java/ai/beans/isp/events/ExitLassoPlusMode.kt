/*
 * Declares no fields, so only its type carries any meaning here.
 */
package ai.beans.isp.events

class ExitLassoPlusMode
