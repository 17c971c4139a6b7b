/*
 * Event carrying the marker note data for one custom marker.
 */
package ai.beans.isp.events

import ai.beans.common.pojo.MarkerNoteData

class UpdateCustomMarker (val markerInfo: MarkerNoteData) {

}
