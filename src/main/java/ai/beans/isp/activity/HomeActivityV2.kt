/*
 * Runs the session flow: a sign-in screen while signed out and, once signed in, tab roots kept
 * alive side by side and shown or hidden as the bottom bar changes. The drawer fragment survives
 * every reset. resetTabs and showLogin move between the two states and flip signedIn, which
 * together with the deep-link flag decides when AssigneeDeepLinkObserver runs. EventBus events
 * from other screens drive sign-in, sign-out, tab switches, the drawer and route refreshes, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package ai.beans.isp.activity

import ai.beans.common.LoginEvent
import ai.beans.common.UserSession.UserSession
import ai.beans.common.login.LoginFragment
import ai.beans.common.networking.ApiError
import ai.beans.common.ui.core.BeansActivity
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.ui.core.RootFragment
import ai.beans.common.utils.MultiStateObserver
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.AppLinkDataViewModel
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.databinding.ActivityMainV2Binding
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.deeplinks.DeepLinkRouter
import ai.beans.isp.events.AssigneeCodeSetupComplete
import ai.beans.isp.events.CloseDrawer
import ai.beans.isp.events.GetAllStopsFromServer
import ai.beans.isp.events.LaunchFragment
import ai.beans.isp.events.Logout
import ai.beans.isp.events.SwitchTabs
import ai.beans.isp.events.ToggleDrawer
import ai.beans.isp.utils.DriverLocationListener
import android.Manifest
import android.content.Intent
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.stickyStopInfo.StickyStopInfoService
import com.google.gson.Gson
import ai.beans.isp.fragment.dispatch.DispatchWebView
import ai.beans.isp.fragment.drawer.DrawerFragment
import ai.beans.isp.fragment.linkISP.LinkISPFragment
import ai.beans.isp.geofencing.GeoFenceHelper
import ai.beans.isp.fragment.maps.FullRouteMapFragment
import ai.beans.isp.fragment.routeStopsFragment.FullRouteListFragment
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: a bottom bar of tabs, each a RootFragment holding that tab's screens, and the
 * drawer. A driver who is not signed in sees the sign-in screen first.
 */
class HomeActivityV2 : BeansActivity() {
    lateinit var binding: ActivityMainV2Binding
    /**
     * Also the tag of the current tab's RootFragment, since showTab adds each root under its tab
     * id as a string.
     */
    var currentSelectedRootFragmentId: Int = R.id.tab_route_list
    var deepLinkHolder: AppLinkDataViewModel? = null
    /**
     * Set to false by showLogin and true by resetTabs; it is one of the two states the invite-link
     * observer waits on.
     */
    private val signedIn = MutableLiveData<Boolean>()
    // As the map does: once the location permission is granted, the driver's location runs.
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.any { it }) DriverLocationListener.locationHolder?.setupService()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shared with AssigneeDeepLinkObserver through deepLinkHolder, which that observer reads
        // and clears.
        deepLinkHolder = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!))
            .get(AppLinkDataViewModel::class.java)
        // The route's view model follows this activity: it loads the stops and hears route refreshes while started.
        lifecycle.addObserver(ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!))
            .get(RouteStopsViewModel::class.java))

        // An invite link waits until the driver is signed in.
        val observer = Ref.ObjectRef<MultiStateObserver>()
        // The apply block runs before element is assigned, so the observer is built with an empty
        // Ref and reaches the MultiStateObserver through it only when it is later invoked.
        observer.element = MultiStateObserver().apply {
            stateIds = arrayListOf(DEEP_LINK_READY, SIGNED_IN)
            setObserverFor(this@HomeActivityV2, deepLinkHolder!!.hasNewDeepLink, DEEP_LINK_READY)
            setObserverFor(this@HomeActivityV2, signedIn, SIGNED_IN)
            multiStateIsReady.observe(this@HomeActivityV2, AssigneeDeepLinkObserver(observer, this@HomeActivityV2))
        }

        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            // Returning true marks the item as selected in the bar.
            true
        }
        EventBus.getDefault().register(this)
        // On recreation the fragment manager restores the drawer, the tabs or the sign-in screen
        // itself, so they are added only on a fresh start; the deep link is then read from the
        // launching intent.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.drawer_navigation_view, DrawerFragment(), DRAWER_TAG).commitNow()
            if (UserSession.isLoggedIn()) {
                resetTabs()
                MainScope().launch { refreshRouteData() }
            } else {
                showLogin()
            }
            DeepLinkRouter.processDeepLink(this, intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later getIntent calls see the newest link, not the one that first started
        // the activity.
        setIntent(intent)
        DeepLinkRouter.processDeepLink(this, intent)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun showLogin() {
        signedIn.value = false
        // Clearing the tabs also drops any earlier sign-in screen before a fresh one is added; the
        // bottom bar stays hidden while it shows.
        clearTabs()
        val args = Bundle()
        args.putBoolean("firebase_login", true)
        args.putInt("logo_drawable_id", R.drawable.profile)
        val login = LoginFragment()
        login.arguments = args
        supportFragmentManager.beginTransaction().replace(R.id.rootFragmentContainer, login, LOGIN_TAG).commitNow()
        hideBottomBar(true)
    }

    /** Drops every tab's screens and opens the first tab anew. */
    fun resetTabs() {
        signedIn.value = true
        DriverLocationListener.setup(this)
        // Asked each time the tabs reset; the grant callback starts the location service if either
        // permission is given.
        locationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        clearTabs()
        hideBottomBar(false)
        // Selecting the item keeps the bar in step; if the bar's listener already added the root,
        // the explicit showTab finds it by its tag, so each tab has only one root.
        binding.bottomNavigationView.selectedItemId = R.id.tab_route_list
        showTab(R.id.tab_route_list)
        // A driver with no team meets the team-code wall first.
        if (UserSession.getUserGroupId().isNullOrEmpty()) launchFragment(LinkISPFragment::class.java)
    }

    private fun clearTabs() {
        val transaction = supportFragmentManager.beginTransaction()
        // Removes tab roots, the sign-in screen and any dialog fragments, keeping only the drawer.
        supportFragmentManager.fragments.filter { it.tag != DRAWER_TAG }.forEach { transaction.remove(it) }
        transaction.commitNow()
    }

    private fun showTab(tabId: Int) {
        currentSelectedRootFragmentId = tabId
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every root, then shows or adds the chosen one in the same transaction, so each tab
        // keeps its own screens while hidden.
        supportFragmentManager.fragments.filterIsInstance<RootFragment>().forEach { transaction.hide(it) }
        val existing = supportFragmentManager.findFragmentByTag(tabId.toString())
        if (existing != null) {
            transaction.show(existing)
        } else {
            val root = RootFragment()
            // The root builds the tab's first screen from this class; the timesheet tab also gets
            // the arguments from DispatchWebView.timesheetArgs.
            root.arguments = Bundle().apply { putSerializable(RootFragment.FRAGMENT_CLASS, tabScreens[tabId])
                if (tabId == R.id.tab_timesheets) putBundle(RootFragment.FRAGMENT_DATA, DispatchWebView.timesheetArgs()) }
            transaction.add(R.id.rootFragmentContainer, root, tabId.toString())
        }
        transaction.commitNow()
    }

    private fun currentRootFragment(): RootFragment? =
        supportFragmentManager.findFragmentByTag(currentSelectedRootFragmentId.toString()) as RootFragment?

    override fun launchFragment(fragmentClass: Class<*>, bundle: Bundle?, asDialog: Boolean, addToBackStack: Boolean) {
        if (asDialog) {
            // A dialog is created by reflection through the class's no-argument constructor and
            // tagged by its class name; other screens go onto the current tab's root.
            val fragment = fragmentClass.newInstance() as BeansFragment
            fragment.arguments = bundle
            fragment.show(supportFragmentManager, fragmentClass.name)
        } else {
            currentRootFragment()?.launchFragment(fragmentClass, fragmentClass.name, bundle, addToBackStack)
        }
    }

    override fun hideBottomBar(hide: Boolean) {
        binding.bottomNavigationView.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun showNetworkErrorAlert(error: ApiError?) {
        // The message prefers the first server reason, then the error's own message, then the
        // generic network text; an error with no reasons and no message, or no error at all, shows
        // the network text.
        AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(error?.errorReasons?.firstOrNull() ?: error?.message ?: getString(R.string.network_error))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the drawer first, then lets the current tab pop its own screens; the default
        // back runs only when the tab reports nothing handled.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (currentRootFragment()?.handleBack() != true) {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // The sign-in screen is removed before resetTabs, so the tabs take its place in the
        // container.
        supportFragmentManager.findFragmentByTag(LOGIN_TAG)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        resetTabs()
        // The manager's start-up (route info, stops, refresh worker) runs for this session too.
        RouteStopsManager.startup()
        MainScope().launch { fetchRouteIfLoggedIn() }
    }

    /** Sign-out: the route and the push token go, then the sign-in screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Logout) {
        // The steps run in order in one coroutine on the main thread, so the session is cleared
        // and Firebase signed out only after clearRouteAndPushToken returns.
        MainScope().launch {
            clearRouteAndPushToken()
            UserSession.clearSession()
            FirebaseAuth.getInstance().signOut()
            // The screens go once the main thread has run what they queued (a map resumed on the
            // way out queues its setup), so none of it finds its screen gone.
            Looper.myQueue().addIdleHandler { showLogin(); false }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LaunchFragment) {
        launchFragmentFromEvent(event, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SwitchTabs) {
        // Setting the selected item goes through the bar's listener to showTab, so the bar and the
        // visible tab stay in step.
        binding.bottomNavigationView.selectedItemId = event.tabId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ToggleDrawer) {
        // The same event opens a closed drawer and closes an open one.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            binding.drawerLayout.addDrawerListener(DrawerStateListener(this))
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /** Floats the stop's card over the external navigation app and fences the stop, whose entry notifies. */
    fun startStickyStopInfoService(stop: RouteStop) {
        // The stop travels as JSON under ROUTE_STOP, so the service rebuilds its own copy rather
        // than sharing this object.
        startService(Intent(this, StickyStopInfoService::class.java).putExtra("ROUTE_STOP", Gson().toJson(stop)))
        // A stop with no position starts the service but gets no geofence.
        stop.position?.let { GeoFenceHelper.createGeofence(stop.list_item_id, it, this) }
    }

    /** A screen that added or transferred stops asks for the route again when it closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GetAllStopsFromServer) {
        MainScope().launch { refreshRouteData() }
    }

    /** A linked team closes the team-code wall: the tabs open anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AssigneeCodeSetupComplete) {
        resetTabs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloseDrawer) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    companion object {
        private const val LOGIN_TAG = "login"
        private const val DRAWER_TAG = "drawer"
        /**
         * Ids under which the deep-link flag and signedIn are registered with the
         * MultiStateObserver.
         */
        private const val DEEP_LINK_READY = 1
        private const val SIGNED_IN = 2

        /** The first screen of each tab. */
        private val tabScreens = mapOf<Int, Class<*>>(R.id.tab_route_list to FullRouteListFragment::class.java,
            R.id.tab_action_map to FullRouteMapFragment::class.java, R.id.tab_timesheets to DispatchWebView::class.java)
    }
}
