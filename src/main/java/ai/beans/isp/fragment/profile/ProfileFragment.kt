/*
 * Shows and edits the signed-in driver's profile. When the view is created it fetches the details
 * from the server, unless userInfo already holds them, and then fills the text fields. The
 * toolbar's save button posts the edited fields back. Each network call runs on Dispatchers.IO
 * inside an async block that a MainScope coroutine awaits, with a progress HUD shown around the
 * call. The userInfo field is shared state: fetchUserInfo and postUserInfo write it, and
 * populateFields reads it.
 */
package ai.beans.isp.fragment.profile

import ai.beans.common.UserSession.UserDetails
import ai.beans.common.UserSession.UserSession
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.widgets.CommonToolbar
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.ClearMap
import ai.beans.isp.events.Logout
import ai.beans.isp.events.RefreshProofEventCodes
import ai.beans.isp.networking.getDriverInfo
import ai.beans.isp.networking.postDriverInfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class ProfileFragment : BeansFragment() {

    /**
     * A null value here makes onViewCreated fetch the profile from the server; a non-null value is
     * shown as it stands.
     */
    var userInfo: UserDetails? = null
    var cancelBtn: TextView? = null
    var doneBtn: TextView? = null
    var firstName: EditText? = null
    var lastName: EditText? = null
    var phoneNumber: EditText? = null
    var teamId: EditText? = null
    var signoutBtn: RelativeLayout? = null
    var displayemail: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_user_profile, container, false)

        firstName = view.findViewById(R.id.firstName)
        lastName = view.findViewById(R.id.lastName)
        phoneNumber = view.findViewById(R.id.phone)
        teamId = view.findViewById(R.id.teamId)
        signoutBtn = view.findViewById(R.id.signout_panel)

        displayemail=view.findViewById(R.id.display_email)

        // Logout is posted at once, while the back navigation and the ClearMap post are queued on
        // the main thread through MainScope.
        signoutBtn?.setOnClickListener {
            EventBus.getDefault().post(Logout())
            MainScope().launch {
                getMainActivity()?.onBackPressed()
                EventBus.getDefault().post(ClearMap())
            }
        }

        this.setToolbar(view.findViewById<CommonToolbar>(R.id.commonToolbar))
        return (view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getToolbar()?.setLeftBackButton {
            requireActivity().onBackPressed()
        }

        getToolbar()?.setRightButtonTitle(getString(R.string.save)) {
            showHUD(getString(R.string.submitting_profile))
            MainScope().launch {
                // This stays true unless postUserInfo reports failure, so the screen is popped
                // only after a successful save.
                var retVal : Boolean = true
                val deferred = MainScope().async {  // coroutine start
                    retVal = postUserInfo()
                }
                deferred.await()  // wait until deferred gets the result
                hideHUD()
                if (retVal) {
                    getMainActivity()?.onBackPressed()
                }
            }
        }
        if (userInfo == null) {
            MainScope().launch {
                Log.d("profile", "get user from server")
                showHUD(getString(R.string.loading_profile))
                val deferred = MainScope().async {  // coroutine start
                    fetchUserInfo()
                }
                Log.d("profile", "before await")
                deferred.await()  // wait until deferred gets the result
                Log.d("profile", "after await")
                hideHUD()
                // This runs only after the await, so the fields show the fetched data. If the
                // fetch did not succeed, userInfo stays null and the fields are set to empty text.
                populateFields()
                Log.d("profile", "all done")
            }
        }
        else {
            populateFields()
        }
        Log.d("profile", "main thread")
    }

    suspend fun fetchUserInfo() {
        Log.d("profile", "calling api")
        var deferred = MainScope().async(Dispatchers.IO) {
            // The !! requires a stored user id. If it is missing, the exception is thrown inside
            // the IO coroutine and rethrown at deferred.await().
            val userId = UserSession.getUserId()!!
            val envelope = getDriverInfo(userId)
            // Only a success value of exactly true stores the data. False or null leaves userInfo
            // unchanged.
            if (envelope.success == true) {
                userInfo = envelope.data
                Log.d("profile", "got response")
            }
        }
        deferred.await()
    }

    /**
     * Returns false only when the server's success flag is exactly false. For example, a success
     * value of null falls into the else branch and counts as saved.
     */
    suspend fun postUserInfo() : Boolean {
        var retVal : Boolean = true
        val details :UserDetails = UserDetails()
        details.name = firstName?.text.toString()
        details.last_name = lastName?.text.toString()
        details.mobile_number = phoneNumber?.text.toString()

        details.mobile_number = phoneNumber?.text.toString()
        // Only the team id is trimmed, so " 42 " is sent as "42". The other fields are sent as
        // typed.
        details.group_id = (teamId?.text.toString().trim())

        var deferred = MainScope().async(Dispatchers.IO) {
            val envelope = postDriverInfo(details)
            if (envelope.success == false) {
                retVal = false
                // The alert touches the UI, so it is launched on the main scope without being
                // awaited. The method can therefore return false before the alert appears.
                MainScope().launch {
                    if (envelope.error != null) {
                        (getMainActivity() as? HomeActivityV2)?.showNetworkErrorAlert(envelope.error)
                    }
                }
            }
            else {
                // On success, the returned data replaces the cached profile. A null data value
                // still counts as success, but it skips the session updates below.
                userInfo = envelope.data
                if(userInfo == null) {
                    retVal = true
                    Log.d("profile", "got response")
                }else{
                    // The group and assignee ids are written to UserSession. A non-null assignee
                    // id also triggers a route refresh. RefreshProofEventCodes is posted whenever
                    // data came back.
                    userInfo?.group_id?.let { UserSession.setUserGroupId(it) }
                    userInfo?.list_assignee_id?.let { UserSession.saveListAssigneeId(it) }
                    userInfo?.list_assignee_id?.let { RouteStopsManager.refreshRouteData(true) }
                    EventBus.getDefault().post(RefreshProofEventCodes())
                    retVal = true
                    Log.d("profile", "got response")
                }
            }
        }
        deferred.await()

        return retVal
    }

    private fun populateFields() {
        signoutBtn?.setVisibility(View.VISIBLE)
        Log.d("profile", "update UI")
        if (userInfo == null) {
            Log.d("profile", "too early!")
        }
        // Passing null to setText on a TextView shows empty text, so a missing field clears its
        // box.
        firstName?.setText(userInfo?.name)
        lastName?.setText(userInfo?.last_name)
        phoneNumber?.setText(userInfo?.mobile_number)
        teamId?.setText(userInfo?.group_id)
        displayemail?.setText(userInfo?.contact_email)
    }
    override fun onResume() {
        super.onResume()
    }
    override fun setScreenName() {
        setScreenName("profile")
    }

    /**
     * Returning true hides the bottom bar while this screen is shown.
     */
    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun setTitle() {
        getToolbar()?.title?.text = getString(R.string.account_screen)
    }

}
