/*
 * Gson model storing a MarkerData under data alongside a nullable timeStamp Long.
 */
package ai.beans.common.preferences_manager

import ai.beans.common.pojo.MarkerData
import com.google.gson.annotations.SerializedName

class MarkerDataWrapper {

    @SerializedName("timeStamp")
     var timeStamp: Long? = null

    @SerializedName("data")
    var data: MarkerData?=null
}
