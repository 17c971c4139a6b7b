/*
 * Shows a stop's customer name or phone and, when a phone exists, turns the whole panel into a tap
 * target that opens the dialer. renderCustomerInfo resets the panel and stores phoneNumber and
 * listItemId, and the click listener set in each constructor reads them at tap time. A stored
 * phone of "00000000" is not dialed directly. Instead a coroutine on the main dispatcher calls
 * getProxyPhoneNumber with listItemId, shows the progress bar while it waits, and either dials the
 * returned number or toasts an error. showLoader and hideLoader only toggle that progress bar.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.databinding.BeansStopPnlCustomerInfoBinding
import ai.beans.isp.networking.getProxyPhoneNumber
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserInfoPanel: ConstraintLayout {
    private val binding: BeansStopPnlCustomerInfoBinding
    /**
     * Set only when the stop has a non-blank phone; while it is null, taps do nothing.
     */
    private var phoneNumber:String? = null

    /**
     * Identifies the stop for the proxy lookup; it is set and cleared together with phoneNumber.
     */
    private var listItemId:String? = null

    constructor(context: Context): super(context){
        binding = BeansStopPnlCustomerInfoBinding
            .inflate(LayoutInflater.from(context), this, true)

        // The listener reads the fields when tapped, not when it is set, so a later
        // renderCustomerInfo call changes what a tap dials.
        this.setOnClickListener {

            val phoneNumber = phoneNumber ?: return@setOnClickListener

            if (phoneNumber != "00000000") {
                // Starting the dial activity can throw, for instance when no app handles
                // ACTION_DIAL. The exception is swallowed, so the tap just does nothing.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", phoneNumber, null)
                        )
                    )
                } catch (exception: Exception) {
                    // can't do anything about this
                }
            } else {
                // Dispatchers.Main keeps showLoader, the toasts, startActivity and hideLoader on
                // the UI thread.
                CoroutineScope(Dispatchers.Main).launch {
                    showLoader()

                    try {

                        // Returning here still runs the finally block, so the loader shown above
                        // is hidden again.
                        val listItemId = listItemId ?: return@launch
                        val response = getProxyPhoneNumber(listItemId)

                        // A null anywhere along response.data.data.customerPhone becomes "", which
                        // the blank check sends to the error branch.
                        val customerPhone = response.data?.data?.customerPhone ?: ""
                        if (customerPhone.isNotBlank()) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.fromParts("tel", customerPhone, null)
                                )
                            )
                        } else {
                            // With no error object nothing is shown; otherwise the first reason is
                            // toasted. An empty reasons list throws in get(0), and the catch below
                            // turns that into the generic message.
                            response.error?.let {
                                Toast.makeText(context, it.errorReasons?.get(0)?.toString() ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the lookup or from startActivity ends here.
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
                    } finally {
                        hideLoader()
                    }
                }
            }
        }
    }

    /**
     * Same click handling as the one-argument constructor; LayoutInflater uses this constructor
     * when the panel comes from XML.
     */
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        binding = BeansStopPnlCustomerInfoBinding
            .inflate(LayoutInflater.from(context), this, true)

        this.setOnClickListener {

            val phoneNumber = phoneNumber ?: return@setOnClickListener

            if (phoneNumber != "00000000") {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", phoneNumber, null)
                        )
                    )
                } catch (exception: Exception) {
                    // can't do anything about this
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    showLoader()

                    try {

                        val listItemId = listItemId ?: return@launch
                        val response = getProxyPhoneNumber(listItemId)

                        val customerPhone = response.data?.data?.customerPhone ?: ""
                        if (customerPhone.isNotBlank()) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.fromParts("tel", customerPhone, null)
                                )
                            )
                        } else {
                            response.error?.let {
                                Toast.makeText(context, it.errorReasons?.get(0).toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
                    } finally {
                        hideLoader()
                    }
                }
            }
        }
    }

    /**
     * Same click handling again, for callers that pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        binding = BeansStopPnlCustomerInfoBinding
            .inflate(LayoutInflater.from(context), this, true)

        this.setOnClickListener {

            val phoneNumber = phoneNumber ?: return@setOnClickListener

            if (phoneNumber != "00000000") {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", phoneNumber, null)
                        )
                    )
                } catch (exception: Exception) {
                    // can't do anything about this
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    showLoader()

                    try {

                        val listItemId = listItemId ?: return@launch
                        val response = getProxyPhoneNumber(listItemId)

                        val customerPhone = response.data?.data?.customerPhone ?: ""
                        if (customerPhone.isNotBlank()) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.fromParts("tel", customerPhone, null)
                                )
                            )
                        } else {
                            response.error?.let {
                                Toast.makeText(context, it.errorReasons?.get(0).toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
                    } finally {
                        hideLoader()
                    }
                }
            }
        }
    }

    /**
     * Each call starts from a cleared state, so nothing from a previous stop survives when the new
     * stop has no name and no phone.
     */
    fun renderCustomerInfo(routeStop: RouteStop?) {

        this.visibility = View.GONE
        this.binding.userInfo.text = null
        this.phoneNumber = null
        this.listItemId = null
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        binding.imageContainer.visibility = View.INVISIBLE

        routeStop ?: return

        val customerNameMissing = routeStop.customer_name.isNullOrBlank()
        val customerPhoneMissing = routeStop.customer_phone.isNullOrBlank()
        // A stop with a phone but no name shows the phone. A stop with neither leaves the panel
        // gone.
        if (!customerNameMissing || !customerPhoneMissing) {
            this.visibility = View.VISIBLE
            // A null or blank name falls back to the phone.
            this.binding.userInfo.text = if (!customerNameMissing) routeStop.customer_name else routeStop.customer_phone
        }
        // Only a non-blank phone makes the panel dialable: the text turns blue, the icon shows and
        // the tap fields are filled.
        if (!customerPhoneMissing) {
            this.binding.userInfo.setTextColor(Color.parseColor("#3386f4"))
            this.phoneNumber = routeStop.customer_phone
            this.listItemId = routeStop.list_item_id
            binding.imageContainer.visibility = View.VISIBLE
        } else {
            this.binding.userInfo.setTextColor(context.getColor(R.color.colorPrimaryText))
        }
    }

    internal fun showLoader() {
        binding.progressBar.visibility = View.VISIBLE
    }

    internal fun hideLoader() {
        binding.progressBar.visibility = View.GONE
    }
}
