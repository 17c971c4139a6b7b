/*
 * Shows a short message as a full-width popup below an anchor view and closes it after a fixed
 * delay. showBanner() inflates a fresh binding, fills it, optionally styles it by banner type,
 * creates the PopupWindow and starts the timer. dismiss() and setBannerStyle() act on whatever
 * binding and popup the latest showBanner() call stored.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.databinding.BeansBannerMessageBinding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.res.ResourcesCompat

class BeansBannerMessage {

    enum class BANNERTYPE { LASSO_IN_PROGRESS, ROUTE_OPTIMIZED}

    private lateinit var binding: BeansBannerMessageBinding
    private lateinit var popupWindow: PopupWindow
    /**
     * Milliseconds before autoDismiss closes the popup; a value of zero or less skips the timer
     * entirely.
     */
    private val duration : Long = 3000


    fun showBanner(view: View, message: String, image: Drawable? = null , bannerType: BANNERTYPE = BANNERTYPE.LASSO_IN_PROGRESS) {
        // Inflate the layout using ViewBinding
        binding = BeansBannerMessageBinding.inflate(LayoutInflater.from(view.context))

        binding.bannerMessage.setText(message)
        // Styling is applied only when an image is given, so a banner without one keeps the
        // layout's default look whatever bannerType is passed. The LASSO_IN_PROGRESS tint also
        // relies on the drawable set here.
        if(image != null) {
            binding.bannerImage.setImageDrawable(image)
            setBannerStyle(bannerType)
        }

        // Create the PopupWindow with match_parent width and wrap_content height
        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )

        // Show the PopupWindow below the view
        popupWindow.showAsDropDown(view, 0, 0)

        // Start auto-dismiss timer
        autoDismiss()
    }


    /**
     * Throws if called before any showBanner(), because popupWindow is lateinit. It closes only
     * the most recently created popup.
     */
    fun dismiss() {
        popupWindow.dismiss()
    }

    private fun autoDismiss() {
        if (duration > 0) {
            // The timer calls dismiss() instead of holding its own popup, so it closes whichever
            // popup is stored at the moment it fires.
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, duration)
        }
    }

    //  Customize the appearance of the banner based on its type.
    private fun setBannerStyle(bannerType: BANNERTYPE) {
        when (bannerType) {
            BANNERTYPE.ROUTE_OPTIMIZED -> {
                binding.bannerCard.setCardBackgroundColor(
                    ResourcesCompat.getColor(binding.root.resources, R.color.banner_grey, null)
                )
                binding.bannerMessage.setTextColor(Color.BLACK)
            }

            BANNERTYPE.LASSO_IN_PROGRESS -> {
                binding.bannerImage.drawable.setTint(Color.WHITE)
            }
        }
    }
}
