/*
 * An empty class with no state and no constructor parameters here.
 */
package ai.beans.isp.events

class ShowLassoFirstLastStopSheet
