package ai.beans.common.location

import android.app.Activity
import android.os.Bundle

/**
 * Opened from a location notification: brings the app's task back to the front, or starts the app
 * when it isn't running, and closes itself.
 */
class DummyLaunchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        finish()
    }
}
