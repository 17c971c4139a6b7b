// Stand-in for Firebase Authentication (firebase-auth is served by no registry here): keeps the
// signed-in user that the sign-in stand-in (com.firebase.ui.auth.AuthUI) sets, across restarts.
package com.google.firebase.auth

import android.content.Context
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor() {
    private fun prefs() = FirebaseApp.getInstance().applicationContext.getSharedPreferences("StandInAuth", Context.MODE_PRIVATE)

    val currentUser: FirebaseUser?
        get() = prefs().getString(UID, null)?.let { FirebaseUser(it) }

    /** Called by the sign-in stand-in once a user id is entered. */
    fun signIn(uid: String) {
        prefs().edit().putString(UID, uid).commit()
    }

    fun signOut() {
        prefs().edit().remove(UID).commit()
    }

    companion object {
        private const val UID = "uid"
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
