/*
 * Checks under Robolectric, with a plain Application and the app theme, that the generated binding
 * for the stop-count view inflates from resources, and that its pendingStopsCount field is the
 * same view that R.id.pending_stops_count finds.
 */
package ai.beans.isp

import ai.beans.isp.databinding.StopCountInfoViewBinding
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutInflationTest {
    @Test
    fun checkedInBindingInflatesItsLayoutFromResources() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(R.style.AppTheme)
        val binding = StopCountInfoViewBinding.inflate(LayoutInflater.from(context))
        binding.pendingStopsCount.text = "3"
        assertEquals("3", binding.root.findViewById<android.widget.TextView>(R.id.pending_stops_count).text.toString())
    }
}
