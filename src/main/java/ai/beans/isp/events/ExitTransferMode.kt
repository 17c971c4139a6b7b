/*
 * An empty class with no state, created without any constructor arguments.
 */
package ai.beans.isp.events

class ExitTransferMode
