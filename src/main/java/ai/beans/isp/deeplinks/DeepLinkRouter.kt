/*
 * Turns an incoming intent into app actions. It takes the URI from a view intent's data, or from
 * the link field of a push payload's JSON, and routes it by its first path segment. Action links
 * refresh route data or post logout and map-clear events. A timesheets link posts a tab switch,
 * and invite links store the invite code in the activity's AppLinkDataViewModel. Refreshes and
 * event posts run in coroutines launched on a new main-dispatcher scope.
 */
package ai.beans.isp.deeplinks

import ai.beans.common.push_notifications.BEANS_DATA_KEY
import ai.beans.common.push_notifications.BEANS_PUSH_ACTION
import ai.beans.common.push_notifications.PushDataPayload
import ai.beans.common.ui.core.BeansActivity
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.AppLinkDataViewModel
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.ClearMap
import ai.beans.isp.events.Logout
import ai.beans.isp.events.SwitchTabs
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DeepLinkRouter {
    companion object {
        /**
         * One shared Gson instance parses every push payload.
         */
        var gson = Gson()
        fun processDeepLink(activity: BeansActivity, intent: Intent) {

            Log.d("BEANS_PUSH","processDeeplinkl")

            val appLinkAction: String? = intent.action // get the action
            val appLinkData: Uri? = intent.data // get the url


            // Read before the action check, but only used for the push action.
            val pushDataJson = intent.getStringExtra(BEANS_DATA_KEY)
            val bundle = intent.extras//get the bundle
            if (bundle != null) {
                val keys = bundle.keySet()
                if (keys != null && (keys.isNotEmpty())) {
                    for (key in keys) {
                        Log.d("BEANS_PUSH","${key}")

                    }
                }
            }
            // ACTION_VIEW carries the URI directly in the intent data, while the push action
            // carries it inside a JSON extra.
            if (Intent.ACTION_VIEW == appLinkAction) {
                Log.d("BEANS_PUSH","processDeeplinkl ACTION_VIEW")

                processUri(appLinkData,activity)
            }
            else if(appLinkAction == BEANS_PUSH_ACTION){
                Log.d("BEANS_PUSH","processDeeplinkl BEANS_PUSH_ACTION")

                // A push intent without the JSON extra does nothing.
                if(pushDataJson != null){
                    var pushDataPayload = gson.fromJson(pushDataJson,PushDataPayload::class.java)
                    // A null or empty link skips routing.
                    if(!pushDataPayload?.link.isNullOrEmpty()){
                        processUri(Uri.parse(pushDataPayload?.link),activity)
                    }
                }
            } else {
                Log.d("BEANS_PUSH","processDeeplinkl Action Unknown")

            }

        }

        fun processUri(uri: Uri?, activity: BeansActivity) {
            // A null URI does nothing; everything below runs only for a non-null one.
            uri?.let{


            val path = uri.path

            val pathSegments = uri?.pathSegments

            // The first path segment picks the branch, e.g. /action/refresh gives "action", then
            // "refresh" as the second segment. A URI with no path segments, or an unknown first
            // segment, does nothing.
            val link_type   = uri?.pathSegments?.getOrNull(0)
            link_type?.let{
                when(link_type){
                    "action" ->{
                        // Any second segment other than refresh or logout is ignored.
                        val action = uri?.pathSegments?.getOrNull(1)
                        if(action == "refresh"){
                            // The refresh runs in a coroutine, so it can suspend without blocking
                            // the caller.
                            MainScope().launch {
                                RouteStopsManager.refreshRouteData(forceRefresh = true)
                            }

                        }
                        else if(action == "logout"){
                            MainScope().launch {
                                // Logout is posted before ClearMap.
                                EventBus.getDefault().post(Logout())
                                EventBus.getDefault().post(ClearMap())
                            }
                        }
                    }
                    "timesheets" ->{
                        MainScope().launch {
                            EventBus.getDefault().post(SwitchTabs(R.id.tab_timesheets))

                        }
                    }
                    "sba-assignee", "link" -> {
                        // The view model is scoped to the activity, so its other observers share
                        // this instance. The factory requires IspApplication.instance to be set.
                        var appLinkDataViewModel = ViewModelProviders.of(
                            activity as FragmentActivity,
                            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application)
                        )[AppLinkDataViewModel::class.java]



                        // Only a non-empty inviteCode query parameter updates the view model, e.g.
                        // /link?inviteCode=ABC stores ABC as the assignee code.
                        val inviteCode = uri.getQueryParameter("inviteCode")

                        if (inviteCode != null && inviteCode.isNotEmpty()) {
                            appLinkDataViewModel?.linkType =
                                AppLinkDataViewModel.LinkType.ENTERPRISE_ASSOCIATION_DEEPLINK
                            appLinkDataViewModel?.assigneeCode = inviteCode
                            // The flag is set last, so observers see the link type and code
                            // already in place.
                            appLinkDataViewModel?.hasNewDeepLink?.value = true
                        }
                    }
                }
            }
            }
        }
    }

}
