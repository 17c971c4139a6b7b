/*
 * Caches a radio row's radio button and bottom button in the view's tag.
 */
package ai.beans.isp.fragment.drawer

import android.widget.Button
import android.widget.RadioButton

class SettingsRadioItemViewHolder {
    lateinit var radioItem: RadioButton
    lateinit var bottomBtn: Button
}
