/*
 * Gson model whose items list is read from the JSON key data.
 */
package ai.beans.common.pojo

import com.google.gson.annotations.SerializedName

class MarkerNoteResponse{
    @SerializedName("data")
    var items: ArrayList<MarkerNoteData>? = null
}
