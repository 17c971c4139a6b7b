/*
 * Wraps one customer phone string, read from the JSON key customer_phone through Gson.
 */
package ai.beans.isp.pojo

import com.google.gson.annotations.SerializedName

data class CustomerPhoneData(@SerializedName("customer_phone") val customerPhone: String)
