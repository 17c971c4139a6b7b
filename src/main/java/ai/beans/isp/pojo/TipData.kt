/*
 * Holds a nullable tip description, its text and amount.
 */
package ai.beans.isp.pojo

class TipData {
    var tip_description: String? = null
    var tip_description_text: String? = null
    var tip_amount: Double? = null
}
