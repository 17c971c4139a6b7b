/*
 * A WebviewFragment subclass that hides the toolbar, gives page scripts a JavaScript bridge named
 * "MobileEvents", and on Android 13 and later asks for the notification permission once before the
 * base view setup runs. The lifecycle overrides only log the current URL and whether the fragment
 * was restored. The companion builds the argument bundle that points the fragment at the timesheet
 * page.
 */
package ai.beans.isp.fragment.dispatch

import ai.beans.common.UserSession.UserSession
import ai.beans.common.web.WebviewFragment
import ai.beans.isp.EnvConfig

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class DispatchWebView : WebviewFragment() {

    override fun setupToolbar() {
        super.setupToolbar()

        // This runs after super.setupToolbar(), so the base setup goes first and the toolbar ends
        // up hidden.
        toolbar?.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is added before super.onViewCreated, so the bridge is in place before the base
        // setup runs. A WebView only exposes an interface to pages loaded after it is added.
        webView?.addJavascriptInterface(WebAppInterface(this.requireActivity()), "MobileEvents")

        // The request is made only when all three checks pass, so a user who was asked before and
        // refused is not prompted again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !permmisionManager.isPermissionEverRequested(Manifest.permission.POST_NOTIFICATIONS) && !permmisionManager.isPermissionGranted(
                Manifest.permission.POST_NOTIFICATIONS)) {
            permmisionManager.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        Log.d("WebView", "Saving state ${webView?.url}")
    }

    override fun onPause() {
        super.onPause()

        Log.d("WebView", "OnPause ${webView?.url}")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means the fragment is being recreated from saved state rather than
        // created fresh.
        if (savedInstanceState != null) {
            Log.d("WebView", "onCreate resurecting!")
        } else {
            Log.d("WebView", "onCreate New!")
        }

    }

    companion object {
        /** The timesheets page: by the driver's assignee code, or by email while there is none. */
        fun timesheetArgs(): Bundle {
            val code = UserSession.getAssigneeCode()
            // If the code is null, empty, or the literal "UNKNOWN", the email goes into the
            // no-assignee template. Otherwise the code goes into TIMESHEET_CONSOLE.
            val url = if (code.isNullOrEmpty() || code == "UNKNOWN") String.format(EnvConfig.TIMESHEET_CONSOLE_NO_ASSIGNEE_CODE, UserSession.getUserEmail())
                else String.format(EnvConfig.TIMESHEET_CONSOLE, code)
            return Bundle().apply { putString("URL", url) }
        }
    }
}
