/*
 * Builds the help screen from one layout: after inflating it, onViewCreated wires the toolbar back
 * button and fills five rows with labels, icons and click handlers. The email row opens a mail app
 * with a body holding the app version and user id, and the phone row opens the dialer with a
 * number filled in. The about row opens SignupTutorial, and the FAQ and help-center rows open
 * WebviewFragment with a URL, a title and a back-button flag, all through mainActivity. The
 * overrides at the end set the toolbar title, the screen name and hide the bottom bar.
 */
package ai.beans.isp.fragment.help

import ai.beans.common.UserSession.UserSession
import ai.beans.common.application.AppInfo
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.web.WebviewFragment
import ai.beans.common.widgets.InfoRow
import ai.beans.common.widgets.InfoRowWithLabel
import ai.beans.isp.R
import ai.beans.isp.fragment.tutorial.SignupTutorial

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class HelpFragment : BeansFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar back arrow hands off to the activity's own back handling, so this screen
        // pops like any other back press.
        toolbar?.setLeftBackButton {
            requireActivity().onBackPressed()
        }
        val emailContactInfo = view.findViewById<InfoRowWithLabel>(R.id.email_info)
        emailContactInfo.setLabel(getString(R.string.email_contact_label))
        emailContactInfo.setInfo(getString(R.string.email_contact_info))
        emailContactInfo.setButtonImage(iconId = R.drawable.contact_mail)
        emailContactInfo.setOnClickListener {
            // context!! throws if the fragment has no context at the moment the row is tapped.
            val appInfo = AppInfo(context!!)
            val device = "Android:${appInfo.versionName}"
            val userId = "User:${UserSession.getUserId()}"
            // Gives a two-line body such as "Android:<version>" then "User:<id>", joined by a
            // newline, and placed into the mailto URI as it stands.
            val detailInfo = "$device\n$userId"
            // ACTION_VIEW with a mailto URI lets the system choose an email app; startActivity
            // throws ActivityNotFoundException if none can handle it.
            val emailIntent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse("mailto:?to=support@company.example&body=$detailInfo")
            emailIntent.data = uri
            startActivity(emailIntent)
        }
        val phoneContactInfo = view.findViewById<InfoRowWithLabel>(R.id.phone_info)
        phoneContactInfo.setLabel(getString(R.string.phone_contact_label))
        phoneContactInfo.setInfo(getString(R.string.phone_contact_info))
        phoneContactInfo.setButtonImage(iconId = R.drawable.ic_contact_phone)
        phoneContactInfo.setOnClickListener {
            // ACTION_DIAL only fills in the dialer and does not place the call, so no call
            // permission is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100000")))
        }
        val aboutService = view.findViewById<InfoRow>(R.id.about_service)
        aboutService.setInfo(getString(R.string.about_service))
        aboutService.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("in_signup_flow", false)
            // mainActivity is nullable, so if it is null the tap does nothing.
            mainActivity?.launchFragment(SignupTutorial::class.java, bundle)
        }
        val faq = view.findViewById<InfoRow>(R.id.faq)
        faq.setInfo(getString(R.string.faq))
        faq.setOnClickListener {
            val bundle = Bundle()
            // Uses the same three keys, URL, TITLE and SHOW_BACK_BUTTON, as the help-center row
            // below; both open WebviewFragment.
            bundle.putString("URL", "https://www.company.example/help/faq.html")
            bundle.putString("TITLE", "FAQ")
            bundle.putBoolean("SHOW_BACK_BUTTON", true)
            mainActivity?.launchFragment(WebviewFragment::class.java, bundle)
        }
        val helpCenterButton = view.findViewById<InfoRow>(R.id.help_center)
        helpCenterButton.setInfo(getString(R.string.help_center))
        helpCenterButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("URL", "https://helpdesk.example/hc/en-us")
            // The title comes from the same string resource as the row text, unlike the FAQ row's
            // literal title.
            bundle.putString("TITLE", getString(R.string.help_center))
            bundle.putBoolean("SHOW_BACK_BUTTON", true)
            mainActivity?.launchFragment(WebviewFragment::class.java, bundle)
        }
    }

    override fun setTitle() {
        // Safe calls mean nothing is set when the toolbar or its title view is null.
        toolbar?.title?.text = getString(R.string.support_fragment)
    }

    override fun setScreenName() {
        setScreenName("help")
    }

    override fun hideBottomBar(): Boolean = true

}
