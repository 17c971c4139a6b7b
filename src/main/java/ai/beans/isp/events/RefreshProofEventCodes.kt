/*
 * Has no members, so every instance is the same apart from identity.
 */
package ai.beans.isp.events

class RefreshProofEventCodes
