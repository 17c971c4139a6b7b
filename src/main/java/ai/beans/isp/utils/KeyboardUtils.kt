/*
 * Hides the soft keyboard and clears focus from a view, and treats an IME Done action as a request
 * to do so.
 */
package ai.beans.isp.utils

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

fun View?.dismissKeyboard() {
    this?.let {
        // A null system service skips hiding, but focus is still cleared.
        val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(it.applicationWindowToken, 0)
        it.clearFocus()
    }
}

fun handleKeyboardActionInMenu(v: View, actionId: Int, keyEvent: KeyEvent?): Boolean {
    // Only Done is consumed; other actions return false so default handling continues.
    return if (actionId == EditorInfo.IME_ACTION_DONE) {
        v.dismissKeyboard()
        true
    } else {
        false
    }
}
