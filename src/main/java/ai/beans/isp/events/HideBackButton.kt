/*
 * Declares no members, so creating one takes no arguments at all.
 */
package ai.beans.isp.events

class HideBackButton
