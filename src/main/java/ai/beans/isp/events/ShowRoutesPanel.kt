/*
 * Declares no fields, so creating one takes no constructor arguments at all.
 */
package ai.beans.isp.events

class ShowRoutesPanel
