/*
 * Declares an empty class, so only its type carries any meaning.
 */
package ai.beans.isp.events

class AssigneeCodeSetupComplete
