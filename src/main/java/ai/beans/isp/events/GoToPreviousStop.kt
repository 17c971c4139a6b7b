/*
 * An empty class carrying nothing beyond its type, with no behavior.
 */
package ai.beans.isp.events

class GoToPreviousStop
