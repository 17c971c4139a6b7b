/*
 * Shows a stop's address access code, with its icon and text shown or hidden together, and
 * collapses the whole panel when there is no code. The panel starts hidden and only appears after
 * a render call finds a code.
 */
package ai.beans.isp.widgets

import ai.beans.isp.databinding.BeansStopPnlAddressAccessCodeBinding
import ai.beans.isp.routesdb.RouteStop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class RouteStopAddressAccessCodePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: BeansStopPnlAddressAccessCodeBinding =
        BeansStopPnlAddressAccessCodeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = View.GONE
    }

    fun render(routeStop: RouteStop?) {
        // A null stop and a null code both become "", so both hide the panel; a code "1234" shows
        // it.
        val accessCode = routeStop?.address_access_code.orEmpty()
        val hasCode = accessCode.isNotEmpty()
        isVisible = hasCode
        binding.addressAccessCodeIcon.isVisible = hasCode
        binding.addressAccessCodeText.apply {
            text = accessCode
            isVisible = hasCode
        }
    }

    /**
     * false maps to GONE, so hidden parts take no layout space; the getter reads INVISIBLE as
     * false.
     */
    private var View.isVisible: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }
}
