/*
 * Builds the navigation drawer: it inflates the layout, fills each row with an icon and label, and
 * makes most rows post CloseDrawer followed by LaunchFragment on the EventBus so another component
 * closes the drawer and opens the screen. The header and account row depend on UserSession, and a
 * LoginEvent re-runs their setup so they follow the current session. SetupStickyAddress turns the
 * sticky-on-map preference on only once overlay permission is held; otherwise it opens the system
 * overlay screen and finishes in onActivityResult under request code 123. SetupBackgroundLocation
 * shows an alert whose OK button requests the missing location permissions.
 */
package ai.beans.isp.fragment.drawer

import ai.beans.common.LoginEvent
import ai.beans.common.UserSession.UserSession
import ai.beans.common.application.AppInfo
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.web.WebviewFragment
import ai.beans.common.widgets.InfoRow
import ai.beans.isp.R
import ai.beans.isp.events.CloseDrawer
import ai.beans.isp.events.LaunchFragment
import ai.beans.isp.events.SetupBackgroundLocation
import ai.beans.isp.events.SetupStickyAddress
import ai.beans.isp.fragment.SettingsFragment
import ai.beans.isp.fragment.help.HelpFragment
import ai.beans.isp.fragment.profile.ProfileFragment
import ai.beans.isp.stickyStopInfo.StickyStopInfoService
import ai.beans.isp.utils.PrefManager

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DrawerFragment : BeansFragment() {

    /**
     * All views here are lateinit and assigned in onViewCreated or the setup helpers, so reading
     * them before the view exists throws.
     */
    lateinit var settingsList: ExpandableListView
    lateinit var editProfile: TextView

    lateinit var terms: InfoRow
    lateinit var privacy: InfoRow
    lateinit var rateUs: InfoRow
    lateinit var account: InfoRow
    lateinit var help: InfoRow
    lateinit var settings: InfoRow

    lateinit var versionString: TextView
    lateinit var userName: TextView
    lateinit var drawerHeaderSection: RelativeLayout
    /**
     * Assigned last in onViewCreated; the sticky-address handler and onActivityResult write
     * through it, so they rely on onViewCreated having run first.
     */
    lateinit var prefs: PrefManager
    override fun setTitle() {

    }

    override fun setScreenName() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.drawer_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UserSession.isLoggedIn()


        settingsList = view.findViewById(R.id.settings_list)
        setupSettingsList()

        // Both views must be looked up before the two setup calls, because setupAccountRow reads
        // account and setupHeaderPanel attaches a listener to editProfile.
        account = view.findViewById(R.id.account)
        editProfile = view.findViewById(R.id.edit_profile)
        setupAccountRow()
        setupHeaderPanel()

        settings = view.findViewById(R.id.settings)
        settings.setLeftImage(R.drawable.settings)
        settings.setInfo(getString(R.string.settings))
        // CloseDrawer is posted before LaunchFragment, so subscribers see the drawer close before
        // the new screen is requested; the same order is used for every navigating row.
        settings.setOnClickListener {
            EventBus.getDefault().post(CloseDrawer())
            EventBus.getDefault().post(LaunchFragment(SettingsFragment::class, null, false))
        }

        help = view.findViewById(R.id.help)
        help.setLeftImage(R.drawable.help)
        help.setInfo(getString(R.string.help))
        help.setOnClickListener {
            EventBus.getDefault().post(CloseDrawer())
            EventBus.getDefault().post(LaunchFragment(HelpFragment::class, null, false))
        }

        terms = view.findViewById(R.id.terms)
        terms.setLeftImage(R.drawable.contract)
        terms.setInfo(getString(R.string.terms))
        // The URL, title and back-button flag go to WebviewFragment as bundle arguments; this row
        // also asks the activity to hide the bottom bar, which is skipped when mainActivity is
        // null.
        terms.setOnClickListener {
            val args = Bundle()
            args.putString("URL", "https://www.drivermaps.example/help/terms.html")
            args.putString("TITLE", "TERMS OF SERVICE")
            args.putBoolean("SHOW_BACK_BUTTON", true)
            EventBus.getDefault().post(CloseDrawer())
            EventBus.getDefault().post(LaunchFragment(WebviewFragment::class, args, false))
            mainActivity?.hideBottomBar(true)
        }


        privacy = view.findViewById(R.id.privacy)
        privacy.setLeftImage(R.drawable.privacy)
        privacy.setInfo(getString(R.string.privacy))
        privacy.setOnClickListener {
            val args = Bundle()
            args.putString("URL", "https://www.drivermaps.example/help/privacy.html")
            args.putString("TITLE", "PRIVACY")
            args.putBoolean("SHOW_BACK_BUTTON", true)
            EventBus.getDefault().post(CloseDrawer())
            EventBus.getDefault().post(LaunchFragment(WebviewFragment::class, args, false))
        }

        rateUs = view.findViewById(R.id.rateUs)
        rateUs.setLeftImage(R.drawable.star)
        rateUs.setInfo(getString(R.string.rateus))
        rateUs.setOnClickListener {
            // With a null mainActivity the package part becomes the text "null", so the store link
            // has no real package id.
            val uri: Uri = Uri.parse("market://details?id=" + mainActivity?.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                // If no app can handle the market URI, the exception is caught and the tap does
                // nothing.
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {

            }
        }


        drawerHeaderSection = view.findViewById(R.id.drawerHeader)
        drawerHeaderSection.setOnClickListener {
            // A logged-out user gets no response from tapping the header.
            if (UserSession.isLoggedIn()) {
                EventBus.getDefault().post(CloseDrawer())
                EventBus.getDefault().post(LaunchFragment(ProfileFragment::class, null, false))
            }
        }

        versionString = view.findViewById(R.id.app_version)

        val appInfo = AppInfo(requireContext())
        val appVersionString = getString(R.string.about_str_app_version)
        // The localized format string receives versionName and then versionCode, in that order, as
        // its arguments.
        val appVersion = String.format(appVersionString, appInfo.versionName, appInfo.versionCode)
        versionString.text = appVersion

        prefs = PrefManager(requireContext())


    }

    /**
     * When no user is logged in this changes nothing, so the header keeps whatever text and
     * listener it already had.
     */
    private fun setupHeaderPanel() {
        if (UserSession.isLoggedIn()) {
            userName = view!!.findViewById(R.id.email)

            val user = UserSession.getUserEmail()
            // A null email leaves the previous text in place instead of clearing it.
            if (user != null) {
                userName.text = user
            }

            editProfile.setOnClickListener {
                EventBus.getDefault().post(CloseDrawer())
                EventBus.getDefault().post(LaunchFragment(ProfileFragment::class, null, false))
            }
        }
    }

    /**
     * Both branches set visibility, so calling this again after a LoginEvent shows or hides the
     * row to match the session.
     */
    private fun setupAccountRow() {
        if (UserSession.isLoggedIn()) {
            account.visibility = View.VISIBLE
            account = view!!.findViewById(R.id.account)
            account.setLeftImage(R.drawable.profile)
            account.setInfo(getString(R.string.profile))
            account.setOnClickListener {
                EventBus.getDefault().post(CloseDrawer())
                EventBus.getDefault().post(LaunchFragment(ProfileFragment::class, null, false))
            }
        } else {
            account.visibility = View.GONE
        }

    }


    /**
     * Runs on the main thread and re-runs both login-dependent setups so the drawer matches the
     * new session without being recreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        MainScope().launch {
            setupHeaderPanel()
            setupAccountRow()
        }
    }

    private fun setupSettingsList(){
        val childList = requireContext()
        // The group titles follow the key iteration order of SettingsListData.getItems(), and the same
        // map supplies each group's children.
        val titleList = SettingsListData.getItems().keys.toList()
        val adapter = SettingsExpandableListAdapter(childList,titleList,SettingsListData.getItems())
        settingsList.setAdapter(adapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetupStickyAddress) {
        // Turning the feature on needs overlay permission; turning it off always just clears the
        // flag.
        if (event.isEnabled) {
            if (StickyStopInfoService.checkIfPermissionGranted()) {
                // Overlay permission already granted, turn the feature ON
                prefs.setShowStickyOnMapFlag(true)
            } else {
                // Ask the user for the overlay permission first
                requestOverlayPermission()
            }
        } else {
            // Turn the feature off if toggled off
            prefs.setShowStickyOnMapFlag(false)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetupBackgroundLocation) {

        if (event.isEnabled) {
            // Both permissions have to be granted; if either is missing the explanatory alert is
            // shown, and when both are held nothing happens.
            val isLocationGranted = permmisionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            // Below Android Q, activity recognition is not a runtime permission, so it counts as
            // granted.
            val isActivityRecognitionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permmisionManager.isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
            } else {
                true
            }
            if (!isLocationGranted || !isActivityRecognitionGranted) {
                showBackgroundLocationAlert()
            }
        }

    }

    private fun requestOverlayPermission() {
        // When overlays are already allowed no screen is opened and the flag stays unchanged.
        if (!Settings.canDrawOverlays(context)) {
            val myIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity?.packageName))
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            // Request code 123 must match the check in onActivityResult.
            startActivityForResult(myIntent, 123)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored; the permission is checked again directly, so the flag is set
        // only if the user actually granted overlay access.
        if (requestCode == 123 && StickyStopInfoService.checkIfPermissionGranted()) {
            prefs.setShowStickyOnMapFlag(true)
        }
    }

    private fun showBackgroundLocationAlert(){
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle("Info")
        alertDialogBuilder.setMessage("Background location data is collected for trip tracking. Permissions will be requested. If denied, they can be adjusted in system settings.")
        alertDialogBuilder.setPositiveButton("OK") { dialog, which ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Activity recognition is requested only on Q and above; on older versions only
                // fine location is requested.
                permmisionManager.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION))
            } else {
                permmisionManager.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
        // Cancel only dismisses the dialog and requests no permissions.
        alertDialogBuilder.setNegativeButton("Cancel") { dialog, which ->
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}
