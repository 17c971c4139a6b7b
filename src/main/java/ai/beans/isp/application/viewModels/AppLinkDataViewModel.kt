/*
 * Holds the state of an incoming app link: its kind, address, unit and assignee code. It also
 * keeps a LiveData flag that observers can watch for new links.
 */
package ai.beans.isp.application.viewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class AppLinkDataViewModel(application: Application) : AndroidViewModel(application) {

    enum class LinkType {
        NONE,
        ADDRESS_DEEPLINK,
        ENTERPRISE_ASSOCIATION_DEEPLINK,
    }

    var linkType: LinkType = LinkType.NONE
    var deeplinkAddress: String? = null
    var deeplinkUnit: String? = null
    var assigneeCode: String? = null
    /**
     * Created with no value, so observers get no callback until something sets or posts it.
     */
    var hasNewDeepLink: MutableLiveData<Boolean> = MutableLiveData()

}
