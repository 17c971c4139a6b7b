/*
 * Caches a switch row's SwitchCompat in the view's tag for reuse.
 */
package ai.beans.isp.fragment.drawer

import androidx.appcompat.widget.SwitchCompat

class SettingsSwitchItemViewHolder {
    lateinit var switchItem: SwitchCompat
}
