/*
 * An empty class with no fields, created without any constructor arguments.
 */
package ai.beans.isp.events

class ShowNextStop
