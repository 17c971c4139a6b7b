/*
 * Holds the methods that page scripts call through the bridge. postEvent sends an analytics event
 * tagged with the location from the activity's LocationHolder. launchUrl hands a link to an
 * outside browsable activity.
 */
package ai.beans.isp.fragment.dispatch

import ai.beans.common.analytics.fireEvent
import ai.beans.common.location.LocationHolder
import ai.beans.isp.application.IspApplication

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class WebAppInterface(val activity: FragmentActivity) {

    /**
     * This is scoped to the activity's ViewModelStore, so it is the same LocationHolder instance
     * other code in that activity gets. It throws if IspApplication.instance is null.
     */
    private var locationHolder:  LocationHolder = ViewModelProvider(activity as ViewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application))[LocationHolder::class.java]

    /** Logs the event and fires it with the current location, if one is known. */
    @JavascriptInterface
    fun postEvent(eventName: String) {
        println("### $eventName")

        val location = locationHolder.currentLocation
        // When no location is known yet, the event is printed but not fired.
        if (location != null) {
            val bundle = Bundle()
            // The location is stored as one string, for example "37.4, -122.1".
            bundle.putString("location", "${location.latitude}, ${location.longitude}")
            fireEvent(eventName, bundle)
        }
    }

    @JavascriptInterface
    fun launchUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing the component and selector leaves only the action, category and URI to decide
        // which app opens the link.
        browserIntent.component = null
        browserIntent.selector = null
        // This throws ActivityNotFoundException if no installed app can handle the URI.
        activity.startActivity(browserIntent)
    }

}
