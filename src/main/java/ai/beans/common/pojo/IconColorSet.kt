/*
 * Gson model with three SubIconColorSet groups read from the JSON keys category, default and sid.
 */
package ai.beans.common.pojo

import com.google.gson.annotations.SerializedName

class IconColorSet {
    @SerializedName("category")
    var category: SubIconColorSet? = null

    @SerializedName("default")
    var default: SubIconColorSet? = null

    @SerializedName("sid")
    var sid: SubIconColorSet? = null
}
