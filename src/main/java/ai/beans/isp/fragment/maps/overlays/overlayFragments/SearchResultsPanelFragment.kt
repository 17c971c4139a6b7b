/*
 * Shows the detail panel for one searched address and keeps it filled from the server. onCreate
 * reads the address and unit from the arguments and takes two view models scoped to the activity,
 * LocationHolder and CustomMarkerImagesViewModel. onResume starts getRoute when nothing is cached.
 * getRoute makes two IO calls in order: the route lookup, then the notes lookup by the route's
 * query_id. It then posts RenderAddress and fills the address, tiles and bubbles from the first
 * route. Tiles and bubbles keep a FeedbackNoteType in their view tag, which the shared click
 * listener reads to open a data-entry dialog.
 */
package ai.beans.isp.fragment.maps.overlays.overlayFragments

import ai.beans.common.analytics.fireEvent
import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.location.LocationHolder
import ai.beans.common.networking.Envelope
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.IspApplication
import ai.beans.isp.events.PanMapToAddress
import ai.beans.isp.events.RenderAddress
import ai.beans.isp.networking.getAddressNotes
import ai.beans.isp.networking.getConsumerRoute
import ai.beans.isp.pojo.Destination
import ai.beans.isp.pojo.FeedbackNoteType
import ai.beans.isp.pojo.MapMarkerType
import ai.beans.isp.pojo.NoteResponse
import ai.beans.isp.pojo.PercentageTileInfo
import ai.beans.isp.pojo.RouteList
import ai.beans.isp.pojo.TileInfo
import ai.beans.isp.widgets.DataCollectorDialog
import ai.beans.isp.widgets.NotesDialog

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchResultsPanelFragment : BeansFragment() {

    /**
     * The panel sets no title or screen name of its own.
     */
    override fun setTitle() {}
    override fun setScreenName() {}

    /**
     * Activity-scoped holder; its currentLocation, when present, is sent with the route request as
     * the origin.
     */
    var locationHolder : LocationHolder?=null

    /**
     * address and unit come from the arguments and are replaced by fireSearch; getRoute forces
     * address with !!, so it must be set before any lookup.
     */
    var address: String? = null
    var unit: String? = null
    var lat: String? = null
    var long: String? = null

    var customMarkerImagesViewModel: CustomMarkerImagesViewModel? = null


    /**
     * The address and unit shown in the panel come from the first route's route_ui_data, not from
     * what was typed.
     */
    var currentAddressSuggestion: String? = null
    var currentUnitSuggestion: String? = null

    /**
     * Cache of the last successful route response. Null means not loaded: onResume fetches on
     * null, and fireSearch clears it to force a new lookup.
     */
    var routes: RouteList? = null
    var addressSection: LinearLayout? = null
    /**
     * Channel id passed to the notification builder below Android O, where the builder's channel
     * argument has no effect.
     */
    private val GEOFENCE_CHANNEL_ID = "GEOFENCE_CHANNEL_ID"
    /**
     * Fixed id, so each arrival notification replaces the previous one instead of stacking.
     */
    private val NOTIFICATION_ID = 4321

    /**
     * Both view models come from the activity's store, so other fragments in the same activity see
     * the same instances; activity!! throws if the fragment is not attached yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        address = arguments?.getString("ADDRESS")
        unit = arguments?.getString("UNIT")
        lat = arguments?.getString("LATITUDE")
        long = arguments?.getString("LONGITUDE")

        // LocationHolder is built through AndroidViewModelFactory with the application instance,
        // which it needs as an Android view model.
        locationHolder = ViewModelProviders.of(activity!!, ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)).get(LocationHolder::class.java)
        customMarkerImagesViewModel = ViewModelProviders.of(activity!!).get(CustomMarkerImagesViewModel::class.java)
    }

    /**
     * Only inflates the layout and wires the click listeners; the content stays empty until
     * getRoute finishes after onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.address_details_panel, container, false)

        setupAddressPanel(view)
        setupNotesPanel(view)
        setupNavigateButton(view)

        return view
    }

    /**
     * The null check stops a return to this screen from querying again once a route is loaded.
     */
    override fun onResume() {
        super.onResume()
        if (routes == null) getRoute()
    }

    /**
     * Runs on the main thread in the fragment's lifecycle scope and awaits each IO block, so the
     * UI code after each await sees the values the block stored. The HUD is shown around each
     * network step. When the route lookup fails or returns nothing, routes keeps its old value;
     * after fireSearch that value is null, so the function stops after hiding the HUD.
     */
    private fun getRoute() {
        lifecycleScope.launch {
            showHUD(getString(R.string.loading))

            // The lookup runs on the IO dispatcher and is awaited at once, so routes is written
            // before the null check below reads it.
            MainScope().async(Dispatchers.IO) {
                val currentLocation = locationHolder?.currentLocation
                var point : GeoPoint?=null
                // With no location fix, point stays null and the route request goes out with no
                // origin.
                if (currentLocation!= null) {
                    point = GeoPoint()
                    point.lat = currentLocation.latitude
                    point.lng = currentLocation.longitude
                }

                val result = getConsumerRoute(address!!, unit, point)
                // Only a non-null envelope with success set replaces routes. A failed response
                // leaves the previous value in place.
                if (result != null && result.success) {
                    routes = result.data
                }

            }.await()

            hideHUD()

            // The HUD is already hidden at this point, so an early return leaves no spinner
            // behind.
            if (routes == null) return@launch

            // Only the first route is used here and in populateDetailsPanel. The !! throws if the
            // list is empty or its address is null.
            currentAddressSuggestion = routes?.routes?.get(0)!!.route_ui_data?.address!!
            currentUnitSuggestion = routes?.routes?.get(0)!!.route_ui_data?.unit

            showHUD(getString(R.string.loading))

            var noteResponse : Envelope<NoteResponse> ?= null
            // Notes are keyed by the query_id returned with the routes, so this request can only
            // start after the route lookup has finished.
            MainScope().async(Dispatchers.IO) {
                // Get and show previous notes
                noteResponse = getAddressNotes(routes!!.query_id!!)
            }.await()

            // A failed or null notes response leaves the note text at its layout default.
            noteResponse?.let {
                if (it.success) {
                    val data = it.data
                    setNote(data)
                }
            }
            hideHUD()

            // Push to renderer to show on map
            EventBus.getDefault().post(RenderAddress(routes!!))
            // Runs after RenderAddress is posted, so the map and the panel are fed from the same
            // routes object.
            populateDetailsPanel()
        }
    }

    /**
     * A tap posts PanMapToAddress with no payload, so the receiver must already know which address
     * to pan to.
     */
    private fun setupAddressPanel(v: View?) {
        addressSection = v?.findViewById(R.id.address_panel)

        addressSection?.setOnClickListener {
            EventBus.getDefault().post(PanMapToAddress())
        }
    }

    /**
     * The analytics event fires before navigation starts, so it is logged even when no route is
     * loaded and nothing opens.
     */
    private fun setupNavigateButton(v: View?) {
        v?.findViewById<ImageView>(R.id.navigateBtn)?.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_NAVIGATION_ICON, null)
            triggerNavigation()
        }
    }

    /**
     * Does nothing until a route has loaded. When one has, it posts the arrival notification first
     * and then hands off to the maps app at the route's navigation point.
     */
    private fun triggerNavigation() {
        if (routes == null) return

        sendNotification("123", activity!!)

        val navigationPoint = routes?.getNavigationPoint()

        // Builds a turn-by-turn URI of the form "google.navigation:q=<lat>,<lng>". setPackage
        // limits resolution to the Google Maps app; when that app is absent resolveActivity returns
        // null and nothing opens.
        val gmmIntentUri = Uri.parse("google.navigation:q=${navigationPoint?.latitudeAsString()},${navigationPoint?.longitudeAsString()}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")

        // context!! throws if the fragment is detached when the tap arrives.
        if (mapIntent.resolveActivity(context!!.packageManager) != null) startActivity(mapIntent)

    }

    /**
     * The dialog opens with the note view's current text. That text is the "Add a note"
     * placeholder when setNote found no notes.
     */
    private fun setupNotesPanel(v: View?) {
        val crimeSection: RelativeLayout? = v?.findViewById<RelativeLayout>(R.id.notesPanel)
        val noteTextView = v?.findViewById<TextView>(R.id.note)
        crimeSection?.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_NOTES, null)
            showNotesDialog(noteTextView?.text.toString())
        }
    }

    /**
     * The first entry fills the crime tile and the second fills the tips tile; any further entries
     * are ignored. A null or empty list hides the panel and both tiles. With one entry, the crime
     * tile is shown and the tips tile is hidden. A missing rate shows as progress 0; otherwise the
     * rate is converted with toInt.
     */
    fun setPercentageTiles(tileInfo: ArrayList<PercentageTileInfo>?, customMarkerImagesViewModel: CustomMarkerImagesViewModel?) {
        val slidersPanel: RelativeLayout? = view?.findViewById(R.id.crimeAndTipsPanel)
        val crimeSliderPanel: RelativeLayout? = view?.findViewById(R.id.crimeSliderPanel)
        val crimeSliderProgress: ProgressBar? = view?.findViewById(R.id.crimeProgressBar)
        val crimeLevelText: TextView? = view?.findViewById(R.id.crimeLevelText)
        val crimeLevelTitleText: TextView? = view?.findViewById(R.id.crimeLevelTitle)
        val crimeIcon: ImageView? = view?.findViewById(R.id.crimeIcon)

        val tipsSliderPanel: RelativeLayout? = view?.findViewById(R.id.tipsSliderPanel)
        val tipsSliderProgress: ProgressBar? = view?.findViewById(R.id.tipsProgressBar)
        val tipsLevelText: TextView? = view?.findViewById(R.id.tipsLevelText)
        val tipsLevelTitleText: TextView? = view?.findViewById(R.id.tipsLevelTitle)
        val tipsIcon: ImageView? = view?.findViewById(R.id.tipsIcon)

        if (tileInfo == null || tileInfo.size == 0) {
            slidersPanel?.visibility = View.GONE
            crimeSliderPanel?.visibility = View.GONE
            tipsSliderPanel?.visibility = View.GONE
            return
        }

        // Crime tile
        if (tileInfo.size >= 1) {
            crimeSliderPanel?.visibility = View.VISIBLE

            crimeLevelText?.text = tileInfo[0].description
            crimeLevelTitleText?.text = tileInfo[0].title
            crimeSliderProgress?.progress = tileInfo[0].rate?.toInt() ?: 0

            // The icon is looked up by the type's string form. A color code without a leading "#"
            // gets one, written back onto the returned item, before Color.parseColor reads it;
            // "ff8800" becomes "#ff8800".
            val crimeIconItem = customMarkerImagesViewModel?.getIconItemForType(tileInfo[0].type.toString())
            if (crimeIconItem?.color_code != null) {
                if (!crimeIconItem.color_code!!.startsWith("#")) crimeIconItem.color_code = "#"+ crimeIconItem.color_code
                // PorterDuff ADD tints the icon's background drawable with the type's color.
                crimeIcon?.background?.setColorFilter(Color.parseColor(crimeIconItem.color_code), PorterDuff.Mode.ADD)
            }

            // Glide.with(this) ties the request to this fragment's lifecycle. onLoadCleared puts
            // back the placeholder when the request is cleared, so the view keeps no reference to
            // a recycled bitmap.
            Glide.with(this).asBitmap().load(crimeIconItem?.icon).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    crimeIcon?.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    crimeIcon?.setImageDrawable(placeholder)
                }
            })


            // The tag carries the note category that bubbleClickListener reads, so type must be
            // non-null here (forced with !!).
            crimeSliderPanel?.tag = getFeedbackNoteTypeFor(tileInfo[0].type!!)
            crimeSliderPanel?.setOnClickListener(bubbleClickListener)

        } else crimeSliderPanel?.visibility = View.GONE

        // Tips tile
        if (tileInfo.size >= 2) {
            tipsSliderPanel?.visibility = View.VISIBLE

            tipsLevelText?.text = tileInfo[1].description
            tipsLevelTitleText?.text = tileInfo[1].title
            tipsSliderProgress?.progress = tileInfo[1].rate?.toInt() ?: 0

            // Same color handling as the crime tile: a "#" is prefixed when missing before the
            // code is parsed.
            val tipsIconItem = customMarkerImagesViewModel?.getIconItemForType(tileInfo[1].type.toString())
            if (tipsIconItem?.color_code != null) {
                if (!tipsIconItem.color_code!!.startsWith("#")) tipsIconItem.color_code = "#"+ tipsIconItem.color_code
                tipsIcon?.background?.setColorFilter(Color.parseColor(tipsIconItem.color_code), PorterDuff.Mode.ADD)
            }

            Glide.with(this).asBitmap().load(tipsIconItem?.icon).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    tipsIcon?.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    tipsIcon?.setImageDrawable(placeholder)
                }
            })

            // The tips tile is tagged like the crime tile, so both open the data-entry dialog
            // through the shared listener.
            tipsSliderPanel?.tag = getFeedbackNoteTypeFor(tileInfo[1].type!!)
            tipsSliderPanel?.setOnClickListener(bubbleClickListener)
        } else tipsSliderPanel?.visibility = View.GONE
    }

    fun setAddressPanel(rawAddress: String?, beansAddress: Destination?, society: String?, unit: String?, distance: String?) {
        val addressText: TextView? = view?.findViewById(R.id.address_apt_name)
        val addressLine1Text: TextView? = view?.findViewById(R.id.address_line1)
        val addressLine2Text: TextView? = view?.findViewById(R.id.address_line2)
        val addressUnitText: TextView? = view?.findViewById(R.id.address_unit)
        val distanceEffortText: TextView? = view?.findViewById(R.id.address_distance_effort)

        if (society != null) {
            addressText?.visibility = View.VISIBLE
            addressText?.text = society
        } else addressText?.visibility = View.GONE

        rawAddress?.let { addressLine1Text?.text = it }
        if (unit != null) {
            addressUnitText?.text = "#" + unit
            addressUnitText?.visibility = View.VISIBLE
        } else addressUnitText?.visibility = View.GONE
        if (distance != null) {
            distanceEffortText?.text = distance
            distanceEffortText?.visibility = View.VISIBLE
        } else distanceEffortText?.visibility = View.GONE
    }

    /**
     * A null response or empty list shows the "Add a note" placeholder. Otherwise every item is
     * checked and the last item of type TEXT sets the text. If there is no TEXT item, the text
     * stays unchanged.
     */
    fun setNote(noteList: NoteResponse?) {
        val textView = view?.findViewById<TextView>(R.id.note)
        if (noteList?.items.isNullOrEmpty()) {
            textView?.text = "Add a note"
        } else if (noteList != null) {
            for (noteItem in noteList.items!!) {
                if (noteItem.type == FeedbackNoteType.TEXT) {
                    textView?.text = noteItem.note
                }
            }
        }
    }

    /**
     * A non-empty list fills the three bubbles from indices 0, 1 and 2, each tagged with its note
     * category. A status of "UNKNOWN" switches the label to the disabled color and tints the icon
     * with a fixed grey instead of the type's color.
     */
    fun setInfoBubbles(bubbleList: ArrayList<TileInfo>?, customMarkerImagesViewModel: CustomMarkerImagesViewModel?) {
        val infoBubblesPanel = view?.findViewById<RelativeLayout>(R.id.beans_data_panel)
        if (!bubbleList.isNullOrEmpty()) {
            infoBubblesPanel?.visibility = View.VISIBLE
            val bubble1 = bubbleList[0]
            view?.findViewById<RelativeLayout>(R.id.bubble_1)?.tag = getFeedbackNoteTypeFor(bubble1.type!!)
            val bubble1Text: TextView? = view?.findViewById(R.id.bubble_label_1)
            bubble1Text?.text = bubble1.text
            // Resources.getColor without a theme is used here; the color comes straight from the
            // resource.
            if (bubble1.status == "UNKNOWN") bubble1Text?.setTextColor(resources.getColor(R.color.bubble_text_disabled))
            else bubble1Text?.setTextColor(resources.getColor(R.color.bubble_text))
            val bubble1Icon: ImageView? = view?.findViewById(R.id.bubble_icon_1)

            val iconItem = customMarkerImagesViewModel?.getIconItemForType(bubble1.type.toString())
            if (bubble1.status == "UNKNOWN") bubble1Icon?.background?.setColorFilter(Color.parseColor("#aaaaaa"), PorterDuff.Mode.ADD)
            else if (iconItem?.color_code != null) {
                if (!iconItem.color_code!!.startsWith("#")) iconItem.color_code = "#"+ iconItem.color_code
                bubble1Icon?.background?.setColorFilter(Color.parseColor(iconItem.color_code), PorterDuff.Mode.ADD)
            }

            Glide.with(this)
                .asBitmap().load(iconItem?.icon)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        bubble1Icon?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) { bubble1Icon?.setImageDrawable(placeholder) }
                })

            // Bubble two follows the same rules as bubble one: a tag for the click listener, a
            // grey label and icon for "UNKNOWN", and otherwise the type's color with a "#"
            // prefixed when missing.
            val bubble2 = bubbleList[1]
            view?.findViewById<RelativeLayout>(R.id.bubble_2)?.tag = getFeedbackNoteTypeFor(bubble2.type!!)
            val bubble2Text: TextView? = view?.findViewById(R.id.bubble_label_2)
            bubble2Text?.text = bubble2.text
            if (bubble2.status == "UNKNOWN") bubble2Text?.setTextColor(resources.getColor(R.color.bubble_text_disabled))
            else bubble2Text?.setTextColor(resources.getColor(R.color.bubble_text))
            val bubble2Icon: ImageView? = view?.findViewById(R.id.bubble_icon_2)

            val iconItem2 = customMarkerImagesViewModel?.getIconItemForType(bubble2.type.toString())
            if (bubble2.status == "UNKNOWN") bubble2Icon?.background?.setColorFilter(Color.parseColor("#aaaaaa"), PorterDuff.Mode.ADD)
            else if (iconItem2?.color_code != null) {
                if (!iconItem2.color_code!!.startsWith("#")) iconItem2.color_code = "#"+ iconItem2.color_code
                bubble2Icon?.background?.setColorFilter(Color.parseColor(iconItem2.color_code), PorterDuff.Mode.ADD)
            }

            Glide.with(this)
                .asBitmap().load(iconItem2?.icon)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        bubble2Icon?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) { bubble2Icon?.setImageDrawable(placeholder) }
                })

            // Bubble three repeats the same tag, label-color and icon-tint handling for index 2.
            val bubble3 = bubbleList[2]
            view?.findViewById<RelativeLayout>(R.id.bubble_3)?.tag = getFeedbackNoteTypeFor(bubble3.type!!)
            val bubble3Text: TextView? = view?.findViewById(R.id.bubble_label_3)
            bubble3Text?.text = bubble3.text
            if (bubble3.status == "UNKNOWN") bubble3Text?.setTextColor(resources.getColor(R.color.bubble_text_disabled))
            else bubble3Text?.setTextColor(resources.getColor(R.color.bubble_text))
            val bubble3Icon: ImageView? = view?.findViewById(R.id.bubble_icon_3)

            val iconItem3 = customMarkerImagesViewModel?.getIconItemForType(bubble3.type.toString())
            if (bubble3.status == "UNKNOWN") bubble3Icon?.background?.setColorFilter(Color.parseColor("#aaaaaa"), PorterDuff.Mode.ADD)
            else if (iconItem3?.color_code != null) {
                if (!iconItem3.color_code!!.startsWith("#")) iconItem3.color_code = "#"+ iconItem3.color_code
                bubble3Icon?.background?.setColorFilter(Color.parseColor(iconItem3.color_code), PorterDuff.Mode.ADD)
            }

            Glide.with(this)
                .asBitmap().load(iconItem3?.icon)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        bubble3Icon?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) { bubble3Icon?.setImageDrawable(placeholder) }
                })

        } else infoBubblesPanel?.visibility = View.GONE

        // Add OnClick listener
        view?.findViewById<RelativeLayout>(R.id.bubble_1)?.setOnClickListener(bubbleClickListener)
        // Listeners are attached even when the panel is hidden, so all three bubbles respond once
        // they carry a tag.
        view?.findViewById<RelativeLayout>(R.id.bubble_2)?.setOnClickListener(bubbleClickListener)
        view?.findViewById<RelativeLayout>(R.id.bubble_3)?.setOnClickListener(bubbleClickListener)
    }

    /**
     * Maps many marker types onto fewer note categories: VISITOR_PARKING and CURB_PARKING become
     * PARKING, MAILBOX becomes LOBBY, and FIRE_HYDRANT falls back to TEXT. This when is an
     * expression with no else branch, so adding a MapMarkerType value stops the build until it is
     * mapped here.
     */
    fun getFeedbackNoteTypeFor(type: MapMarkerType): FeedbackNoteType {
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
            MapMarkerType.FIRE_HYDRANT -> FeedbackNoteType.TEXT
            MapMarkerType.LEASING_OFFICE -> FeedbackNoteType.LOBBY
            MapMarkerType.MAILBOX -> FeedbackNoteType.LOBBY
            MapMarkerType.DELIVERY_LOCKER -> FeedbackNoteType.LOBBY

        }
    }

    /**
     * Must run only after routes is set. The !! operators throw if the first route or its
     * route_ui_data is missing. The distance passed on is the text of the route's distance object.
     */
    private fun populateDetailsPanel() {
        setAddressPanel(currentAddressSuggestion, routes?.routes?.get(0)!!.destination, routes?.routes?.get(0)!!.route_ui_data!!.society, currentUnitSuggestion, routes?.routes?.get(0)!!.route_ui_data!!.distance?.text)
        setPercentageTiles(routes?.routes?.get(0)!!.route_ui_data!!.percentage_tiles, customMarkerImagesViewModel)
        setInfoBubbles(routes?.routes?.get(0)!!.route_ui_data!!.tiles, customMarkerImagesViewModel)
    }

    /**
     * Reads the FeedbackNoteType stored in the tapped view's tag and fires the matching analytics
     * event. Categories with no event, such as UNIT, LOBBY and TEXT, still open the data-entry
     * dialog for that category.
     */
    var bubbleClickListener = View.OnClickListener { view ->
        when (view?.tag as FeedbackNoteType) {
            FeedbackNoteType.PARKING -> fireEvent(AnalyticsEvents.SELECTED_PARKING_EDIT, null)
            FeedbackNoteType.ENTRANCE -> fireEvent(AnalyticsEvents.SELECTED_ACCESS_CODE_EDIT, null)
            FeedbackNoteType.STAIR -> fireEvent(AnalyticsEvents.SELECTED_STAIRS_EDIT, null)
            FeedbackNoteType.ELEVATOR -> fireEvent(AnalyticsEvents.SELECTED_ELEVATOR_EDIT, null)
            FeedbackNoteType.TIP -> fireEvent(AnalyticsEvents.SELECTED_TIP_EDIT, null)
            FeedbackNoteType.CRIME -> fireEvent(AnalyticsEvents.SELECTED_CRIME_EDIT, null)
            else -> {}
        }

        showDataEntryDialog(view?.tag as FeedbackNoteType)
    }

    /**
     * The dialog gets the current route's query_id so the data it collects is linked to this
     * lookup; a null routes passes a null id.
     */
    private fun showDataEntryDialog(type: FeedbackNoteType) {
        val dataEntryDialog = DataCollectorDialog()
        dataEntryDialog.queryId = routes?.query_id
        dataEntryDialog.noteType = type

        // fragmentManager!! throws if the fragment is not attached when a tile or bubble is
        // tapped.
        dataEntryDialog.show(fragmentManager!!, "notes")
    }

    /**
     * Opens a NotesDialog with the given text and the route's query_id; it is shown under the same
     * "notes" tag as the data-entry dialog.
     */
    fun showNotesDialog(note: String) {
        val dataEntryDialog = NotesDialog()
        dataEntryDialog.note = note
        dataEntryDialog.queryId = routes?.query_id

        dataEntryDialog.show(fragmentManager!!, "notes")
    }

    /**
     * Replaces the address and unit from the bundle and clears routes, so getRoute runs a fresh
     * lookup. If that lookup fails, the panel keeps its old content.
     */
    fun fireSearch(bundle: Bundle) {
        address = bundle.getString("ADDRESS")
        unit = bundle.getString("UNIT")
        routes = null
        getRoute()
    }

    /**
     * An EventBus subscriber delivered on the main thread; any posted NoteResponse replaces the
     * note text through setNote.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(note: NoteResponse) {
        MainScope().launch {
            setNote(note)
        }
    }

    /**
     * On Android O and later, a channel is created first and its id is used; on older versions the
     * constant id is used. Tapping the notification brings HomeActivityV2 back, and
     * FLAG_ACTIVITY_SINGLE_TOP reuses that activity when it is already on top.
     */
    fun sendNotification(locationId: String, context: Context) {
        val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel("asdasd", "asasd", context)
                } else {
                    GEOFENCE_CHANNEL_ID
                }
        val intent = Intent(context, HomeActivityV2::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it on
        // each call. FLAG_IMMUTABLE sets its mutability, which newer Android versions require to
        // be stated.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE )
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle("You have reached!!")
            .setContentText("Click to go back to App")
            .setSmallIcon(R.drawable.abc_ratingbar_small_material)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setColor(ContextCompat.getColor(context, R.color.colorBlue))
            .build()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * TargetApi only quiets lint; the SDK check in sendNotification is what keeps this call off
     * devices below API 26. Creating a channel whose id already exists does not add a second
     * channel. The id is returned so the caller can pass it straight to the builder.
     */
    @TargetApi(26)
    private fun createNotificationChannel(channelId: String, channelName: String, context: Context):String{
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_DEFAULT)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }
}
