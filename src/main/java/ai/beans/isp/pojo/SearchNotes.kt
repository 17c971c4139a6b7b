/*
 * Holds a nullable list of NoteItem entries under company_items.
 */
package ai.beans.isp.pojo

import java.util.ArrayList

data class SearchNotes(
        var company_items: ArrayList<NoteItem>?
)
