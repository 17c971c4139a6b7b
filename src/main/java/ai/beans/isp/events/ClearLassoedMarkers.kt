/*
 * Declares no properties, so a receiver can use only its type.
 */
package ai.beans.isp.events

class ClearLassoedMarkers
