/*
 * Handles a pending enterprise-association deep link when invoked. It resets the shared
 * multi-state observer and sends the link's trimmed assignee code to the server as a group id, on
 * an IO thread. On success it saves the returned profile values in UserSession, resets the
 * activity's tabs and posts reset and setup-complete events. The link is then cleared from the
 * activity's holder so it is not handled again.
 */
package ai.beans.isp.activity

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.AppLinkDataViewModel
import ai.beans.isp.events.AssigneeCodeSetupComplete
import ai.beans.isp.events.ResetStopViews
import ai.beans.isp.networking.postDriverInfo
import ai.beans.common.utils.MultiStateObserver
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * The MultiStateObserver is reached through a Ref.ObjectRef, so it can be assigned after this
 * callback is built, but it must be set before invoke runs.
 */
class AssigneeDeepLinkObserver(private val observer: Ref.ObjectRef<MultiStateObserver>, private val activity: HomeActivityV2) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        // The shared observer is reset on every call, even when no link is pending.
        observer.element.reset()
        // Only ENTERPRISE_ASSOCIATION_DEEPLINK is handled; a null holder or any other link type
        // falls to the empty branch.
        when (activity.deepLinkHolder?.linkType) {
            AppLinkDataViewModel.LinkType.ENTERPRISE_ASSOCIATION_DEEPLINK -> {
                // A null or empty code skips the request and leaves the link in the holder
                // unchanged.
                if (!activity.deepLinkHolder?.assigneeCode.isNullOrEmpty()) {
                    // Surrounding whitespace is dropped, so " AB12 " is sent as "AB12".
                    val assigneeCode = activity.deepLinkHolder?.assigneeCode!!.trim()
                    val details = ai.beans.common.UserSession.UserDetails()
                    details.group_id = assigneeCode
                    val scope = MainScope()
                    scope.launch {
                        // The request runs on Dispatchers.IO, and the outer coroutine waits for it
                        // with await.
                        MainScope().async(Dispatchers.IO) {
                            val networkResponse = postDriverInfo(details)
                            if (networkResponse.success) {
                                val profileInfo = networkResponse.data
                                // Each profile field is saved only when the server returned it, so
                                // a missing field leaves its current session value in place.
                                profileInfo?.group_id?.let {
                                    UserSession.setUserGroupId(it)
                                }
                                profileInfo?.linked_dispatcher?.let {
                                    // Cookies are set again right after the dispatcher credentials
                                    // are saved.
                                    UserSession.saveDispatcherCredentials(it)
                                    IspApplication.setCookies()
                                }
                                profileInfo?.account_buid?.let {
                                    UserSession.setCompanyBuid(it)
                                }
                                profileInfo?.list_assignee_id?.let {
                                    UserSession.saveListAssigneeId(it)
                                }

                                // resetTabs is sent back to a main-thread scope because this block
                                // runs on an IO thread.
                                MainScope().launch {
                                    activity.resetTabs()
                                }

                                EventBus.getDefault().post(ResetStopViews())
                                EventBus.getDefault().post(AssigneeCodeSetupComplete())
                                Log.d("profile", "got response")
                            }
                        }.await()
                    }
                    // The code was copied into details before launch, so clearing the holder here
                    // does not change the request.
                    activity.deepLinkHolder?.assigneeCode = null
                    activity.deepLinkHolder?.linkType = AppLinkDataViewModel.LinkType.NONE
                }
            }
            else -> {
            }
        }
    }
}
