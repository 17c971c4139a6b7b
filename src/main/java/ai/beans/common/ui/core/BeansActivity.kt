package ai.beans.common.ui.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The activity that hosts the screens: it opens a screen (in the current tab, or as a dialog) and
 * shows or hides the bottom bar.
 */
abstract class BeansActivity : AppCompatActivity() {

    /** Opens the screen on the main thread, whichever thread asks (at once when on it). */
    fun launchFragment(fragmentClass: Class<*>, bundle: Bundle? = null) {
        runOnUiThread { launchFragment(fragmentClass, bundle, false, true) }
    }

    abstract fun launchFragment(fragmentClass: Class<*>, bundle: Bundle?, asDialog: Boolean, addToBackStack: Boolean)

    abstract fun hideBottomBar(hide: Boolean)
}
