/*
 * Room entity stored in ProofEventCodeTable that describes one event code, the proof it requires,
 * and optional nested lists of matchers, custom fields, reasons and i18n entries.
 */
package ai.beans.isp.fragment.stopConfirmation

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.ArrayList

@Entity(tableName = "ProofEventCodeTable")
data class EventCode (

        @PrimaryKey(autoGenerate = true)
        var localId: Long = 0L,
        var code: String? = null,
        var name: String? = null,
        var is_exception: Boolean = false,
        var signature_required: Boolean = false,
        var pod_image_required: Boolean = false,
        var isPickupEvent: Boolean = false,
        var item_matchers: ArrayList<ItemMatcher>? = null,
        var custom_fields: ArrayList<CustomField>? = null,
        var reasons: ArrayList<ReasonsField>? = null,
        var i18n: ArrayList<I18nField>? = null
)
