/*
 * Declares an empty class with no state or behavior.
 */
package ai.beans.isp.fragment.maps

class MapMarker {
}
