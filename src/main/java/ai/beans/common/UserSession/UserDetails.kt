/*
 * Mutable holder for the driver's profile. Every field is nullable and starts as null, so any
 * value that whatever fills it leaves out stays null, and the nested dispatcher and payment parts
 * may also be absent.
 */
package ai.beans.common.UserSession

/**
 * The driver's profile as the server sends and takes it (user/profile).
 */
class UserDetails {
    var email: String? = null
    var contact_email: String? = null
    var name: String? = null
    var last_name: String? = null
    var mobile_number: String? = null
    var group_id: String? = null
    var linked_dispatcher: BeansDispatcher? = null
    var account_buid: String? = null
    var list_assignee_id: String? = null
    var assignee_code: String? = null
    var role: String? = null
    var company_name: String? = null
    var payment_info: PaymentInfo? = null
    var has_paid_search: Boolean? = null
}
