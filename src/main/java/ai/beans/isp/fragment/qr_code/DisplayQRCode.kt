/*
 * Shows a transfer token as a QR code image, with its short code beneath it and a done button that
 * leaves the screen. onCreate fetches the activity-scoped RouteStopsViewModel, then loads the
 * token and short code from saved state, or from the fragment arguments on first creation.
 * onSaveInstanceState writes both values back under the same keys, so they survive recreation.
 * onViewCreated fills the view only when the token is non-empty.
 */
package ai.beans.isp.fragment.qr_code

import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.widgets.InfoRow
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import net.glxn.qrgen.android.QRCode

class DisplayQRCode: BeansFragment() {

    lateinit var account: InfoRow
    lateinit var terms: InfoRow
    lateinit var privacy: InfoRow
    lateinit var rateUs: InfoRow
    lateinit var userName: TextView
    lateinit var versionString: TextView
    lateinit var drawerHeaderSection: RelativeLayout
    var routeDataViewModel: RouteStopsViewModel? = null

    var transfer_token_string: String? = null
    var short_code: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity hands every fragment of that activity which asks this way the
        // same RouteStopsViewModel instance; activity!! throws if the fragment is not attached.
        routeDataViewModel = ViewModelProviders.of(activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance as Application)).get(RouteStopsViewModel::class.java)
        // Saved state wins over arguments, so values restored after recreation are never replaced
        // by the original arguments.
        if(savedInstanceState != null) {
            transfer_token_string = savedInstanceState.getString("transfer_token")
            short_code = savedInstanceState.getString("short_code")
        } else {
            arguments?.let {
                transfer_token_string = it.getString("transfer_token", null)
                short_code = it.getString("short_code", null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qr_code_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null or empty token nothing is bound: the image stays blank, the short code is
        // unset and the done button gets no listener.
        if(!transfer_token_string.isNullOrEmpty()) {
            // QRGen encodes the token string into the QR bitmap.
            val bitmap = QRCode.from(transfer_token_string).bitmap()
            view.findViewById<ImageView>(R.id.qr_code_image).setImageBitmap(bitmap)
            view.findViewById<TextView>(R.id.shortCode).text = short_code
            view.findViewById<Button>(R.id.done_button).setOnClickListener {
                // Leaves through the activity's normal back handling.
                activity?.onBackPressed()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("transfer_token", transfer_token_string)
        outState.putString("short_code", short_code)
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun setScreenName() {
    }

    override fun setTitle() {
    }
}
