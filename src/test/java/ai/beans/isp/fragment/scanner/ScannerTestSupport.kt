package ai.beans.isp.fragment.scanner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The first fragment of [type] in the activity, searched through the child fragment managers. */
fun <T : Fragment> findFragment(activity: FragmentActivity, type: Class<T>): T? {
    fun search(list: List<Fragment>): T? =
        list.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else search(it.childFragmentManager.fragments) }
    return search(activity.supportFragmentManager.fragments)
}

/**
 * Like waitUntil, but the main looper's clock also moves on (100 ms a step), so the screens'
 * delays (HUD times, the 2 s pauses between scans) run out.
 */
fun waitAdvancing(timeoutMs: Long = 20000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}
