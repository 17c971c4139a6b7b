/*
 * Holds a nullable list of NoteItem entries, null until assigned.
 */
package ai.beans.isp.pojo

class NoteResponse {
    var items: ArrayList<NoteItem>? = null
}
