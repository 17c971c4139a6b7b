/*
 * Keeps the signed-in user's session in a private SharedPreferences file named "UserSession",
 * filled from an AuthResponse and read back through typed getters. saveUserSession stores the
 * token, expiry and user id, then passes driver or consumer details to saveDriverInfo, which
 * passes any linked dispatcher to saveDispatcherCredentials. Every write goes through one shared
 * editor, and each put is followed by a synchronous commit, so the values are on disk before the
 * call returns. clearSession removes every key, after which the flag getters report false.
 */
package ai.beans.common.UserSession

import ai.beans.common.application.BeansApplication
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object UserSession {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var crashlytics: FirebaseCrashlytics
    private val ASSINGEE_CODE_KEY = "BEANS_ASSIGNEE_CODE"
    private val ROLE_KEY = "BEANS_USER_ROLE"
    private val COMPANY_KEY = "BEANS_COMPANY_NAME"

    /**
     * Runs once, on first access to UserSession. BeansApplication.Instance.mInstance and its
     * context must already be non-null by then, or the !! calls throw.
     */
    init {
        Log.d("UserSession", "Init")
        sharedPreferences = BeansApplication.Instance.mInstance!!.applicationContext!!.getSharedPreferences("UserSession", Context.MODE_PRIVATE)
        // One editor serves every method, so pending puts from any caller are written out by the
        // next commit.
        editor = sharedPreferences.edit()
        crashlytics = FirebaseCrashlytics.getInstance()
    }

    fun saveUserSession(authResponse: AuthResponse) {
        Log.d("UserSession", "saveUserSession")

        editor.putString("BEANS_AUTH_TOKEN", authResponse.auth_token)?.commit()
        editor.putString("BEANS_AUTH_TOKEN_EXPIRY_DATE_IN_SECONDS", authResponse.auth_expiration)?.commit()
        editor.putString("BEANS_USER_ID", authResponse.buid)?.commit()
        editor.putBoolean("BEANS_USER_LOGGED_IN", true)?.commit()
        authResponse.buid?.let { crashlytics.setUserId(it) }

        // The whitelist flag is written only when extra_info is present; otherwise any earlier
        // stored value stays.
        authResponse.extra_info?.let { editor.putBoolean("BEANS_USER_WHITELISTED", it.is_whitelisted)?.commit() }

        // Paid search defaults to false when the consumer info or its flag is missing
        authResponse.extra_info?.let { editor.putBoolean("BEANS_HAS_PAID_SEARCH", it.consumer_info?.has_paid_search ?: false)?.commit() }

        // Both branches call saveDriverInfo. If a response carries both driver and consumer info,
        // the consumer values are written second and overwrite shared keys such as BEANS_EMAIL and
        // BEANS_COMPANY_BUID.
        authResponse.extra_info?.driver_info?.let { saveDriverInfo(it) }
        authResponse.extra_info?.consumer_info?.let { saveDriverInfo(it) }
    }

    fun saveDriverInfo(userInfo: UserDetails) {

        Log.d("UserSession", "saveDriverInfo")

        editor.putString("BEANS_EMAIL", userInfo.email)?.commit()
        editor.putBoolean("BEANS_USER_LOGGED_IN", true)?.commit()
        editor.putString("BEANS_COMPANY_BUID", userInfo.account_buid)?.commit()
        editor.putString("BEANS_LIST_ASSIGNEE_ID", userInfo.list_assignee_id)?.commit()
        // A missing code, role or company is stored as "UNKNOWN", which matches the defaults their
        // getters return.
        editor.putString(ASSINGEE_CODE_KEY, userInfo.assignee_code ?: "UNKNOWN")?.commit()
        editor.putString(ROLE_KEY, userInfo.role ?: "UNKNOWN").commit()
        editor.putString(COMPANY_KEY, userInfo.company_name ?: "UNKNOWN").commit()

        userInfo.email?.let { crashlytics.setCustomKey("email", it) }

        userInfo.payment_info?.let {
            // Payment counts as set up when payment_id is present or when both account and routing
            // numbers are. For example, an account number with no routing number and no payment_id
            // stores false. A null payment_info leaves the previous status untouched.
            if (it.payment_id == null && (it.account_number == null || it.routing_number == null)) {
                editor.putBoolean("BEANS_USER_PAYMENT_STATUS", false)?.commit()
            } else {
                editor.putBoolean("BEANS_USER_PAYMENT_STATUS", true)?.commit()
            }
        }

        // saving group_id
        if (userInfo.group_id != null) {
            editor.putString("BEANS_GROUP_ID", userInfo.group_id)?.commit()
        }

        // Saving dispatcher credentials

        userInfo.linked_dispatcher?.let { saveDispatcherCredentials(it) }
    }

    fun saveDispatcherCredentials(beansDispatcher: BeansDispatcher) {
        editor.putString("BEANS_DISPATCHER_ACCOUNT_BUID", beansDispatcher.account_buid)?.commit()
        editor.putString("BEANS_DISPATCHER_USER_BUID", beansDispatcher.user_buid)?.commit()
        editor.putString("BEANS_DISPATCHER_USER_TOKEN", beansDispatcher.user_token)?.commit()

        // This flag is only ever set to true; only clearSession resets it.
        editor.putBoolean("BEANS_USER_IS_DISPATCHER", true)?.commit()
    }

    fun isLoggedIn() : Boolean {
        return sharedPreferences.getBoolean("BEANS_USER_LOGGED_IN" , false)
    }

    fun isUserDispatcher(): Boolean {
        return sharedPreferences.getBoolean("BEANS_USER_IS_DISPATCHER" , false)
    }

    fun hasPaidSearch(): Boolean {
        return sharedPreferences.getBoolean("BEANS_HAS_PAID_SEARCH" , false)
    }

    fun clearSession() {
        Log.d("UserSession", "Clear ALl Data")

        // Wipes every key in the file, including LAST_DISPATCH_URL and the group id. The log line
        // that follows reads isLoggedIn, which now returns false.
        editor.clear()?.commit()
        Log.d("UserSession", isLoggedIn().toString())
    }

    /**
     * The dispatcher, token, user id and email getters fall back to an empty default when the key
     * is absent. The group id, company buid, dispatch URL and list assignee id getters fall back
     * to null. Callers must therefore check for the matching kind of missing value.
     */
    fun getDispatcherBuid() : String? {
        return sharedPreferences.getString("BEANS_DISPATCHER_USER_BUID", "")
    }

    fun getDispatcherToken() : String? {
        return sharedPreferences.getString("BEANS_DISPATCHER_USER_TOKEN", "")
    }

    fun getBeansToken() : String? {
        return sharedPreferences.getString("BEANS_AUTH_TOKEN", "")
    }

    fun getUserId() : String? {
        return sharedPreferences.getString("BEANS_USER_ID", "")
    }

    fun getUserEmail() : String? {
        return sharedPreferences.getString("BEANS_EMAIL", "")
    }

    fun isPaymentSetup() : Boolean {
        return sharedPreferences.getBoolean("BEANS_USER_PAYMENT_STATUS", false)
    }

    fun getUserGroupId() : String? {
        return sharedPreferences.getString("BEANS_GROUP_ID", null)
    }

    fun getCompanyBuid() : String? {
        return sharedPreferences.getString("BEANS_COMPANY_BUID", null)
    }

    /**
     * Overwrites the value that saveDriverInfo stored from account_buid.
     */
    fun setCompanyBuid(company_buid: String) {
        editor.putString("BEANS_COMPANY_BUID", company_buid)?.commit()
    }

    fun setUserGroupId(group_id: String) {
        editor.putString("BEANS_GROUP_ID", group_id)?.commit()
    }

    fun saveDispatchUrl(url: String) {
        editor.putString("LAST_DISPATCH_URL", url)
        editor.commit()
    }

    fun getDispatchUrl() : String? {
        return sharedPreferences.getString("LAST_DISPATCH_URL", null)
    }

    fun saveListAssigneeId(assignee_id: String) {
        editor.putString("BEANS_LIST_ASSIGNEE_ID", assignee_id)
        editor.commit()
    }

    fun getListAssigneeId() : String? {
        return sharedPreferences.getString("BEANS_LIST_ASSIGNEE_ID", null)
    }

    /**
     * Falls back to "UNKNOWN", the same value saveDriverInfo writes when the code is missing.
     */
    fun getAssigneeCode() : String? {
        return sharedPreferences.getString(ASSINGEE_CODE_KEY, "UNKNOWN")
    }

    fun getAssigneeRole() : String? {
        return sharedPreferences.getString(ROLE_KEY, "UNKNOWN")
    }

    fun getCompanyName() : String? {
        return sharedPreferences.getString(COMPANY_KEY, "UNKNOWN")
    }
}
