/*
 * Builds a stop-details card by inflating one layout and wiring its parts: a resize bar, a
 * free-text note section, two percentage tiles and three note tiles. The resize bar posts
 * CollapseCard or ExpandCard on the default EventBus, depending on isExpanded. Each tile is tagged
 * with a FeedbackNoteType and shares bubbleClickListener. That listener fires an analytics event,
 * looks up the note text that setNote stored in notesMap, and passes a ShowDataEntryDialog to
 * noteButtonListener. If setNote has not been called yet, tiles open their dialogs with null
 * details.
 */
package ai.beans.isp.widgets

import ai.beans.common.analytics.fireEvent
import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.events.CollapseCard
import ai.beans.isp.events.ExpandCard
import ai.beans.isp.events.ShowDataEntryDialog
import ai.beans.isp.pojo.FeedbackNoteType
import ai.beans.isp.pojo.MapMarkerType
import ai.beans.isp.pojo.NoteResponse
import ai.beans.isp.pojo.PercentageTileInfo
import ai.beans.isp.pojo.TileInfo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import org.greenrobot.eventbus.EventBus

class RouteStopBeansDetails : ConstraintLayout {

    /**
     * Only read by the resize-bar click to choose between collapse and expand. Nothing in this
     * class changes it, so the owner must keep it in step with the card's real state, or each tap
     * posts the same event again.
     */
    var isExpanded: Boolean = true
    var resizeIcon: ImageView? = null
    var resizeBar: RelativeLayout? = null
    var noteSection: ConstraintLayout? = null
    var noteTextView: TextView? = null
    /**
     * Shared by every tile. It relies on each tile's tag being a FeedbackNoteType. The tag is set
     * in setupProgressItem and setupNoteItem before this listener is attached.
     */
    private var bubbleClickListener: View.OnClickListener? = null
    /**
     * Receives every dialog request from tiles and the note section. While it is null, clicks
     * still fire analytics but open nothing.
     */
    var noteButtonListener: NoteButtonsListener? = null
    /**
     * Keyed by note type and filled only by setNote. Entries are never removed, so a later setNote
     * call overwrites matching types but keeps types it doesn't mention.
     */
    var notesMap: HashMap<FeedbackNoteType, String?> = hashMapOf()

    /**
     * The three constructors run the same steps. Each inflates into this view, finds the children,
     * wires the resize bar and note panel, then builds bubbleClickListener. A null context throws
     * at the `!!` before any of this happens.
     */
    constructor(context: Context?) : super(context!!) {
        val mInflater = LayoutInflater.from(context)
        mInflater.inflate(R.layout.beans_stop_search_details, this, true)
        resizeIcon = findViewById(R.id.updownArrow)
        resizeBar = findViewById(R.id.resizeBar)
        resizeBar?.setOnClickListener {
            if (isExpanded) {
                EventBus.getDefault().post(CollapseCard())
            } else {
                EventBus.getDefault().post(ExpandCard())
            }
        }
        noteSection = findViewById(R.id.note_section)
        noteTextView = findViewById(R.id.note_text_view)
        setupNotesPanel()
        bubbleClickListener = View.OnClickListener {
            // The cast throws if a clicked view has no FeedbackNoteType tag. The details are null
            // for any type setNote never stored.
            val details = fetchNoteDetails(it?.tag as FeedbackNoteType)
            when(it.tag as FeedbackNoteType) {
                FeedbackNoteType.PARKING -> fireEvent(AnalyticsEvents.SELECTED_PARKING_EDIT, null)
                // LOBBY and ENTRANCE both log the access-code event. TEXT and any other type reach
                // the else branch and log nothing.
                FeedbackNoteType.LOBBY -> fireEvent(AnalyticsEvents.SELECTED_ACCESS_CODE_EDIT, null)
                FeedbackNoteType.ENTRANCE -> fireEvent(AnalyticsEvents.SELECTED_ACCESS_CODE_EDIT, null)
                FeedbackNoteType.STAIR -> fireEvent(AnalyticsEvents.SELECTED_STAIRS_EDIT, null)
                FeedbackNoteType.ELEVATOR -> fireEvent(AnalyticsEvents.SELECTED_ELEVATOR_EDIT, null)
                FeedbackNoteType.TIP -> fireEvent(AnalyticsEvents.SELECTED_TIP_EDIT, null)
                FeedbackNoteType.CRIME -> fireEvent(AnalyticsEvents.SELECTED_CRIME_EDIT, null)
                FeedbackNoteType.UNIT -> fireEvent(AnalyticsEvents.SELECTED_UNIT, null)
                else -> {}
            }
            // The dialog carries the tapped type plus the stored text, so the editor opens
            // pre-filled. For example, a PARKING tile opens with notesMap[PARKING].
            val dialog = ShowDataEntryDialog(it.tag as FeedbackNoteType, details)
            if (noteButtonListener != null) {
                noteButtonListener!!.noteWidgetClicked(dialog)
            }
        }
    }

    /**
     * Same setup as the one-argument constructor, with attributes passed on to ConstraintLayout.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        val mInflater = LayoutInflater.from(context)
        mInflater.inflate(R.layout.beans_stop_search_details, this, true)
        resizeIcon = findViewById(R.id.updownArrow)
        resizeBar = findViewById(R.id.resizeBar)
        resizeBar?.setOnClickListener {
            if (isExpanded) {
                EventBus.getDefault().post(CollapseCard())
            } else {
                EventBus.getDefault().post(ExpandCard())
            }
        }
        noteSection = findViewById(R.id.note_section)
        noteTextView = findViewById(R.id.note_text_view)
        setupNotesPanel()
        bubbleClickListener = View.OnClickListener {
            val details = fetchNoteDetails(it?.tag as FeedbackNoteType)
            when(it.tag as FeedbackNoteType) {
                FeedbackNoteType.PARKING -> fireEvent(AnalyticsEvents.SELECTED_PARKING_EDIT, null)
                FeedbackNoteType.LOBBY -> fireEvent(AnalyticsEvents.SELECTED_ACCESS_CODE_EDIT, null)
                FeedbackNoteType.ENTRANCE -> fireEvent(AnalyticsEvents.SELECTED_ACCESS_CODE_EDIT, null)
                FeedbackNoteType.STAIR -> fireEvent(AnalyticsEvents.SELECTED_STAIRS_EDIT, null)
                FeedbackNoteType.ELEVATOR -> fireEvent(AnalyticsEvents.SELECTED_ELEVATOR_EDIT, null)
                FeedbackNoteType.TIP -> fireEvent(AnalyticsEvents.SELECTED_TIP_EDIT, null)
                FeedbackNoteType.CRIME -> fireEvent(AnalyticsEvents.SELECTED_CRIME_EDIT, null)
                FeedbackNoteType.UNIT -> fireEvent(AnalyticsEvents.SELECTED_UNIT, null)
                else -> {}
            }
            val dialog = ShowDataEntryDialog(it.tag as FeedbackNoteType, details)
            if (noteButtonListener != null) {
                noteButtonListener!!.noteWidgetClicked(dialog)
            }
        }
    }

    /**
     * Same setup again, also passing the default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        val mInflater = LayoutInflater.from(context)
        mInflater.inflate(R.layout.beans_stop_search_details, this, true)
        resizeIcon = findViewById(R.id.updownArrow)
        resizeBar = findViewById(R.id.resizeBar)
        resizeBar?.setOnClickListener {
            if (isExpanded) {
                EventBus.getDefault().post(CollapseCard())
            } else {
                EventBus.getDefault().post(ExpandCard())
            }
        }
        noteSection = findViewById(R.id.note_section)
        noteTextView = findViewById(R.id.note_text_view)
        setupNotesPanel()
        bubbleClickListener = View.OnClickListener {
            val details = fetchNoteDetails(it?.tag as FeedbackNoteType)
            when(it.tag as FeedbackNoteType) {
                FeedbackNoteType.PARKING -> fireEvent(AnalyticsEvents.SELECTED_PARKING_EDIT, null)
                FeedbackNoteType.LOBBY -> fireEvent(AnalyticsEvents.SELECTED_ACCESS_CODE_EDIT, null)
                FeedbackNoteType.ENTRANCE -> fireEvent(AnalyticsEvents.SELECTED_ACCESS_CODE_EDIT, null)
                FeedbackNoteType.STAIR -> fireEvent(AnalyticsEvents.SELECTED_STAIRS_EDIT, null)
                FeedbackNoteType.ELEVATOR -> fireEvent(AnalyticsEvents.SELECTED_ELEVATOR_EDIT, null)
                FeedbackNoteType.TIP -> fireEvent(AnalyticsEvents.SELECTED_TIP_EDIT, null)
                FeedbackNoteType.CRIME -> fireEvent(AnalyticsEvents.SELECTED_CRIME_EDIT, null)
                FeedbackNoteType.UNIT -> fireEvent(AnalyticsEvents.SELECTED_UNIT, null)
                else -> {}
            }
            val dialog = ShowDataEntryDialog(it.tag as FeedbackNoteType, details)
            if (noteButtonListener != null) {
                noteButtonListener!!.noteWidgetClicked(dialog)
            }
        }
    }

    /**
     * The free-text note section bypasses bubbleClickListener. It always opens a TEXT dialog.
     */
    private fun setupNotesPanel() {
        noteSection?.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_NOTES, null)
            // The dialog is seeded from the text currently shown, not from notesMap. For a null
            // text this yields "null", because toString is called on a nullable receiver.
            val dialog = ShowDataEntryDialog(
                FeedbackNoteType.TEXT,
                noteTextView?.text.toString()
            )
            noteButtonListener?.noteWidgetClicked(dialog)
        }
    }

    /**
     * Fills the crime slot from tileInfo[0] and the tips slot from tileInfo[1]. Any further
     * entries are ignored. A null or empty list hides the whole crime/tips section and both slots.
     */
    fun setPercentageTiles(tileInfo: ArrayList<PercentageTileInfo>?, customMarkerImagesViewModel: CustomMarkerImagesViewModel?) {
        val crimeProgressSection = findViewById<ConstraintLayout>(R.id.crime_progress_section)
        val crimeProgressBar = findViewById<ProgressBar>(R.id.crime_progress_bar)
        val crime_level_desc = findViewById<TextView>(R.id.crime_level_desc)
        val crime_level_title = findViewById<TextView>(R.id.crime_level_title)
        val crimeIcon = findViewById<ImageView>(R.id.crime_icon_image)

        val tipsProgressSection = findViewById<ConstraintLayout>(R.id.tips_progress_section)
        val tipsProgressBar = findViewById<ProgressBar>(R.id.tips_progress_bar)
        val tips_level_desc = findViewById<TextView>(R.id.tips_level_desc)
        val tips_level_title = findViewById<TextView>(R.id.tips_level_title)
        val tipsIcon = findViewById<ImageView>(R.id.tips_icon_image)

        if (tileInfo == null || tileInfo.size == 0) {
            findViewById<ConstraintLayout>(R.id.stop_crime_tips_section)?.visibility = View.GONE
            crimeProgressSection?.visibility= View.GONE
            tipsProgressSection?.visibility= View.GONE
        } else {
            if (tileInfo.size >= 1) {
                setupProgressItem(tileInfo[0], customMarkerImagesViewModel, crimeProgressSection, crimeIcon, crime_level_title, crimeProgressBar, crime_level_desc)
            } else {
                crimeProgressSection?.visibility= View.GONE
            }
            // With exactly one tile, only the crime slot is filled and the tips slot is hidden.
            if (tileInfo.size >= 2) {
                setupProgressItem(tileInfo[1], customMarkerImagesViewModel, tipsProgressSection, tipsIcon, tips_level_title, tipsProgressBar, tips_level_desc)
            } else {
                tipsProgressSection?.visibility= View.GONE
            }
        }

    }

    /**
     * Shows one percentage tile: text, bar value, tinted icon background and a remotely loaded
     * icon. The section is then tagged and made clickable. progressData.type must be non-null, or
     * the `!!` near the end throws after the views are already filled.
     */
    private fun setupProgressItem(progressData: PercentageTileInfo, markerImagesViewModel: CustomMarkerImagesViewModel?, progressSection: ConstraintLayout, progressIcon: ImageView, progressTitle: TextView, progressBar: ProgressBar, progressDesc: TextView) {
        progressSection.visibility= View.VISIBLE
        progressDesc.text = progressData.description
        progressTitle.text = progressData.title
        // A null rate shows an empty bar (0).
        progressBar.progress = progressData.rate?.toInt() ?: 0

        // The icon item is looked up by the marker type's string form. If the view model is null
        // or has no match, no tint is applied and Glide is given a null model.
        val crimeIconItem =  markerImagesViewModel?.getIconItemForType(progressData.type.toString())

        val iconItemColorCode = crimeIconItem?.color_code

        if (crimeIconItem != null && iconItemColorCode != null) {
            // Color.parseColor needs a leading '#'. For example, "ff8800" is rewritten on the item
            // as "#ff8800" before parsing. Because the fix is written back to the item, a later
            // pass on the same object finds the prefix already there.
            if (!iconItemColorCode.startsWith("#")) {
                crimeIconItem.color_code = "#${crimeIconItem.color_code}"
            }
            // PLUS blending adds the marker colour onto the icon's background drawable. It only
            // applies if the layout gave the icon a background.
            progressIcon.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(crimeIconItem.color_code),
                BlendModeCompat.PLUS
            )
        }

        // Binding to this view ties the request to the view's lifecycle. DiskCacheStrategy.ALL
        // caches both the source and the decoded image on disk.
        Glide.with(this)
            .asBitmap()
            .load(crimeIconItem?.icon)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    progressIcon.setImageBitmap(resource)
                }

                // When the request is cleared, the icon drops the bitmap and shows the placeholder.
                override fun onLoadCleared(placeholder: Drawable?) {
                    progressIcon.setImageDrawable(placeholder)
                }
            })

        // Tagging must happen before the listener is attached, because bubbleClickListener casts
        // this tag.
        progressSection.tag = getFeedbackNoteTypeFor(progressData.type!!)
        progressSection.setOnClickListener(bubbleClickListener)
    }

    /**
     * A non-empty list must hold at least three items. Items 0, 1 and 2 go to the left, middle and
     * right tiles, and any beyond the third are ignored. A null or empty list hides the whole
     * note-items section.
     */
    fun setupNoteItems(noteItems: ArrayList<TileInfo>?, customMarkerImagesViewModel: CustomMarkerImagesViewModel?) {
        val stopNotesItems = findViewById<ConstraintLayout>(R.id.stop_note_items_section)
        if (noteItems == null || noteItems.isEmpty()) {
            stopNotesItems?.visibility = View.GONE
        } else {
            stopNotesItems?.visibility = View.VISIBLE
            val leftItemSection = findViewById<ConstraintLayout>(R.id.note_item_left)
            setupNoteItem(noteItems[0], customMarkerImagesViewModel, leftItemSection, findViewById(R.id.note_item_label_left), findViewById(R.id.note_item_icon_left))
            leftItemSection.setOnClickListener(bubbleClickListener)

            val middleItemSection = findViewById<ConstraintLayout>(R.id.note_item_middle)
            setupNoteItem(noteItems[1], customMarkerImagesViewModel, middleItemSection, findViewById(R.id.note_item_label_middle), findViewById(R.id.note_item_icon_middle))
            middleItemSection.setOnClickListener(bubbleClickListener)

            val rightItemSection = findViewById<ConstraintLayout>(R.id.note_item_right)
            setupNoteItem(noteItems[2], customMarkerImagesViewModel, rightItemSection, findViewById(R.id.note_item_label_right), findViewById(R.id.note_item_icon_right))
            rightItemSection.setOnClickListener(bubbleClickListener)
        }
    }

    /**
     * Tags the tile with its note type and sets the label. It then colours the label and icon by
     * status and loads the icon. noteItem.type must be non-null, because the tag step uses `!!`
     * first.
     */
    private fun setupNoteItem(noteItem: TileInfo, customMarkerImagesViewModel: CustomMarkerImagesViewModel?, noteItemLayout: ConstraintLayout, noteItemLabel: TextView, noteItemIcon: ImageView) {
        noteItemLayout.tag =  getFeedbackNoteTypeFor(noteItem.type!!)
        noteItemLabel.text =noteItem.text

        // "UNKNOWN" is compared exactly. Any other status, including null, gets the normal bubble
        // text colour.
        if (noteItem.status == "UNKNOWN") {
            noteItemLabel.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
        } else {
            noteItemLabel.setTextColor(ContextCompat.getColor(context, R.color.bubble_text))
        }

        val crimeIconItem =  customMarkerImagesViewModel?.getIconItemForType(noteItem.type.toString())
        val iconItemColorCode = crimeIconItem?.color_code

        // An UNKNOWN tile is tinted gray and never uses the marker colour. Its icon is still
        // loaded below, so only the tint differs.
        if (noteItem.status == "UNKNOWN") {
            noteItemIcon.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(context, R.color.colorGray),
                BlendModeCompat.PLUS
            )
        } else {
            if (crimeIconItem != null && iconItemColorCode != null) {
                // Same '#' normalisation as in setupProgressItem. For example, "00aaff" becomes
                // "#00aaff" on the item before parsing.
                if (!iconItemColorCode.startsWith("#")) {
                    crimeIconItem.color_code = "#${crimeIconItem.color_code}"
                }
                noteItemIcon.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.parseColor(crimeIconItem.color_code),
                    BlendModeCompat.PLUS
                )
            }
        }


        Glide.with(this)
            .asBitmap()
            .load(crimeIconItem?.icon)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(object : CustomTarget<Bitmap?>() {
                // The bitmap is set directly, so the transition argument is ignored.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    noteItemIcon.setImageBitmap(resource)
                }

                // This clears the icon when Glide releases the request, so a recycled bitmap is
                // never left showing.
                override fun onLoadCleared(placeholder: Drawable?) {
                    noteItemIcon.setImageDrawable(placeholder)
                }
            })
    }

    /**
     * Collapses the many marker types into the note categories the dialog knows. For example,
     * VISITOR_PARKING and CURB_PARKING both open the PARKING editor. The when has no else, so a
     * new MapMarkerType constant will not compile until it is mapped here.
     */
    private fun getFeedbackNoteTypeFor(type: MapMarkerType): FeedbackNoteType {
        return when (type) {
            MapMarkerType.UNIT -> FeedbackNoteType.UNIT
            MapMarkerType.PARKING -> FeedbackNoteType.PARKING
            MapMarkerType.ENTRANCE -> FeedbackNoteType.ENTRANCE
            MapMarkerType.ELEVATOR -> FeedbackNoteType.ELEVATOR
            MapMarkerType.STAIR -> FeedbackNoteType.STAIR
            MapMarkerType.CRIME -> FeedbackNoteType.CRIME
            MapMarkerType.TIP -> FeedbackNoteType.TIP
            MapMarkerType.LOBBY -> FeedbackNoteType.LOBBY
            MapMarkerType.VISITOR_PARKING -> FeedbackNoteType.PARKING
            MapMarkerType.CURB_PARKING -> FeedbackNoteType.PARKING
            MapMarkerType.HANDICAP_RAMP -> FeedbackNoteType.ENTRANCE
            MapMarkerType.SERVICE_ELEVATOR -> FeedbackNoteType.ELEVATOR
            MapMarkerType.EMERGENCY_EXIT -> FeedbackNoteType.ENTRANCE
            MapMarkerType.EMERGENCY_STAIR -> FeedbackNoteType.STAIR
            // A fire-hydrant tile opens the free-text TEXT editor rather than a dedicated
            // category.
            MapMarkerType.FIRE_HYDRANT -> FeedbackNoteType.TEXT
            MapMarkerType.LEASING_OFFICE -> FeedbackNoteType.LOBBY
            MapMarkerType.MAILBOX -> FeedbackNoteType.LOBBY
            MapMarkerType.DELIVERY_LOCKER -> FeedbackNoteType.LOBBY
        }
    }

    /**
     * Fills notesMap from the response and shows the note section. A null response or a null or
     * empty item list changes nothing, and the section keeps its previous visibility.
     */
    fun setNote(noteList: NoteResponse?) {
        if (noteList != null) {
            val items = noteList.items
            if (!items.isNullOrEmpty()) {
                noteSection?.visibility = View.VISIBLE
                items.forEach {
                    // If several TEXT items arrive, the last one wins, both in the text view and
                    // in the map.
                    if (it.type == FeedbackNoteType.TEXT) {
                        noteTextView?.text = it.note
                    }
                    // Items with a null type are left out of the map. Their notes can't be reached
                    // by any tile.
                    it.type?.let { it1 -> notesMap.put(it1, it.note) }
                }
            }
        }
    }

    /**
     * Returns null for any type setNote never stored, and that null is passed on as the dialog's
     * details.
     */
    private fun fetchNoteDetails(type: FeedbackNoteType): String? {
        return notesMap.get(type)
    }

}
