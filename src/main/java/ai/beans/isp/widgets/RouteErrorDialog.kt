/*
 * Shows the first error of the current route, either in an AlertDialog built by onCreateDialog or
 * inline in the view from onCreateView, where the root container is shown or hidden. The error's
 * content comes from RouteInfoHolder, while whether it is shown follows the Boolean in
 * RouteErrorsViewModel.hasError. That view model is fetched with the activity as owner, so it is
 * the one other screens of the same activity get. setupUI fills the icon, title, text and button,
 * and the button calls dismiss() and then passes the error URL to DeepLinkRouter.
 */
package ai.beans.isp.widgets

import ai.beans.common.analytics.fireScreenViewEvent
import ai.beans.common.ui.core.BeansActivity
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.utils.getUriFromImageUrl
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteErrorsViewModel
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.deeplinks.DeepLinkRouter

import android.app.AlertDialog
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide

class RouteErrorDialog : BeansFragment() {

    /**
     * Fetched with the activity as owner in onCreate and again in onCreateDialog; null until then.
     */
    var routeErrorsViewModel: RouteErrorsViewModel? = null

    var errorTitle: String? = null
    var errorDesc: String? = null

    /**
     * Set only in onCreateView, so showRouteError and hideErrorDialog do nothing when the view has
     * not been created.
     */
    var motherContainer: ConstraintLayout? = null

    /**
     * These three, with errorTitle and errorDesc, are copied from the first route error each time
     * setupUI runs.
     */
    var iconImageUrl: String? = null
    var btnTitle: String? = null
    var btnLink: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mBuilder = AlertDialog.Builder(activity)
        // Inflated with no parent because the AlertDialog holds it; this is a different view
        // instance from the one onCreateView returns.
        val view = LayoutInflater.from(context).inflate(R.layout.route_error_dialog, null)
        mBuilder.setView(view)
        val mAlertDialog = mBuilder.create()

        // The dialog's views are filled before it is returned, so it opens with the error already
        // shown.
        setupUI(view)
        fireScreenViewEvent(requireActivity(), "route_error_dlg")

        routeErrorsViewModel = ViewModelProviders.of(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        ).get(RouteErrorsViewModel::class.java)

        return mAlertDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached when onCreate runs.
        routeErrorsViewModel = ViewModelProviders.of(
            activity!!,
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        ).get(RouteErrorsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.route_error_dialog, container, false)
        motherContainer = view?.findViewById(R.id.motherContainer)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Updates are ignored until the fragment is started. The direct check below covers the
        // value present when the view is created.
        routeErrorsViewModel?.hasError?.observe(viewLifecycleOwner) { if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        {
            if (it)
            {
                setupUI(getView())
                showRouteError()
            } else {
                hideErrorDialog()
            }
        } }
        routeErrorsViewModel?.hasError?.let {

            // A null value counts as false, so the inline view is hidden until hasError becomes
            // true.
            if (routeErrorsViewModel?.hasError?.value ?: false)
            {
                setupUI(getView())
                showRouteError()
            } else{
                hideErrorDialog()
            }
        } ?:
        {
            hideErrorDialog()
        }

    }

    fun showRouteError() {
        motherContainer?.visibility = View.VISIBLE
    }

    fun hideErrorDialog() {
        motherContainer?.visibility = View.GONE
    }

    // Fills the views from the first error of the current route
    private fun setupUI(v: View?) {
        // When RouteInfoHolder reports no errors, the views are left unchanged.
        if (RouteInfoHolder.hasErrors())
        {
            // Only the first error is shown; with errors [A, B], only A's title, text, image and
            // button appear.
            val error = RouteInfoHolder.routeInfo!!.errors!![0]
            errorTitle = error.error_title
            errorDesc = error.error_message
            isCancelable = true
            iconImageUrl = error.error_image_url
            btnTitle = error.error_button_title
            btnLink = error.error_url
            val img = v?.findViewById<View>(R.id.icon) as ImageView
            Glide.with(context!!)
                    .load(getUriFromImageUrl(iconImageUrl))
                    .into(img)
            (v.findViewById<View>(R.id.title) as TextView).text = errorTitle
            (v.findViewById<View>(R.id.errorText) as TextView).text = errorDesc
            val btn: Button = v.findViewById<View>(R.id.btn) as Button
            // The button is shown only when both its title and its URL are non-empty; a title of
            // "Retry" with an empty URL hides it.
            if (error.error_button_title.isNullOrEmpty() || error.error_url.isNullOrEmpty())
                btn.visibility = View.GONE
            else {
                btn.visibility = View.VISIBLE
                btn.text = btnTitle
                btn.setOnClickListener {
                    if (getActivity() != null) {
                        // The dismiss() call comes before routing, and the null check above guards
                        // the cast of activity to BeansActivity.
                        dismiss()
                        DeepLinkRouter.processUri(Uri.parse(btnLink), activity as BeansActivity)
                    }
                }
            }
        }
    }

    override fun setTitle() {

    }

    override fun setScreenName() {

    }
}
