/*
 * Declares a class with no members, so its type alone matters.
 */
package ai.beans.isp.events

class CloseDrawer
