/*
 * User profile with optional consumer and driver details and a whitelist flag that starts false.
 */
package ai.beans.common.UserSession

class User {
    var consumer_info: UserDetails? = null
    var driver_info: UserDetails? = null
    var is_whitelisted: Boolean = false

}
