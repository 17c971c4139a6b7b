/*
 * Has no fields or methods, so only its type identifies it.
 */
package ai.beans.isp.events

class HideMoreInfoButtonOnCard
