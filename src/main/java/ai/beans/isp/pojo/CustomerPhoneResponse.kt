/*
 * Pairs a success flag with the customer phone data it carries.
 */
package ai.beans.isp.pojo

data class CustomerPhoneResponse(val success: Boolean, val data: CustomerPhoneData)
