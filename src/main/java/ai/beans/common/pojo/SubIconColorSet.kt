/*
 * Gson data class of four nullable strings (default, selected, text_color, type), compared and
 * hashed by all four.
 */
package ai.beans.common.pojo

import com.google.gson.annotations.SerializedName

data class SubIconColorSet(
    @SerializedName("default")
    var default: String? = null,

    @SerializedName("selected")
    var selected: String? = null,

    @SerializedName("text_color")
    var text_color: String? = null,

    @SerializedName("type")
    var type: String? = null
)
