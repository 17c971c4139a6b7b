package ai.beans.common.ui.core

import ai.beans.common.R
import ai.beans.common.databinding.RootFragmentBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * The root of one tab: it holds the tab's screens as a back stack, each over the one below it, the
 * first one given by its arguments (FRAGMENT_CLASS, FRAGMENT_DATA).
 */
class RootFragment : BeansFragment() {
    var currentActiveChildFragment: BeansFragment? = null

    override fun setTitle() {}

    override fun setScreenName() {}

    override fun handleBottomBarVisibility() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RootFragmentBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener { updateActiveChild() }
        val first = arguments?.getSerializable(FRAGMENT_CLASS) as Class<*>?
        if (first != null && childFragmentManager.fragments.isEmpty()) {
            launchFragment(first, first.name, arguments?.getBundle(FRAGMENT_DATA), false)
        } else {
            updateActiveChild()
        }
    }

    fun launchFragment(klass: Class<*>, tag: String?, bundle: Bundle?, addToBackStack: Boolean = true) {
        val fragment = klass.newInstance() as BeansFragment
        fragment.arguments = bundle
        val below = currentActiveChildFragment
        val transaction = childFragmentManager.beginTransaction()
        // A screen opened over another leaves it alive, hidden and paused with its state, until Back.
        if (addToBackStack && below != null) transaction.hide(below).setMaxLifecycle(below, Lifecycle.State.STARTED).add(R.id.root_fragment_container, fragment, tag)
        else transaction.replace(R.id.root_fragment_container, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag).commit() else transaction.commitNow()
        childFragmentManager.executePendingTransactions()
        currentActiveChildFragment = fragment
        if (!addToBackStack) updateActiveChild()
    }

    /** Back: the active screen first, then this tab's stack; false when nothing was left to do. */
    override fun handleBack(): Boolean {
        if (currentActiveChildFragment?.handleBack() == true) return true
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }

    fun clearStack() {
        childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun updateActiveChild() {
        currentActiveChildFragment = childFragmentManager.findFragmentById(R.id.root_fragment_container) as BeansFragment?
        currentActiveChildFragment?.let { child ->
            if (child.handleBottomBarVisibility()) mainActivity?.hideBottomBar(child.hideBottomBar())
        }
    }

    companion object {
        const val FRAGMENT_CLASS = "FRAGMENT_CLASS"
        const val FRAGMENT_DATA = "FRAGMENT_DATA"
    }
}
