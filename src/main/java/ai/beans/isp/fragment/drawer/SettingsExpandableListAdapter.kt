/*
 * Feeds the drawer's settings into an ExpandableListView. Groups are headerTitles, and each
 * group's children are the SettingItems stored under that title. getChildView builds switch and
 * radio rows from recycled views through view holders. The first time a row appears, its checked
 * state is seeded from isToggled; after that it is kept in the adapter's maps. A user change
 * updates the map and calls SettingItem.apply. Radio rows behave as one set: checking one clears
 * every recorded radio state and redraws the list.
 */
package ai.beans.isp.fragment.drawer

import ai.beans.isp.R
import ai.beans.isp.utils.PrefManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

class SettingsExpandableListAdapter(private val context: Context, private val headerTitles: List<String>, private val settingItems: HashMap<String, List<SettingItem>>) : BaseExpandableListAdapter() {

    /**
     * Checked state per row, keyed by child position alone. A row seen for the first time is
     * recorded as its item reads the prefs (isToggled).
     */
    private var settingsSwitchStates = HashMap<Int, Boolean>()
    /**
     * This map is keyed by child position too. Once a radio tap is handled, at most one recorded
     * entry is true.
     */
    private var settingsRadioStates = HashMap<Int, Boolean>()

    /**
     * Passed to every isToggled and apply call made from this adapter.
     */
    private var prefs = PrefManager(context)

    override fun getChild(groupPosition: Int, childPosititon: Int): SettingItem {
        // The !! throws if a title has no entry in settingItems. getChildrenCount reports 0 for
        // such a group, so the list asks no children of it.
        return this.settingItems[this.headerTitles[groupPosition]]!![childPosititon]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View? {

        val child = getChild(groupPosition, childPosition)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The list recycles only views of the same getChildType. This makes the tag of convertView
        // hold the holder class that this branch expects.
        return when(child.type) {
            Type.SWITCH -> {

                var switchHolder = SettingsSwitchItemViewHolder()
                var view = convertView
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.settings_switch_item, null)
                    switchHolder.switchItem = view?.findViewById(R.id.switch_item) as SwitchCompat
                    // The holder rides in the tag, so a recycled view skips findViewById.
                    view.tag = switchHolder
                } else {
                    switchHolder = view.tag as SettingsSwitchItemViewHolder
                }
                view = switchHolder.run {
                    this.switchItem.text = child.action.desc
                    // The listener must be cleared first. Otherwise setting isChecked would fire
                    // the listener left by the view's previous item and apply the value to that
                    // item.
                    this.switchItem.setOnCheckedChangeListener(null)
                    if (settingsSwitchStates.containsKey(childPosition)) {
                        this.switchItem.isChecked = settingsSwitchStates[childPosition]?:false
                    } else {
                        // Prefs are read only on first display. Later binds use the map, so a pref
                        // changed elsewhere does not show until the adapter is rebuilt.
                        settingsSwitchStates[childPosition] = child.isToggled(prefs)
                        this.switchItem.isChecked = settingsSwitchStates[childPosition]!!
                    }

                    // Captures this child and position, so a tap records the new state and applies
                    // it to this item alone.
                    this.switchItem.setOnCheckedChangeListener { _, isChecked ->
                        settingsSwitchStates[childPosition] = isChecked

                        child.apply(prefs, isChecked)
                    }
                    // Returns the outer view, whether newly inflated or recycled.
                    view
                }
                view
            }
            Type.RADIO -> {
                var radioHolder = SettingsRadioItemViewHolder()
                var view = convertView
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.settings_radio_item, null)
                    radioHolder.run {
                        this.radioItem =
                            view?.findViewById<View>(R.id.radio_item) as RadioButton
                        this.bottomBtn = view?.findViewById<View>(R.id.bottom_button) as Button
                    }
                    view.tag = radioHolder
                } else {
                    radioHolder = view.tag as SettingsRadioItemViewHolder
                }

                view = radioHolder.run {
                    this.radioItem.text = child.action.desc

                    // A blank name hides the button here. Visibility is set again below from the
                    // checked state.
                    if (child.bottomBtnName.isNotBlank()) {
                        this.bottomBtn.text = child.bottomBtnName
                    } else {
                        this.bottomBtn.text = ""
                        this.bottomBtn.visibility = View.GONE
                    }
                    // Cleared for the same reason as on the switch row, before isChecked is set.
                    this.radioItem.setOnCheckedChangeListener(null)
                    if (settingsRadioStates.containsKey(childPosition)) {
                        this.radioItem.isChecked = settingsRadioStates[childPosition]?:false
                        // The button shows only on a checked row with a label. A checked row
                        // labelled "Download Offline Maps" shows it; a checked row with a blank
                        // label hides it.
                        if (this.radioItem.isChecked) {
                            if (this.bottomBtn.text.isNotBlank()) {
                                this.bottomBtn.visibility = View.VISIBLE
                            } else {
                                this.bottomBtn.visibility = View.GONE
                            }
                        } else {
                            this.bottomBtn.visibility = View.GONE
                        }
                    } else {
                        // Seeded from prefs as on switch rows. Each radio row reads its own flag,
                        // so until the first tap more than one can start checked.
                        settingsRadioStates[childPosition] = child.isToggled(prefs)
                        this.radioItem.isChecked = settingsRadioStates[childPosition]!!
                        this.bottomBtn.visibility = if (this.radioItem.isChecked && this.bottomBtn.text.isNotBlank()) View.VISIBLE else View.GONE
                    }

                    this.radioItem.setOnCheckedChangeListener { _, isChecked ->

                        for ((key, _) in settingsRadioStates) {
                            settingsRadioStates[key] = false
                        }
                        settingsRadioStates[childPosition] = isChecked
                        // Rebinding every row from the map unchecks the other radios and updates
                        // each bottom button's visibility.
                        notifyDataSetChanged()

                        child.apply(prefs, isChecked)
                    }
                    // The click goes to the item, which acts only for USE_OSM_MAPS.
                    this.bottomBtn.setOnClickListener { child.handleBottomBtnClick() }

                    view
                }
                view
            }
            Type.RADIO_WITH_BUTTON -> {
                // This row kind is inflated fresh on every call, with no recycling and no data
                // bound.
                val view : View = layoutInflater.inflate(R.layout.settings_list_item, null)
                view
            }
        }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return this.settingItems[this.headerTitles[groupPosition]]?.size?:0
    }

    override fun getChildType(groupPosition: Int, childPos: Int): Int {
        // The ordinal of Type is the view type, so it ranges from 0 to 2.
        return getChild(groupPosition,childPos).type.ordinal
    }

    override fun getChildTypeCount(): Int {
        // Must equal the number of Type constants, because getChildType returns their ordinals.
        return 3
    }

    override fun getGroup(groupPosition: Int): String? {
        return this.headerTitles[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (convertView == null) {
            val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.settings_list_header, null)
        }
        val listHeader = convertView?.findViewById<TextView>(R.id.header_title)
        if (listHeader != null) {
            // The title is read through getGroup, which returns headerTitles[groupPosition].
            val title = getGroup(groupPosition) as String
            listHeader.text = title
        }

        // Set on every bind, because recycled header views keep the last arrow drawn.
        if (isExpanded){
            val menuIcon = convertView?.findViewById<ImageView>(R.id.header_menu_img)
            menuIcon?.setImageResource(R.drawable.ic_arrow_up)
        } else {
            val menuIcon = convertView?.findViewById<ImageView>(R.id.header_menu_img)
            menuIcon?.setImageResource(R.drawable.ic_arrow_down)
        }
        return convertView
    }

    override fun getGroupCount(): Int {
        return this.headerTitles.size
    }

    override fun hasStableIds(): Boolean {
        // Ids are only positions, so they are not reported as stable.
        return false
    }

    override fun isChildSelectable(groupPos: Int, childPos: Int): Boolean {
        return true
    }

}
