/*
 * Hosts a stack of child fragments in the panel container and switches between them on request.
 * launchFragment packs the class, tag and optional arguments into a Message. The handler processes
 * that message later on the creating thread's looper, instantiating the class only if no child
 * with that tag exists. Each launch goes onto the child back stack, which handleBack pops while
 * more than one entry remains. EventBus subscribers open the route stop fragment, or apply a new
 * peek height to the behaviour supplied through setBottomSheetBehaviour.
 */
package ai.beans.isp.fragment.maps.overlays

import ai.beans.common.location.LocationHolder
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.events.FixPanelHeight
import ai.beans.isp.events.ShowRoutesPanel
import ai.beans.isp.fragment.maps.overlays.overlayFragments.RouteStopFragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PanelRootFragment : BeansFragment() {

    private lateinit var locationHolder: LocationHolder
    /**
     * Message code the handler acts on; any message with another what value falls through and
     * returns false.
     */
    var FRAGMENT_LAUNCH = 123
    /**
     * The handler is bound to the looper of the thread that constructs the fragment.
     * Looper.myLooper() returns null on a thread without one, and the !! then throws, so the
     * fragment must be created on a looper thread such as the main thread.
     */
    var handler = Handler(
        Looper.myLooper()!!,
        Handler.Callback { msg ->
            var isHandled = false
            if (msg.what == FRAGMENT_LAUNCH) {
                val bundle = msg.data
                // These keys must match those written in launchFragment. getBundle returns null
                // when no arguments were passed, and the new instance then gets null arguments.
                val fragmentClass = bundle?.getSerializable("FRAGMENT_CLASS") as Class<*>
                val fragmentTag = bundle.getSerializable("FRAGMENT_TAG") as String
                val fragmentBundle = bundle.getBundle("FRAGMENT_BUNDLE")

                // A duplicate tag is a no-op: if RouteStopFragment is launched twice while the
                // first copy is still in the child manager, only one is added and the message
                // reports unhandled.
                val fragment: Fragment? = childFragmentManager.findFragmentByTag(fragmentTag)
                if (fragment == null) {
                    // get the target fragment
                    val instance: Fragment = fragmentClass.newInstance() as BeansFragment

                    // set the arguments
                    instance.arguments = fragmentBundle

                    // commit the fragment
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    // The first launch adds into the empty container; later launches replace the
                    // current child, which stays restorable through the back stack.
                    if (childFragmentManager.backStackEntryCount == 0) {
                        fragmentTransaction.add(
                            R.id.panelcontainer,
                            instance,
                            fragmentTag
                        )
                    } else {
                        fragmentTransaction.replace(
                            R.id.panelcontainer,
                            instance,
                            fragmentTag
                        )
                    }
                    // Every launch, including the first, is recorded, so the entry count equals
                    // the number of fragments launched.
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                    isHandled = true
                }
            }
            isHandled
        }
    )


    override fun setTitle() {
        //NOP
    }

    override fun setScreenName() {
        //NOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationHolder = ViewModelProviders.of(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        ).get(
            LocationHolder::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.root_panel_fragment, container, false)
    }

    override fun handleBottomBarVisibility(): Boolean {
        return false
    }

    override fun handleBack(): Boolean {
        // With two launches the count is 2, so back pops to the first fragment and returns true.
        // At a count of 1 it returns false, leaving the first fragment in place for the caller to
        // handle back.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
            return true
        } else
            return false
    }

    fun launchFragment(
        klass: Class<*>,
        tag: String,
        bundleForFragment: Bundle? = null
    ) {
        val bundle = Bundle()
        bundle.putSerializable("FRAGMENT_CLASS", klass)
        bundle.putSerializable("FRAGMENT_TAG", tag)
        if (bundleForFragment != null) {
            bundle.putBundle("FRAGMENT_BUNDLE", bundleForFragment)
        }

        // Going through the handler defers the transaction to a later pass of the looper instead
        // of committing inside the caller's call stack.
        val message = Message.obtain()
        message.what = FRAGMENT_LAUNCH
        message.data = bundle
        handler.sendMessage(message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowRoutesPanel) {
        val scope = MainScope()
        scope.launch {
            // Using the simple class name as the tag means repeated ShowRoutesPanel events do not
            // stack copies while one is present.
            launchFragment(
                RouteStopFragment::class.java,
                RouteStopFragment::class.simpleName!!
            )
        }
    }

    fun findFragmentByTag(tag: String?): BeansFragment? {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        // Returns null both when no child has the tag and when the matching child is not a
        // BeansFragment.
        return if (fragment != null && fragment is BeansFragment) fragment else null
    }


    /**
     * Null until setBottomSheetBehaviour is called; FixPanelHeight events that arrive earlier
     * change nothing because of the safe calls.
     */
    var behaviour: BottomSheetBehavior<View>? = null

    fun setBottomSheetBehaviour(bottomSheetBehavior: BottomSheetBehavior<View>?){
        this.behaviour = bottomSheetBehavior
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FixPanelHeight) {
        val scope = MainScope()
        scope.launch {
            // The peek height is set before collapsing, so the sheet settles at the new height;
            // for example, an event height of 300 leaves a 300 px strip showing.
            behaviour?.peekHeight = event.height
            behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
