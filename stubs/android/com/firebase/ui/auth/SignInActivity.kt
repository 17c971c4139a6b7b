// Stand-in for FirebaseUI Auth's sign-in screen: a user id field and a button; the id becomes the
// signed-in Firebase user and the activity answers RESULT_OK.
package com.firebase.ui.auth

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.firebase.auth.FirebaseAuth

class SignInActivity : Activity() {
    lateinit var userId: EditText
    lateinit var signIn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = EditText(this).apply { hint = "User id" }
        signIn = Button(this).apply { text = "Sign in" }
        signIn.setOnClickListener {
            val uid = userId.text.toString().trim()
            if (uid.isEmpty()) {
                userId.error = "Enter a user id"
            } else {
                FirebaseAuth.getInstance().signIn(uid)
                setResult(RESULT_OK)
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(userId)
            addView(signIn)
        })
    }

    companion object {
        const val PROVIDERS = "providers"
    }
}
