/*
 * Type and url strings, nullable but defaulting to empty when omitted.
 */
package ai.beans.isp.pojo

data class PrintItemsResponse(var type: String? ="", var url:String? = "")
