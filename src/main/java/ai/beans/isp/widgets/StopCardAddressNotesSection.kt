/*
 * A card that gathers the non-blank company notes from a stop's search notes into one line of text
 * and shows itself only when that line has content.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.databinding.BeansStopAddressNotesBinding
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.card.MaterialCardView

class StopCardAddressNotesSection @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attributeSet, defStyleAttr) {

    private var binding: BeansStopAddressNotesBinding =
        BeansStopAddressNotesBinding.inflate(LayoutInflater.from(context), this, true)

    fun render(routeStop: RouteStop?){
        // The card and its text are reset first, so a stop without notes never keeps the previous
        // stop's text.
        visibility = View.GONE
        var notesText : String = ""
        binding.addressNotesText.text = notesText

        if(!routeStop?.search_notes?.company_items.isNullOrEmpty()) {
            for ( noteItem in routeStop?.search_notes?.company_items!!){
                val note = noteItem.note
                if (!note.isNullOrBlank()){
                        // Each note gets a trailing separator, so notes "A", null and "B" give "A
                        // | B | ".
                        notesText += "$note | "
                }
            }

            if(notesText.isNotBlank()){
                visibility = View.VISIBLE
                binding.addressNotesText.text = notesText
            }
        }
    }
}
