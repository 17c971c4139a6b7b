// Stand-in for Firebase Authentication's user: its ID token is "standin-token:<uid>", the form
// that the server stand-in (stubs/server) accepts.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser(val uid: String) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("standin-token:$uid"))
}
