/*
 * Declares no members, so every instance is identical apart from identity.
 */
package ai.beans.isp.events

class FinishSearch
