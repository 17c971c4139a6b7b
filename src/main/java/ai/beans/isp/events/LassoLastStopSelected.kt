/*
 * An empty class whose instances carry no state beyond their type.
 */
package ai.beans.isp.events

class LassoLastStopSelected
