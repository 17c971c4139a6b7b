/*
 * Mutable payment record whose id, account, routing number and instrument fields all start null.
 */
package ai.beans.common.UserSession

class PaymentInfo {
    var payment_id: String? = null
    var account_number: String? = null
    var routing_number: String? = null
    var payment_instrument: String? = null

}
