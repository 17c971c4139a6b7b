/*
 * An empty class with no members, needing no constructor arguments at all.
 */
package ai.beans.isp.events

class SaveRouteOptimizationCompleted
