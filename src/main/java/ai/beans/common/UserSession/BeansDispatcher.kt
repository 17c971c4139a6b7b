/*
 * Mutable holder for account and user identifiers and a user token, all starting null.
 */
package ai.beans.common.UserSession

class BeansDispatcher {

    var account_buid: String? = null
    var user_buid: String? = null
    var user_token: String? = null
}
