/*
 * Holds nullable auth token, expiration, refresh token and buid strings.
 */
package ai.beans.common.UserSession

data class AuthResponse(
        val auth_token: String?,
        val auth_expiration: String?,
        val refresh_token: String?,
        val buid: String?
) {
    /**
     * Declared in the body, so the generated equals, hashCode, toString and copy ignore it, and
     * only this class can set it.
     */
    var extra_info: User? = null
        private set
}
