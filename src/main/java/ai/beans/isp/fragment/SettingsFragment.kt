/*
 * Builds the settings screen: it inflates the layout through view binding and copies each stored
 * preference onto its switch or radio button. Only after that does it attach listeners, which
 * write changes back to PrefManager, ApplicationPrefs or AppCompatDelegate. Because the restore
 * step runs before the listeners exist, opening the screen does not post events, apply a locale or
 * write preferences. Route name, date and the print and save buttons are refreshed from
 * RouteInfoHolder whenever the activity-scoped RouteStopsViewModel reports new route data. The
 * overlay-permission and background-location flows return through onActivityResult and
 * onRequestPermissionsResult, which set their switches again.
 */
package ai.beans.isp.fragment

import ai.beans.common.UserSession.UserSession
import ai.beans.common.application.AppInfo
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.web.WebviewFragment
import ai.beans.common.widgets.InfoRow
import ai.beans.isp.R
import ai.beans.isp.application.ApplicationPrefs
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.databinding.FragmentSettingsBinding
import ai.beans.isp.events.HideRoutePath
import ai.beans.isp.events.LaunchFragment
import ai.beans.isp.events.ShowRoutePath
import ai.beans.isp.fragment.help.HelpFragment
import ai.beans.isp.fragment.maps.OfflineRegionSelectionFragment
import ai.beans.isp.fragment.profile.ProfileFragment
import ai.beans.isp.stickyStopInfo.StickyStopInfoService
import ai.beans.isp.utils.MapMarkerBitmapCache
import ai.beans.isp.utils.PrefManager

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class SettingsFragment : BeansFragment(){

    /**
     * Set in setupVersionString, not in the binding block of onCreateView, to the formatted
     * version name and code.
     */
    lateinit var versionString: TextView
    /**
     * Obtained from the activity's ViewModel store, so any other fragment of the same activity
     * that asks for it gets the same instance; its routeDate and hasNewRoutesData feed
     * renderRouteInfo.
     */
    lateinit var routeStopsViewModel: RouteStopsViewModel

    private lateinit var pinColorToggleGroup: MaterialButtonToggleGroup
    private lateinit var statusPinButton: MaterialButton
    private lateinit var sidPinButton: MaterialButton
    private lateinit var priorityPinButton: MaterialButton
    private lateinit var hideStopsSwitch: Switch
    private lateinit var sidOnMarkersSwitch: Switch
    private lateinit var addressOnMarkersSwitch: Switch
    private lateinit var hideRoutePathSwitch: Switch
    private lateinit var proofsSwitch: Switch
    private lateinit var showStickyOnMap: Switch
    private lateinit var customMarkersSwitch: Switch
    private lateinit var metricSystemSwitch: Switch
    private lateinit var enableDarkModeSwitch: Switch
    private lateinit var enableBackgroundLocation: Switch
    private lateinit var hereMapsButton: RadioButton
    private lateinit var googleMapsButton: RadioButton
    private lateinit var osmMapsButton: RadioButton
    private lateinit var useStopAddressNavigateSwitch: Switch
    private lateinit var enableAutoNextStop: Switch
    private lateinit var refreshRouteButton: Button
    private lateinit var printRouteButton: Button
    private lateinit var saveRouteButton: Button
    private lateinit var englishSettingBtn: RadioButton
    private lateinit var spanishSettingBtn: RadioButton
    private lateinit var portugueseSettingBtn: RadioButton
    private lateinit var chineseSettingBtn: RadioButton

    /**
     * These InfoRow fields are bound inside their own setup methods rather than in onCreateView's
     * binding block.
     */
    private lateinit var account: InfoRow
    private lateinit var rateUs: InfoRow
    private lateinit var terms: InfoRow
    private lateinit var privacy: InfoRow
    private lateinit var help: InfoRow

    /**
     * Filled and shown or hidden by renderRouteInfo; when there is no route, routeName holds the
     * not-on-route message instead of a name.
     */
    private lateinit var routeName: TextView
    private lateinit var routeDate: TextView
    private lateinit var routeNameLabel: TextView
    private lateinit var routeDateLabel: TextView

    /**
     * Visible only while the OSM provider is selected; setupMapsSectionSettings sets it at start
     * and on each provider change.
     */
    private lateinit var offlineMapsDownloadBtn: Button

    private lateinit var binding: FragmentSettingsBinding

    /**
     * Created in onCreate, so it exists before onCreateView reads every stored flag from it.
     */
    private lateinit var prefs:PrefManager

    /**
     * Sent with the overlay-permission screen and matched in onActivityResult, so only that return
     * checks the sticky-card permission again.
     */
    var REQUEST_DRAW_OVER_OTHER_APP_PERMISSION = 123

    /**
     * Prepares prefs and the view model before any view exists; the !! on activity and on the
     * application instance throw if either is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PrefManager(context)
        val app = IspApplication.instance
        routeStopsViewModel = ViewModelProviders.of(activity!!, ViewModelProvider.AndroidViewModelFactory(app!!)).get(RouteStopsViewModel::class.java)
    }


    /**
     * Runs in three phases whose order matters: bind every view field, copy stored values onto the
     * widgets while no listeners are attached, then install listeners. If the last two were
     * swapped, the restore writes would fire the listeners, for example posting route-path events
     * or applying the locale again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        //inflating using view binding feature
        binding = FragmentSettingsBinding.inflate(layoutInflater)

        //setting all the variables and ui elements
        pinColorToggleGroup = binding.pinColorToggleGroup
        statusPinButton = binding.statusButton
        sidPinButton = binding.sidButton
        priorityPinButton = binding.priorityButton
        hideStopsSwitch = binding.showMarkersSwitch
        sidOnMarkersSwitch = binding.showSIDOnMarkersSwitch
        addressOnMarkersSwitch = binding.showAddressOnMarkersSwitch
        hideRoutePathSwitch = binding.hideRouthPathSwitch
        proofsSwitch = binding.forceDeliveryProofs
        refreshRouteButton = binding.refreshButton
        printRouteButton = binding.printRouteBtn
        saveRouteButton = binding.saveRouteBtn
        showStickyOnMap = binding.showStickyOnMap
        customMarkersSwitch = binding.showCustomMarkers
        metricSystemSwitch = binding.enableMetricSystem
        enableDarkModeSwitch = binding.enableDarkMode
        enableBackgroundLocation = binding.enableBackgroundLocation
        hereMapsButton = binding.enableHereMaps
        googleMapsButton = binding.enableGoogleMaps
        osmMapsButton = binding.enableOSMMaps
        offlineMapsDownloadBtn = binding.offlineMapsBtn
        useStopAddressNavigateSwitch = binding.useStopAddressNavigate
        englishSettingBtn = binding.englishSetting
        spanishSettingBtn = binding.spanishSetting
        portugueseSettingBtn = binding.portugueseSetting
        chineseSettingBtn = binding.chineseSetting
        routeName = binding.routeName
        routeDate = binding.routeDate
        routeNameLabel = binding.routeLabel
        routeDateLabel = binding.dateLabel
        enableAutoNextStop = binding.enableAutoNextStop

        //restoring the state of all the switches and the buttons on the UI of Settings Screen
        hideStopsSwitch.isChecked = !prefs.showCompletedStops()//inverse
        sidOnMarkersSwitch.isChecked = prefs.showSIDOnMarker()
        addressOnMarkersSwitch.isChecked = prefs.showAddressOnMarker()
        hideRoutePathSwitch.isChecked = prefs.hideRoutePath()
        //the sticky address card switch is on only if the user enabled the sticky view from settings
        // and the overlay permission is granted
        showStickyOnMap.isChecked = prefs.showStickyOnMap() && StickyStopInfoService.checkIfPermissionGranted()
        customMarkersSwitch.isChecked = prefs.showCustomMarkers()
        metricSystemSwitch.isChecked = prefs.getIsMetricSystem()
        enableDarkModeSwitch.isChecked = prefs.darkModeFlag
        proofsSwitch.isChecked = prefs.askForDeliveryProof()
        // The three provider buttons are restored one by one from their own flags; the listeners
        // in setupMapsSectionSettings uncheck the others only when the user changes one later.
        hereMapsButton.isChecked = prefs.isHereMapsEnabled
        googleMapsButton.isChecked = prefs.isGoogleMapsEnabled
        osmMapsButton.isChecked = prefs.isOSMMapsEnabled
        enableAutoNextStop.isChecked = prefs.isAutoNextStopEnabled()
        useStopAddressNavigateSwitch.isChecked = prefs.isStopAddressNavigateEnabled


        // Each setup call below attaches listeners to widgets whose state was set above;
        // setupBackgroundLocationSwitch and setupLanguageSettings also restore their own widgets
        // first.
        setupAccountRow()
        setupHideStopsSwitch()
        setupShowSIDUnderPinSwitch()
        setupShowAddressUnderPinSwitch()
        setupHideRoutePathSwitch()
        setupStickyAddressSwitch()
        setupProofSwitch()
        setupCustomMarkersSwitch()
        setupBackgroundLocationSwitch()
        setupDarkModeSwitch()
        setupMetricSystemSwitch()
        setupUseStopAddressNavigateSwitch()
        setupMapsSectionSettings()
        setupLanguageSettings()
        setupRefreshRouteButton()
        setupPrintRouteButton()
        setupSaveRouteButton()
        setupHelpRow()
        setupRateUsRow()
        setupPrivacyRow()
        setupTermsRow()
        setupVersionString()
        setAutoNextStopSwitch()
        // Restore runs before setPinColorToggle, and because those are click listeners, not
        // checked-change listeners, setting isChecked here stores nothing.
        restorePinColorToggle()
        setPinColorToggle()

        //setup is complete
        return binding.root
    }

    /**
     * Each click checks its own button, clears the other two and stores one of the three keys that
     * restorePinColorToggle reads back.
     */
    private fun setPinColorToggle(){
        statusPinButton.setOnClickListener{
            statusPinButton.isChecked = true
            sidPinButton.isChecked = false
            priorityPinButton.isChecked = false
            prefs.setPinColorFlag("status")
        }
        sidPinButton.setOnClickListener{
            statusPinButton.isChecked = false
            sidPinButton.isChecked = true
            priorityPinButton.isChecked = false
            prefs.setPinColorFlag("sid")
        }
        priorityPinButton.setOnClickListener{
            statusPinButton.isChecked = false
            sidPinButton.isChecked = false
            priorityPinButton.isChecked = true
            prefs.setPinColorFlag("priority")
        }
    }

    /**
     * A stored value other than the three keys matches no branch, so all three buttons keep the
     * state they had when the layout was inflated.
     */
    private fun restorePinColorToggle(){
        when(prefs.pinColorFlag){
            "status"->{
                statusPinButton.isChecked = true
                sidPinButton.isChecked = false
                priorityPinButton.isChecked = false
            }
            "sid"->{
                statusPinButton.isChecked = false
                sidPinButton.isChecked = true
                priorityPinButton.isChecked = false
            }
            "priority"->{
                statusPinButton.isChecked = false
                sidPinButton.isChecked = false
                priorityPinButton.isChecked = true
            }
        }
    }


    /**
     * Stores the inverse of the switch: checked, meaning hide, saves show-completed as false.
     */
    private fun setupHideStopsSwitch() {
        hideStopsSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                prefs.setShowCompletedStopsFlag(false)
            } else {
                prefs.setShowCompletedStopsFlag(true)
            }
        }
    }

    /**
     * The stored flag follows the switch state directly.
     */
    private fun setupShowSIDUnderPinSwitch() {
        sidOnMarkersSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                prefs.setShowSIDOnMarkersFlag(true)
            } else {
                prefs.setShowSIDOnMarkersFlag(false)
            }
        }
    }

    /**
     * The stored flag follows the switch state directly.
     */
    private fun setupShowAddressUnderPinSwitch() {
        addressOnMarkersSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                prefs.setShowAddressOnMarkersFlag(true)
            } else {
                prefs.setShowAddressOnMarkersFlag(false)
            }
        }
    }

    /**
     * Besides saving the flag, it posts HideRoutePath or ShowRoutePath on the default EventBus, so
     * subscribers learn of the change right away rather than on their next read of the preference.
     */
    private fun setupHideRoutePathSwitch() {
        hideRoutePathSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                prefs.setHideRoutePathFlag(true)
                EventBus.getDefault().post(HideRoutePath())
            } else {
                prefs.setHideRoutePathFlag(false)
                EventBus.getDefault().post(ShowRoutePath())
            }
        }
    }


    /**
     * Turning the switch on saves the flag only if the overlay permission is already held.
     * Otherwise it opens the system permission screen, and onActivityResult saves the flag later
     * if the permission was granted. Turning it off always clears the flag.
     */
    private fun setupStickyAddressSwitch() {
        showStickyOnMap.setOnCheckedChangeListener { buttonView: CompoundButton?, checked: Boolean ->
            if (checked) {
                if (StickyStopInfoService.checkIfPermissionGranted() == true) {
                    prefs.setShowStickyOnMapFlag(true)
                } else {
                    requestOverlayPermission()
                }
            } else {
                prefs.setShowStickyOnMapFlag(false)
            }
        }
    }

    /**
     * The stored delivery-proof flag follows the switch state directly.
     */
    private fun setupProofSwitch() {
        proofsSwitch.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            if (b) {
                prefs.setDeliveryProofFlag(true)
            } else {
                prefs.setDeliveryProofFlag(false)
            }
        }
    }

    /**
     * The stored custom-marker flag follows the switch state directly.
     */
    private fun setupCustomMarkersSwitch() {
        customMarkersSwitch.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            if (b) {
                prefs.setShowCustomMarkers(true)
            } else {
                prefs.setShowCustomMarkers(false)
            }
        }
    }

    /**
     * The stored unit-system flag follows the switch state directly.
     */
    private fun setupMetricSystemSwitch() {
        metricSystemSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                prefs.setEnableMetricSystem(true)
            } else {
                prefs.setEnableMetricSystem(false)
            }
        }
    }

    /**
     * Clears the shared marker bitmap cache before switching modes so markers are built again
     * under the new mode. Off selects MODE_NIGHT_FOLLOW_SYSTEM, not a forced light mode, so the
     * device setting still decides.
     */
    private fun setupDarkModeSwitch() {
        enableDarkModeSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            MapMarkerBitmapCache.bitmapHashMap.clear()
            if (isChecked) {
                prefs.setNightModeFlag(true)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                prefs.setNightModeFlag(false)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }

    /**
     * Each click starts a new coroutine from MainScope, which runs on the main dispatcher, to call
     * refreshRoute.
     */
    private fun setupRefreshRouteButton() {
        refreshRouteButton.setOnClickListener {
            MainScope().launch {
                refreshRoute()
            }
        }
    }

    /**
     * Each click starts a new main-dispatcher coroutine that calls printRoute.
     */
    private fun setupPrintRouteButton() {
        printRouteButton.setOnClickListener {
            MainScope().launch {
                printRoute()
            }
        }
    }


    /**
     * Each click starts a new main-dispatcher coroutine that calls saveRoute.
     */
    private fun setupSaveRouteButton() {
        saveRouteButton.setOnClickListener {
            MainScope().launch {
                saveRoute()
            }
        }
    }

    /**
     * The switch starts on when either permission is held, but its listener asks for both.
     */
    private fun setupBackgroundLocationSwitch() {
        val locationAllowed = permmisionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        // ACTIVITY_RECOGNITION is a runtime permission only from API 29, so below that it counts
        // as granted. Example: on API 28 with no fine location, the or gives true and the switch
        // starts on.
        val activityRecognitionAllowed = if (Build.VERSION.SDK_INT < 29) true else permmisionManager.isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
        enableBackgroundLocation.isChecked = locationAllowed.or(activityRecognitionAllowed)
        // The alert appears when the switch is turned on unless both permissions are held.
        // Both permissions are read again each time the switch changes.
        enableBackgroundLocation.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            val locationNowAllowed = permmisionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            val activityRecognitionNowAllowed = if (Build.VERSION.SDK_INT < 29) true else permmisionManager.isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
            // Turning the switch off does nothing here; only turning it on while a permission is
            // missing leads to the alert.
            if (isChecked && !locationNowAllowed.and(activityRecognitionNowAllowed)) {
                showBackgroundLocationAlert()
            }
        }
    }

    /**
     * Keeps the three provider buttons exclusive by hand: checking one stores it and unchecks the
     * others, and their own listeners then store false because a provider is still checked. A tap
     * cannot uncheck a radio button, so the guards act only on unchecks from code that would leave
     * none selected.
     */
    private fun setupMapsSectionSettings() {
        hereMapsButton.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            if (checked) {
                prefs.enableHereMaps(true)
                googleMapsButton.isChecked = false
                osmMapsButton.isChecked = false
                // The offline download button is shown for OSM only, so choosing Here or Google
                // hides it.
                offlineMapsDownloadBtn.visibility = View.GONE
            } else {
                if (!googleMapsButton.isChecked && !osmMapsButton.isChecked) {
                    //if no other map provider is selected, keep this one checked
                    hereMapsButton.isChecked = true
                    return@setOnCheckedChangeListener
                }
                prefs.enableHereMaps(false)
            }
        }
        googleMapsButton.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            if (checked) {
                prefs.enableGoogleMaps(true)
                hereMapsButton.isChecked = false
                osmMapsButton.isChecked = false
                offlineMapsDownloadBtn.visibility = View.GONE
            } else {
                // Example: with Here checked, the user checks Google; Google's listener sets Here
                // to false, and Here's listener sees Google already checked, skips its guard and
                // stores Here as false.
                if (!hereMapsButton.isChecked && !osmMapsButton.isChecked) {
                    //if no other map provider is selected, keep this one checked
                    googleMapsButton.isChecked = true
                    return@setOnCheckedChangeListener
                }
                prefs.enableGoogleMaps(false)
            }
        }
        osmMapsButton.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            if (checked) {
                prefs.enableOSMMaps(true)
                hereMapsButton.isChecked = false
                googleMapsButton.isChecked = false
                offlineMapsDownloadBtn.visibility = View.VISIBLE
            } else {
                if (!googleMapsButton.isChecked && !hereMapsButton.isChecked) {
                    //if no other map provider is selected, keep this one checked
                    osmMapsButton.isChecked = true
                    return@setOnCheckedChangeListener
                }
                prefs.enableOSMMaps(false)
            }
        }
        // Sets the button's starting visibility from the stored provider, because the listeners
        // above run only on later changes.
        if (prefs.isOSMMapsEnabled == true) {
            offlineMapsDownloadBtn.visibility = View.VISIBLE
        } else {
            offlineMapsDownloadBtn.visibility = View.GONE
        }

        // Uses the main activity's launcher directly instead of an EventBus post; if mainActivity
        // is null, the click does nothing.
        offlineMapsDownloadBtn.setOnClickListener {
            (mainActivity)?.launchFragment(
                    fragmentClass = OfflineRegionSelectionFragment::class.java
            )
        }
    }

    /**
     * Called from the hasNewRoutesData observer. A non-null route id shows name, date and both
     * labels, though the name may still be null and then shows as empty text. With no route, the
     * name field holds the not-on-route string and the rest is hidden.
     */
    private fun renderRouteInfo() {
        val routeID = RouteInfoHolder.get()?.list_route_id
        val routeName = RouteInfoHolder.get()?.name
        if (routeID != null) {
            this.routeName.text = routeName
            routeDate.text = routeStopsViewModel.routeDate
            this.routeName.visibility = View.VISIBLE
            routeDate.visibility = View.VISIBLE
            routeNameLabel.visibility = View.VISIBLE
            routeDateLabel.visibility = View.VISIBLE
        } else {

            this.routeName.text = getString(R.string.not_on_route)
            this.routeName.visibility = View.VISIBLE
            routeDate.visibility = View.GONE
            routeNameLabel.visibility = View.GONE
            routeDateLabel.visibility = View.GONE

        }
        // Print and save buttons follow RouteInfoHolder's own flags, whether or not a route is
        // loaded.
        if (RouteInfoHolder.isRoutePrintingEnabled()) printRouteButton.visibility = View.VISIBLE else printRouteButton.visibility = View.GONE
        if (RouteInfoHolder.isRouteSavingEnabled()) saveRouteButton.visibility = View.VISIBLE else saveRouteButton.visibility = View.GONE
    }

    /**
     * The profile row appears only for a logged-in session, and this is checked only when the view
     * is created.
     */
    private fun setupAccountRow() {
        account = binding.account
        if (UserSession.isLoggedIn()) {
            account.visibility = View.VISIBLE
            account.setLeftImage(R.drawable.profile)
            account.setInfo(getString(R.string.profile))
            account.setOnClickListener {
                EventBus.getDefault().post(LaunchFragment(ProfileFragment::class, null, false))
            }
        } else {
            account.visibility = View.GONE
        }
    }

    /**
     * Opens this package's store listing through the market: scheme; if no app handles it, the
     * ActivityNotFoundException is swallowed and the tap has no visible effect.
     */
    private fun setupRateUsRow() {
        rateUs = binding.rateUs
        rateUs.setLeftImage(R.drawable.star)
        rateUs.setInfo(getString(R.string.rateus))
        rateUs.setOnClickListener {
            val uri = Uri.parse("market://details?id=" + mainActivity?.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Passes the page address and title to WebviewFragment under the URL and TITLE bundle keys.
     */
    private fun setupPrivacyRow() {
        privacy = binding.privacy
        privacy.setLeftImage(R.drawable.privacy)
        privacy.setInfo(getString(R.string.privacy))
        privacy.setOnClickListener {
            val b = Bundle()
            b.putString("URL", "https://www.sample-company.example/help/privacy.html")
            b.putString("TITLE", "PRIVACY")
            EventBus.getDefault().post(LaunchFragment(WebviewFragment::class, b, false))
        }
    }

    /**
     * Uses the same URL and TITLE bundle keys as the privacy row.
     */
    private fun setupTermsRow() {
        terms = binding.terms
        terms.setLeftImage(R.drawable.contract)
        terms.setInfo(getString(R.string.terms))
        terms.setOnClickListener {
            val b = Bundle()
            b.putString("URL", "https://www.sample-company.example/help/terms.html")
            b.putString("TITLE", "TERMS OF SERVICE")
            EventBus.getDefault().post(LaunchFragment(WebviewFragment::class, b, false))
        }
    }

    /**
     * The help screen opens with no arguments.
     */
    private fun setupHelpRow() {
        help = binding.help
        help.setLeftImage(R.drawable.help)
        help.setInfo(getString(R.string.help))
        help.setOnClickListener {
            EventBus.getDefault().post(LaunchFragment(HelpFragment::class, null, false))
        }
    }

    /**
     * The version resource is a format string filled with the version name first and the version
     * code second; context!! throws if the fragment is detached.
     */
    private fun setupVersionString() {
        versionString = binding.appVersion
        val appInfo = AppInfo(context!!)
        val rawVersionName = getString(R.string.about_str_app_version)
        val versionName = String.format(rawVersionName, appInfo.versionName, appInfo.versionCode)
        versionString.text = versionName
    }

    /**
     * Opens the system overlay-permission screen for this package only if drawing overlays is not
     * already allowed; otherwise nothing starts and no result comes back. The two flags keep that
     * screen out of recents and off the back stack once it is left.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestOverlayPermission() {
        if (!Settings.canDrawOverlays(context)) {
            val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity?.packageName)
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivityForResult(intent, REQUEST_DRAW_OVER_OTHER_APP_PERMISSION)
        }
    }

    /**
     * Observes with the view's lifecycle so the observer ends with the view; LiveData also sends a
     * value it already holds when observing starts, so in that case the route section is filled as
     * the screen opens.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        routeStopsViewModel.hasNewRoutesData.observe(viewLifecycleOwner, Observer { haveNewRoutes: Boolean? ->
            renderRouteInfo()
        })
    }

    /**
     * Only the overlay request code is handled. If the permission is now held, the flag is saved
     * and the switch is set from it; if not, nothing is written.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DRAW_OVER_OTHER_APP_PERMISSION) {
            if (StickyStopInfoService.checkIfPermissionGranted() == true) {
                prefs.setShowStickyOnMapFlag(true)
                showStickyOnMap.isChecked = prefs.showStickyOnMap()
            }
        }
    }

    /**
     * Ignores requestCode and reads both permissions again after any permission result, turning
     * the switch on if either is held. The change listener fires only when the value really
     * changes, so a switch that is already on does not bring the alert back.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val locationAllowed = permmisionManager.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val activityRecognitionAllowed = if (Build.VERSION.SDK_INT < 29) true else permmisionManager.isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)
        if (locationAllowed or activityRecognitionAllowed) {
            enableBackgroundLocation.isChecked = true
        } else {
            enableBackgroundLocation.isChecked = false
        }
    }

    /**
     * The settings string serves as the screen name passed to the base class here and as the
     * toolbar title in setTitle.
     */
    override fun setScreenName() {
        setScreenName(getString(R.string.settings))
    }

    override fun setTitle() {
        getToolbar()?.title?.setText(getString(R.string.settings))
    }

    /**
     * OK asks for fine location plus activity recognition on API 29 and later, and for fine
     * location alone below that; the answer comes to onRequestPermissionsResult. Cancel turns the
     * switch back off, which the switch listener ignores.
     */
    private fun showBackgroundLocationAlert() {
        val alertBuilder = AlertDialog.Builder(requireContext())
        alertBuilder.setTitle(getString(R.string.info))
        alertBuilder.setMessage(getString(R.string.background_location_request))
        alertBuilder.setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, which: Int ->
            if (Build.VERSION.SDK_INT >= 29) {
                permmisionManager.requestPermissions(
                        arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACTIVITY_RECOGNITION
                        )
                )
            } else {
                permmisionManager.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
        alertBuilder.setNegativeButton(android.R.string.cancel) { _: DialogInterface?, whichButton: Int ->
            enableBackgroundLocation.isChecked = false
        }
        alertBuilder.create().show()
    }

    /**
     * Stores the switch state directly; its starting value was set in onCreateView.
     */
    private fun setupUseStopAddressNavigateSwitch() {
        useStopAddressNavigateSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            prefs.enableStopAddressNavigate(isChecked)
        }
    }


    /**
     * Preselects the button for the stored locale before any listener exists, so opening the
     * screen does not call setAppLocale. A stored tag other than en, es, pt or zh leaves the
     * buttons as inflated.
     */
    private fun setupLanguageSettings(){

        val localeStr : String = ApplicationPrefs.getLocalePref()

        //preselecting one of the radio button for the language settings of the app
        if(localeStr == "en"){
            englishSettingBtn.isChecked = true
            spanishSettingBtn.isChecked = false
            portugueseSettingBtn.isChecked = false
            chineseSettingBtn.isChecked = false
        }
        if(localeStr == "es"){
            englishSettingBtn.isChecked = false
            spanishSettingBtn.isChecked = true
            portugueseSettingBtn.isChecked = false
            chineseSettingBtn.isChecked = false
        }
        if(localeStr == "pt"){
            englishSettingBtn.isChecked = false
            spanishSettingBtn.isChecked = false
            portugueseSettingBtn.isChecked = true
            chineseSettingBtn.isChecked = false
        }
        if(localeStr == "zh"){
            englishSettingBtn.isChecked = false
            spanishSettingBtn.isChecked = false
            portugueseSettingBtn.isChecked = false
            chineseSettingBtn.isChecked = true
        }

        //English button selection change
        englishSettingBtn.setOnCheckedChangeListener{_: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                ApplicationPrefs.setLocalePref("en")
                setAppLocale("en")
                englishSettingBtn.isChecked = true
                spanishSettingBtn.isChecked = false
                portugueseSettingBtn.isChecked = false
                chineseSettingBtn.isChecked = false
            }
        }

        //Spanish button selection change
        spanishSettingBtn.setOnCheckedChangeListener{_: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                ApplicationPrefs.setLocalePref("es")
                setAppLocale("es")
                englishSettingBtn.isChecked = false
                spanishSettingBtn.isChecked = true
                portugueseSettingBtn.isChecked = false
                chineseSettingBtn.isChecked = false
            }
        }

        //Portuguese button selection change
        portugueseSettingBtn.setOnCheckedChangeListener{_: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                ApplicationPrefs.setLocalePref("pt")
                setAppLocale("pt")
                englishSettingBtn.isChecked = false
                spanishSettingBtn.isChecked = false
                portugueseSettingBtn.isChecked = true
                chineseSettingBtn.isChecked = false
            }
        }

        //Chinese button selection change
        chineseSettingBtn.setOnCheckedChangeListener{_: CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                ApplicationPrefs.setLocalePref("zh")
                setAppLocale("zh")
                englishSettingBtn.isChecked = false
                spanishSettingBtn.isChecked = false
                portugueseSettingBtn.isChecked = false
                chineseSettingBtn.isChecked = true
            }
        }
    }

    /**
     * Shows the restart notice first, then gives AppCompatDelegate a one-tag locale list, which it
     * applies to the app's activities.
     */
    private fun setAppLocale(localeTag: String) {
        Toast.makeText(context, getString(R.string.app_will_restart), Toast.LENGTH_SHORT).show()
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(localeTag)
        AppCompatDelegate.setApplicationLocales(appLocale)

    }

    /**
     * Stores the switch state; its starting value was set in onCreateView before this listener was
     * attached.
     */
    private fun setAutoNextStopSwitch(){
        enableAutoNextStop.setOnCheckedChangeListener{_:CompoundButton?, isChecked: Boolean ->
            if(isChecked){
                prefs.enableAutoNextStop(true)
            }else{
                prefs.enableAutoNextStop(false)
            }
        }
    }

}
