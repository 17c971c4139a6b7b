/*
 * Shows a paged tutorial whose behaviour depends on the in_signup_flow argument read in onCreate.
 * onViewCreated finds the views, registers the fragment as the tutorial manager's listener and
 * sizes the page indicator from the manager's child count, so onNewPageInView can move the
 * indicator. In signup mode the action button reads as login and posts SignupTutorialComplete on
 * the default EventBus. Otherwise the button is hidden and the close button shows only on the last
 * page.
 */
package ai.beans.isp.fragment.tutorial

import ai.beans.common.tutorial.PagePositionIndicator
import ai.beans.common.tutorial.TutorialManager
import ai.beans.common.tutorial.TutorialPageActionListener
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.events.SignupTutorialComplete
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import org.greenrobot.eventbus.EventBus

class SignupTutorial : BeansFragment(), TutorialPageActionListener {

    var pagePositionIndicator: PagePositionIndicator? = null

    var tutorialManager: TutorialManager? = null

    var actionButton: Button? = null

    var cancelBtn : ImageView? = null

    /*
    * This bundle param value tells us whether we are in the signup flow or not.
    * */
    var in_signup_flow : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the flag false, the same as an explicit false.
        arguments?.let {
            in_signup_flow = it.getBoolean("in_signup_flow", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_signup_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagePositionIndicator = view.findViewById(R.id.pagerPositionIndicator)
        tutorialManager = view.findViewById(R.id.tutorialManager)
        tutorialManager!!.setListener(this)

        // Each child of the tutorial manager counts as one page, and the indicator starts on the
        // first page.
        pagePositionIndicator!!.setup(tutorialManager!!.childCount)
        pagePositionIndicator!!.update(0)

        actionButton = view.findViewById(R.id.actionButton)

        if (in_signup_flow) {
            actionButton?.text = getString(R.string.login)
        }
        else {
            actionButton?.visibility = View.GONE
        }

        actionButton?.setOnClickListener {
            if (in_signup_flow) {
                EventBus.getDefault().post(SignupTutorialComplete())
            }
            else {
                tutorialManager?.moveToNextPage()
            }
        }

        cancelBtn = view.findViewById(R.id.closeBtn)
        cancelBtn?.setOnClickListener {
            mainActivity?.onBackPressed()
        }
    }


    override fun onNewPageInView(index: Int) {
        pagePositionIndicator!!.update(index)

        if (!in_signup_flow) {
            // With 4 pages, only index 3 shows the close button. In signup mode this block is
            // skipped, so the close button keeps its laid-out visibility.
            if (index == tutorialManager!!.childCount - 1)
                cancelBtn?.visibility = View.VISIBLE
            else
                cancelBtn?.visibility = View.GONE
        }
    }

    override fun setTitle() {
    }

    override fun setScreenName() {
        setScreenName("signup_tutorial")
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

}
