/*
 * Shows the enterprise home panel. Creating its view wires the routes button to post
 * ShowRoutesPanel and also posts ShowSearchBar and HideBackButton on the default EventBus, so
 * those two events are sent each time the view is rebuilt. setTaskCount writes a count into that
 * same button, which works only after onCreateView has found it.
 */
package ai.beans.isp.fragment.maps.overlays.overlayFragments

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.events.HideBackButton
import ai.beans.isp.events.ShowRoutesPanel
import ai.beans.isp.events.ShowSearchBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.greenrobot.eventbus.EventBus

class EnterpriseHomePanelFragment : BeansFragment() {
    private var routeStopsManagerHolder: RouteStopsManager? = null
    var routesBtn: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setTitle() {
    }

    override fun setScreenName() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.enterprise_home_panel, container, false)

        routesBtn = view.findViewById(R.id.routesBtn)
        if (routesBtn != null) {
            routesBtn!!.setOnClickListener { EventBus.getDefault().post(ShowRoutesPanel()) }
        }

        EventBus.getDefault().post(ShowSearchBar())
        EventBus.getDefault().post(HideBackButton())

        return view
    }

    /**
     * Calls made before onCreateView are dropped because routesBtn is still null. A null size
     * shows the text "null", since Kotlin's toString on a nullable Int returns that.
     */
    fun setTaskCount(size: Int?) {
        if (routesBtn != null) {
            routesBtn!!.text =  size.toString()
        }
    }
}
