/*
 * An empty class with no members and no constructor parameters at all.
 */
package ai.beans.isp.events

class HideShareButton
