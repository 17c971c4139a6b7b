/*
 * Lets the user enter a code that links their account. On a tap of the link button, the keyboard
 * is hidden, the trimmed code is sent as group_id through postDriverInfo on the IO dispatcher, and
 * on success the returned group id, dispatcher credentials, account buid and list assignee id are
 * written to UserSession. AssigneeCodeSetupComplete is then posted on EventBus and route data is
 * force-refreshed. Any error in the response is shown through HomeActivityV2. The back button
 * leaves the screen and posts ClearMap and Logout.
 */
package ai.beans.isp.fragment.linkISP

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.AppLinkDataViewModel
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.AssigneeCodeSetupComplete
import ai.beans.isp.events.ClearMap
import ai.beans.isp.events.Logout
import ai.beans.isp.networking.postDriverInfo
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.widgets.BeansAnimatingFloatingActionButton
import ai.beans.common.UserSession.UserDetails
import ai.beans.common.UserSession.UserSession

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class LinkISPFragment : BeansFragment() {

    /**
     * These view fields are null until onCreateView assigns them from the inflated layout.
     */
    var linkButton: Button? = null
    var editText: EditText? = null
    var backButton: BeansAnimatingFloatingActionButton? = null
    private lateinit var deepLinkHolder: AppLinkDataViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            // The view model is scoped to the activity, so fragments of the same activity get the
            // same instance; activity!! and IspApplication.instance!! throw if either is null.
            deepLinkHolder =
                ViewModelProviders.of(
                    activity!!, ViewModelProvider.AndroidViewModelFactory(
                        IspApplication.instance!! as Application
                    )
                )
                    .get(AppLinkDataViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.link_isp_wall_activity, container, false)

        backButton = view.findViewById(R.id.backButton)
        editText = view.findViewById(R.id.code)
        linkButton = view.findViewById(R.id.linkButton)

        linkButton?.setOnClickListener {
            // The keyboard is hidden before the request starts, whether or not the input turns out
            // to be usable.
            hideKeyboard()
            MainScope().launch {
                // Empty or whitespace-only input does nothing; otherwise the text is trimmed, so "
                // abc " is sent as "abc".
                if (editText?.text != null && editText?.text?.isNotBlank() == true) {
                    val userDetails = UserDetails()
                    userDetails.group_id = editText?.text.toString().trim()
                    // Link the entered code on the server, then store the returned account details
                    val deffered = MainScope().async(Dispatchers.IO) {
                        val linkResponse = postDriverInfo(
                            userDetails
                        )
                        // When success is false nothing is stored and no event is posted; only the
                        // error check below still runs.
                        if (linkResponse.success) {
                            linkResponse.data?.let { driverInfoResp ->
                                driverInfoResp.group_id?.let {
                                    UserSession.setUserGroupId(it)
                                }
                                driverInfoResp.linked_dispatcher?.let {
                                    UserSession.saveDispatcherCredentials(it)
                                }
                                driverInfoResp.account_buid?.let {
                                    UserSession.setCompanyBuid(it)
                                }
                                driverInfoResp.group_id?.let {
                                    UserSession.setUserGroupId(it)
                                }
                                driverInfoResp.list_assignee_id?.let {
                                    UserSession.saveListAssigneeId(it)
                                }
                            }
                            // Posted after the UserSession writes in the same coroutine, so
                            // subscribers run after the new values are set.
                            EventBus.getDefault().post(AssigneeCodeSetupComplete())
                            // forceRefresh = true is passed so the route data is refreshed right
                            // after linking.
                            RouteStopsManager.refreshRouteData(forceRefresh = true)
                        }
                        // This block runs on IO, so the alert is shown from a main-thread
                        // coroutine, unless the fragment is no longer in a HomeActivityV2.
                        MainScope().launch {
                            // The error is checked whatever the success flag says, so a response
                            // with both success and an error would store its data and also show
                            // the alert.
                            linkResponse.error?.let {
                                (mainActivity as? HomeActivityV2)?.showNetworkErrorAlert(it)
                            }
                        }
                    }
                    // The outer coroutine waits here for the IO work, and an exception thrown
                    // inside async is rethrown at this await.
                    deffered.await()
                }
            }
        }

        backButton?.setOnClickListener {
            // The back press runs first, then ClearMap and Logout are posted in that order.
            mainActivity?.onBackPressed()
            EventBus.getDefault().post(ClearMap())
            EventBus.getDefault().post(Logout())
        }

        return view
    }

    override fun onStop() {
        super.onStop()
        // Passes false to the activity's hideBottomBar when this screen stops; hideBottomBar()
        // below returns true for this screen.
        mainActivity?.hideBottomBar(false)
    }

    override fun setTitle() {
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun setScreenName() {
        setScreenName("link_isp_wall")
    }

    /**
     * Hides the soft keyboard using the window token of whichever view in the activity has focus.
     */
    fun hideKeyboard() {
        val inputMethodManager: InputMethodManager? =
            mainActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        var view = mainActivity?.currentFocus
        // With no focused view, a new View stands in so that windowToken is read from a non-null
        // view.
        if (view == null) {
            view = View(activity)
        }
        inputMethodManager?.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
}
