/*
 * Wraps one MarkerNoteData by reference, with no copying or validation here.
 */
package ai.beans.isp.events

import ai.beans.common.pojo.MarkerNoteData

class DeleteCustomMarker(val markerInfo: MarkerNoteData)
