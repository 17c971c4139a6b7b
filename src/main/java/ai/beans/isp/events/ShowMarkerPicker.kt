/*
 * An empty class, so it carries nothing beyond its own type.
 */
package ai.beans.isp.events

class ShowMarkerPicker
