// Stand-in for FirebaseUI Auth (its POM can't be read here and it needs firebase-auth): the sign-in
// intent opens SignInActivity, a plain screen that takes a user id.
package com.firebase.ui.auth

import android.content.Intent
import com.google.firebase.FirebaseApp

class AuthUI private constructor() {
    class IdpConfig private constructor(val providerId: String) {
        class EmailBuilder { fun build() = IdpConfig("password") }
        class GoogleBuilder { fun build() = IdpConfig("google.com") }
        class PhoneBuilder { fun build() = IdpConfig("phone") }
    }

    inner class SignInIntentBuilder {
        private var providers: List<IdpConfig> = emptyList()

        fun setAvailableProviders(providers: List<IdpConfig>): SignInIntentBuilder {
            this.providers = providers
            return this
        }

        fun build(): Intent = Intent(FirebaseApp.getInstance().applicationContext, SignInActivity::class.java)
            .putExtra(SignInActivity.PROVIDERS, providers.map { it.providerId }.toTypedArray())
    }

    fun createSignInIntentBuilder() = SignInIntentBuilder()

    companion object {
        private val instance = AuthUI()

        @JvmStatic
        fun getInstance(): AuthUI = instance
    }
}
