/*
 * A layout overlay where the user types a code and taps a button to link it. Tapping hides the
 * keyboard, then sends the trimmed code as a group_id through postDriverInfo on the IO dispatcher.
 * On success it copies each returned field into UserSession, posts AssigneeCodeSetupComplete and
 * refreshes route data. Any error is shown through the hosting HomeActivityV2. A second button
 * posts ToggleDrawer. Each constructor inflates the same layout and wires the same listeners, and
 * parentFragment must be set from outside before the keyboard hiding or the error alert can reach
 * an activity.
 */
package ai.beans.isp.fragment.linkISP

import ai.beans.common.UserSession.UserDetails
import ai.beans.common.UserSession.UserSession
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.AssigneeCodeSetupComplete
import ai.beans.isp.events.ToggleDrawer
import ai.beans.isp.networking.postDriverInfo
import ai.beans.isp.widgets.RoundMapButton
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LinkRouteOverlay : ConstraintLayout {

    /**
     * These view references are filled by findViewById in every constructor and are null if the
     * inflated layout lacks the matching id, which is why every use goes through a safe call.
     */
    var editText: EditText? = null
    var linkButton: Button? = null
    var menuButton: RoundMapButton? = null

    /**
     * Nothing in this class assigns this, so the host sets it after construction; hideKeyboard and
     * the error alert both reach the activity through it.
     */
    var parentFragment: BeansFragment? = null

    /**
     * Inflating with attachToRoot true adds the layout's views under this ConstraintLayout, so the
     * returned root is searched for the child ids.
     */
    constructor(context: Context) : super(context) {
        val rootLayout = LayoutInflater.from(context).inflate(R.layout.link_route_overlay, this, true) as ConstraintLayout

        editText = rootLayout.findViewById(R.id.code)
        linkButton = rootLayout.findViewById(R.id.linkButton)
        menuButton = rootLayout.findViewById(R.id.backButton);

        linkButton?.setOnClickListener {
            hideKeyboard()

            MainScope().launch {
                // A blank field ends the coroutine before any request is built, so nothing is sent
                // and no session value changes.
                if(editText?.text == null || editText?.text?.isEmpty() == true) {
                    return@launch
                }

                var userData = UserDetails()
                // Surrounding whitespace is trimmed before sending, so an entry of " AB12 " is
                // posted as "AB12".
                userData.group_id = editText?.text.toString().trim()
                // The request and the session writes run on the IO dispatcher so the network call
                // stays off the main thread.
                val success = MainScope().async(Dispatchers.IO){
                    val response = postDriverInfo(userData)
                    // On failure no session setter is called and no event is posted; only the
                    // error check below runs.
                    if(response.success) {
                        // Each let runs only when that field is present in the response, so a
                        // missing field triggers no setter.
                        response.data?.group_id?.let {
                            UserSession.setUserGroupId(it)
                        }

                        response.data?.linked_dispatcher?.let {
                            UserSession.saveDispatcherCredentials(it)
                        }

                        response.data?.account_buid?.let {
                            UserSession.setCompanyBuid(it)
                        }

                        response.data?.list_assignee_id?.let {
                            UserSession.saveListAssigneeId(it)
                        }

                        // The session fields are written before this event is posted and before
                        // the refresh is requested, so listeners and the refresh can read the new
                        // values.
                        EventBus.getDefault().post(AssigneeCodeSetupComplete())
                        RouteStopsManager.refreshRouteData(true)
                    }

                    // The alert is relaunched on the main scope because it touches UI. This check
                    // runs whether or not success was true, so any response that carries an error
                    // shows the alert.
                    MainScope().launch {
                        if(response.error != null) {
                            (parentFragment?.mainActivity as? HomeActivityV2)?.showNetworkErrorAlert(response.error)
                        }
                    }
                }

                // Awaiting only suspends the outer coroutine until the IO work ends; the result
                // value is not used.
                success.await()
            }
        }
    
        // The drawer is toggled through the event bus, so this view needs no reference to the
        // drawer's owner.
        menuButton?.setOnClickListener{
            EventBus.getDefault().post(ToggleDrawer())
        }
    }

    /**
     * This is the constructor used when the view is inflated from XML, and it repeats the first
     * constructor's setup exactly.
     */
    constructor(context: Context, attrs: AttributeSet?) : super (context, attrs){
        val rootLayout = LayoutInflater.from(context).inflate(R.layout.link_route_overlay, this, true) as ConstraintLayout

        editText = rootLayout.findViewById(R.id.code)
        linkButton = rootLayout.findViewById(R.id.linkButton)
        menuButton = rootLayout.findViewById(R.id.backButton);

        linkButton?.setOnClickListener {
            hideKeyboard()

            MainScope().launch {
                if(editText?.text == null || editText?.text?.isEmpty() == true) {
                    return@launch
                }

                var userData = UserDetails()
                userData.group_id = editText?.text.toString().trim()
                val success = MainScope().async(Dispatchers.IO){
                    val response = postDriverInfo(userData)
                    if(response.success) {
                        response.data?.group_id?.let {
                            UserSession.setUserGroupId(it)
                        }

                        response.data?.linked_dispatcher?.let {
                            UserSession.saveDispatcherCredentials(it)
                        }

                        response.data?.account_buid?.let {
                            UserSession.setCompanyBuid(it)
                        }

                        response.data?.list_assignee_id?.let {
                            UserSession.saveListAssigneeId(it)
                        }

                        EventBus.getDefault().post(AssigneeCodeSetupComplete())
                        RouteStopsManager.refreshRouteData(true)
                    }

                    MainScope().launch {
                        if(response.error != null) {
                            (parentFragment?.mainActivity as? HomeActivityV2)?.showNetworkErrorAlert(response.error)
                        }
                    }
                }

                success.await()
            }
        }
    
        menuButton?.setOnClickListener{
            EventBus.getDefault().post(ToggleDrawer())
        }
    }

    /**
     * This is the constructor for a default style attribute, with the same setup as the other two.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val rootLayout = LayoutInflater.from(context).inflate(R.layout.link_route_overlay, this, true) as ConstraintLayout

        editText = rootLayout.findViewById(R.id.code)
        linkButton = rootLayout.findViewById(R.id.linkButton)
        menuButton = rootLayout.findViewById(R.id.backButton);

        linkButton?.setOnClickListener {
            hideKeyboard()

            MainScope().launch {
                if(editText?.text == null || editText?.text?.isEmpty() == true) {
                    return@launch
                }

                var userData = UserDetails()
                userData.group_id = editText?.text.toString().trim()
                val success = MainScope().async(Dispatchers.IO){
                    val response = postDriverInfo(userData)
                    if(response.success) {
                        response.data?.group_id?.let {
                            UserSession.setUserGroupId(it)
                        }

                        response.data?.linked_dispatcher?.let {
                            UserSession.saveDispatcherCredentials(it)
                        }

                        response.data?.account_buid?.let {
                            UserSession.setCompanyBuid(it)
                        }

                        response.data?.list_assignee_id?.let {
                            UserSession.saveListAssigneeId(it)
                        }

                        EventBus.getDefault().post(AssigneeCodeSetupComplete())
                        RouteStopsManager.refreshRouteData(true)
                    }

                    MainScope().launch {
                        if(response.error != null) {
                            (parentFragment?.mainActivity as? HomeActivityV2)?.showNetworkErrorAlert(response.error)
                        }
                    }
                }

                success.await()
            }
        }
    
        menuButton?.setOnClickListener{
            EventBus.getDefault().post(ToggleDrawer())
        }
    }

    /**
     * Clears the soft keyboard before a link request is sent, using the window token of the
     * activity's focused view.
     */
    fun hideKeyboard() {
        // The input method service is looked up through the host fragment's activity, which is why
        // parentFragment has to be set first.
        val imm: InputMethodManager =
            parentFragment?.mainActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Fall back to a throwaway view when nothing has focus
        imm.hideSoftInputFromWindow(
            (parentFragment?.mainActivity?.currentFocus
                ?: View(parentFragment?.mainActivity)).windowToken,
            0
        )
    }
}
