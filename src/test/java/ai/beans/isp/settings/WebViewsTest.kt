package ai.beans.isp.settings

import ai.beans.common.web.WebviewFragment
import ai.beans.isp.EnvConfig
import ai.beans.isp.R
import ai.beans.isp.fragment.dispatch.DispatchWebView
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web views: the drawer's terms row opens the terms page, and the timesheets tab opens the
 * dispatch web view on the driver's timesheet page (by the assignee code from sign-in).
 */
@RunWith(RobolectricTestRunner::class)
class WebViewsTest {
    @Test
    fun termsAndTimesheetsLoadTheirPages() {
        val server = startServer()
        try {
            val home = startSignedIn().get()
            openDrawer(home).terms.performClick()
            val terms = waitForScreen<WebviewFragment>(home)
            assertEquals("https://www.drivermaps.example/help/terms.html", shadowOf(terms.webView!!).lastLoadedUrl)

            home.binding.bottomNavigationView.selectedItemId = R.id.tab_timesheets
            val timesheets = waitForScreen<DispatchWebView>(home)
            assertEquals(String.format(EnvConfig.TIMESHEET_CONSOLE, "PDX-D1"), shadowOf(timesheets.webView!!).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }
}
