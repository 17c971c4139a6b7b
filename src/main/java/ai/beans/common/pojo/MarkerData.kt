/*
 * Gson model pairing a list of IconItem entries with a list of type strings.
 */
package ai.beans.common.pojo

import com.google.gson.annotations.SerializedName

class MarkerData {
    @SerializedName("icons")
    var icons: ArrayList<IconItem>? = null

    @SerializedName("types")
    var types: ArrayList<String>? = null
}
