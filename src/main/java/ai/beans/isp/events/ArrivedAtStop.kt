/*
 * Wraps one read-only stop id string, with no other state or behavior.
 */
package ai.beans.isp.events

class ArrivedAtStop(val stopId: String)
