/*
 * Has no properties, so instances differ only by their object identity.
 */
package ai.beans.isp.events

class GoToNextStop
