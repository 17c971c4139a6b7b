/*
 * An empty class with no properties and no behavior of its own.
 */
package ai.beans.isp.events

class ExitLassoMode
