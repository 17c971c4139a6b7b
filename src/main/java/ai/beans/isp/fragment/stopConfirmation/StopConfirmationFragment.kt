/*
 * Runs a full-screen dialog where a driver records proof for one stop: reason code, package size,
 * location, notes, photos, signature, adult ID scan and custom counts. onCreate reads the stop
 * from the arguments and any saved form, and onViewCreated fetches the stop's stored data when
 * nothing was restored; populateViews then copies it into the widgets. Picker dialogs send their
 * choices back through EventBus subscribers, which write into stopConfirmationData, the one
 * mutable record all handlers share. Save validates that record, queues upload workers for the
 * stop and its child stops, and posts StopConfirmationDataCompleted; reset deletes the stored data
 * instead.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.common.analytics.fireEvent
import ai.beans.common.featureflags.FeatureFlagsManager
import ai.beans.common.location.LocationHolder
import ai.beans.common.networking.Envelope
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.utils.getUriFromImageUrl
import ai.beans.common.widgets.camera.CameraCaptureResults
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.ItemPositionTypesViewModel
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.application.viewModels.StopConfirmationEventsViewModel
import ai.beans.isp.events.SelectedReasonsField
import ai.beans.isp.events.SignatureCapture
import ai.beans.isp.events.StopConfirmationDataCompleted
import ai.beans.isp.events.StopConfirmationNote
import ai.beans.isp.events.StopConfirmationPositionPicked
import ai.beans.isp.events.StopConfirmationReasonEvent
import ai.beans.isp.fragment.stopConfirmation.dialog.ReasonsFieldPickerDialog
import ai.beans.isp.networking.deleteStopConfirmationData
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.utils.LocalizationUtil
import ai.beans.isp.utils.handleKeyboardActionInMenu
import ai.beans.isp.widgets.photoCollectorWidget.PhotoCollectorWidget
import ai.beans.isp.widgets.signatureCaptureWidget.SignatureCaptureFragment
import ai.beans.isp.workers.createImageUploadWorker
import ai.beans.isp.workers.createProofUploadWorker
import ai.beans.isp.workers.enqueChainedWorkers
import ai.beans.isp.workers.enqueWorker

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson

import java.time.LocalDate
import java.time.Period
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.wellenix.components.android.dvs.DvsConfig
import net.wellenix.components.android.dvs.DvsException
import net.wellenix.components.android.dvs.DvsFragment
import net.wellenix.components.android.dvs.capture.CaptureConfig
import net.wellenix.components.android.dvs.common.DocumentFiled
import net.wellenix.components.android.dvs.common.DocumentType
import net.wellenix.components.android.dvs.net.VerificationConfig
import net.wellenix.components.android.dvs.net.VerificationResult

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


/**
 * Argument key constants; onCreate reads the same keys as string literals, so both must change
 * together.
 */
const val KEY_SHIPPER_NAME = "SHIPPER_NAME"

const val KEY_ACCOUNT_BUID = "ACCOUNT_BUID"

class StopConfirmationFragment : BeansFragment() {
    companion object {
        /**
         * Argument keys for the booleans read in onCreate; a missing key reads as false.
         */
        const val STOPSIGNREQUIRED = "STOP_SIGNATURE_REQUIRED"
        const val ADULTSIGNREQUIRED = "STOP_ADULT_SIGNATURE_REQUIRED"
        const val SCANSKIPPED = "SCAN_SKIPPED"
    }
    /**
     * Working record of the form that every handler reads and writes. It is restored in onCreate
     * or created empty in onViewCreated, then replaced by the fetched copy. Most code reaches it
     * through ?., so a null record turns those steps into no-ops.
     */
    var stopConfirmationData: StopConfirmationData? = null
    private lateinit var stopConfirmationDataEventsViewModel: StopConfirmationEventsViewModel
    private lateinit var itemPositionTypesViewModel: ItemPositionTypesViewModel
    private lateinit var locationHolder:LocationHolder
    lateinit var photoCollector: PhotoCollectorWidget
    var gson = Gson()
    /**
     * True unless the account matches one of the three flags checked at the end of onCreate. It
     * selects the two-space code prefix on the reason text and decides which location picker
     * opens.
     */
    internal var isFedex = false
    lateinit var customFieldsSection: View

    //package size
    lateinit var packageBtnRegular: ToggleButton
    lateinit var packageBtnLarge: ToggleButton
    /**
     * Set once a /FEDEX/package_size tag is read or added. validateData refuses to save without
     * it, and onViewCreated auto-selects regular while it is false.
     */
    var hasPackageSizeTag: Boolean = false

    //status reason selection
    lateinit var reasonCodeContainer: ConstraintLayout
    lateinit var reasonText: TextView
    /**
     * Code of the chosen or auto-picked event code, or "" when there is none; it is passed to
     * ReasonsFieldPickerDialog as appliedReasonCode.
     */
    internal var selectedEventCode: String = ""

    //package location/instruction selection
    internal lateinit var packageLocationContainer: ConstraintLayout
    lateinit var packageLocationText: TextView
    internal lateinit var packageLocationLabel: TextView

    //notes selection
    lateinit var notesButton: ConstraintLayout
    lateinit var notesText: TextView
    private var stopShipperName: String = ""
    private var stopAccountBuid: String? = null

    //signature capture
    private lateinit var signeeContainer: View
    lateinit var signatureButton: MaterialCardView
    lateinit var signatureDisplayImage: ImageView
    private lateinit var consigneeField: EditText
    private var currentRouteId: String? = null

    //ID scanning
    private lateinit var idScanBtn: Button

    //custom fields
    lateinit var dropoffCountSection: View
    lateinit var dropoffCountField: EditText
    lateinit var pickupCountSection: View
    lateinit var pickupCountField: EditText
    lateinit var binCountSection: View
    lateinit var binCountField: EditText

    //bottom buttons
    lateinit var saveButton: Button
    lateinit var resetButton: TextView
    lateinit var cancelButton: TextView

    //variables received to track changes
    lateinit var stopId: String
    lateinit var currentStopStatus: RouteStopStatus
    /**
     * Status the stop is being moved to. It drives which event codes load and whether signature
     * and location are required. The delete paths rewrite it to NEW or IN_PROCESS before
     * StopConfirmationDataCompleted is posted.
     */
    lateinit var newStopStatus: RouteStopStatus
    var stopSignRequired = false
    private var adultSignatureRequired = false
    /**
     * Read only by saveConfirmationDataAsync, where true combined with an empty record turns Save
     * into a delete.
     */
    var resetClicked = false
    private var currentStopType: RouteStopType? = null

    /**
     * Barcode lists from the arguments. addLabelsToMainPOD turns every entry into a label, and
     * addLabelsToChildPOD keeps only the entries matching a child's tracking id.
     */
    private var scannedBarcodes: ArrayList<String>? = null
    private var typedInBarcodes: ArrayList<String>? = null
    private var skippedBarcodes: ArrayList<String>? = null

    lateinit var cameraCaptureResults: CameraCaptureResults
    /**
     * From the SCAN_SKIPPED argument. It lets child stops upload even when scan-to-release is on,
     * and it is passed along in StopConfirmationDataCompleted.
     */
    private var scanSkipped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            stopId = bundle.getString("STOP_ID", null)
            // A missing status key falls back to NEW.
            currentStopStatus = RouteStopStatus.valueOf(
                bundle.getString(
                    "CURRENT_STOP_STATUS",
                    RouteStopStatus.NEW.toString()
                )
            )
            newStopStatus = RouteStopStatus.valueOf(
                bundle.getString(
                    "NEW_STOP_STATUS",
                    RouteStopStatus.NEW.toString()
                )
            )
            stopSignRequired = bundle.getBoolean(STOPSIGNREQUIRED)
            // NEW means no target status was given, so the current status becomes the target. For
            // example, CURRENT_STOP_STATUS=FAILED with NEW_STOP_STATUS absent gives newStopStatus
            // FAILED.
            if (newStopStatus == RouteStopStatus.NEW) {
                newStopStatus = currentStopStatus
            }
            scannedBarcodes = bundle.getStringArrayList("SCANNED_BARCODES")
            typedInBarcodes = bundle.getStringArrayList("TYPED_IN_BARCODES")
            skippedBarcodes = bundle.getStringArrayList("SKIPPED_BARCODES")
            bundle.getString("STOP_TYPE")?.let {
                currentStopType = RouteStopType.valueOf(it)
            }
            scanSkipped = bundle.getBoolean(SCANSKIPPED)
            stopAccountBuid = bundle.getString("ACCOUNT_BUID")
            stopShipperName = bundle.getString("SHIPPER_NAME", "")
            adultSignatureRequired = bundle.getBoolean(ADULTSIGNREQUIRED)
        }

        // A form saved by onSaveInstanceState under proof_json is restored here, which makes
        // onViewCreated skip the server fetch.
        savedInstanceState?.let {
            val posData = it.getString("proof_json", null)
            if (posData.isNullOrEmpty()) return@let
            stopConfirmationData = gson.fromJson(posData, StopConfirmationData::class.java)
        }
        // These ViewModels are scoped to the activity, so any other fragment that asks the same
        // activity for them gets the same instances.
        cameraCaptureResults =
            ViewModelProvider(requireActivity())[CameraCaptureResults::class.java]
        stopConfirmationDataEventsViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance as Application)
        )[StopConfirmationEventsViewModel::class.java]

        itemPositionTypesViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance as Application)
        )[ItemPositionTypesViewModel::class.java]

        locationHolder = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(IspApplication.instance as Application)
        )[LocationHolder::class.java]

        // Route id from the active route; it is stamped on the record at save, on saved state and
        // after a failed fetch.
        currentRouteId = RouteInfoHolder.get()?.list_route_id

        // verifyAccountBuids is called before the account flags are read for isFedex.
        stopConfirmationDataEventsViewModel.verifyAccountBuids(stopAccountBuid)
        isFedex = !(stopConfirmationDataEventsViewModel.isOptima || stopConfirmationDataEventsViewModel.isDutchX || stopConfirmationDataEventsViewModel.isRegional)
    }

    /**
     * Drops the title and stretches the dialog window over the whole screen; the form layout is
     * supplied by onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val root = RelativeLayout(activity)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        dialog.window!!.setGravity(Gravity.FILL)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_stop_confirmation, container, false)
        setupViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing was restored, so the code starts from an empty record that handlers can write
        // into, then fetches the stop's stored data.
        if (stopConfirmationData == null) {
            stopConfirmationData = StopConfirmationData()

            MainScope().launch {
                showHUD(getString(R.string.loading))
                var result: Envelope<StopConfirmationData>? = null
                // fetchStopData runs on the IO dispatcher and hands its envelope back through the
                // Ref holder. await keeps the following steps waiting on the main thread until it
                // finishes.
                val jobs = MainScope().async(Dispatchers.IO) {
                    result = Ref.ObjectRef<Envelope<StopConfirmationData>>().also { fetchStopData(it) }.element
                }
                jobs.await()
                val response = result
                // On success with data, the fetched record replaces the empty one and fills the
                // views. Otherwise the empty record only receives the stop and route ids.
                if (response != null && response.success) {
                    response.data?.let { data ->
                        stopConfirmationData = data
                        hideHUD()
                        populateViews(view)
                    }
                } else {
                    stopConfirmationData?.let { storage ->
                        storage.list_item_id = stopId
                        storage.list_route_id = currentRouteId
                    }
                }
                hideHUD()
                // With no size stored, regular is selected by default; autoSelectPackageSize
                // clears every existing tag first.
                if (stopConfirmationData?.tags.isNullOrEmpty() || !hasPackageSizeTag)
                    autoSelectPackageSize()
            }

        } else {
            populateViews(view)
        }

        // Each photo from the camera screen becomes a local proof image, and the collector is
        // redrawn from the full image list.
        cameraCaptureResults?.imageCaptureResult?.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { imageResults ->
                val image = StopConfirmationImage()
                image.isLocal = true
                image.local_url = imageResults.imageFile
                image.type = StopConfirmationImage.ImageType.proof
                stopConfirmationData?.images?.add(image)
                photoCollector.setImageData(stopConfirmationData!!.images!!)
            }
        }
        // Both launch on the main scope, and populateViews runs them again once fetched data has
        // replaced the record.
        autoFillEventCode()
        setSignaturePanelVisibility()
    }

    /**
     * Stamps the ids and writes the record as JSON under proof_json, the key onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stopConfirmationData?.run {
            list_item_id = stopId
            list_route_id = currentRouteId
        }
        outState.putString("proof_json", gson.toJson(stopConfirmationData))
    }

    /**
     * Copies the record into the widgets: tag values into the size buttons and count fields, the
     * event code into the reason text, and the position and first note into their fields. It also
     * sets the ID-scan button state.
     */
    private fun populateViews(view: View) {
        if (!stopConfirmationData?.tags.isNullOrEmpty()) {
            stopConfirmationData?.tags?.run {
                for (el in this) {
                    // Tag keys other than these four are ignored.
                    when (el.key) {
                        "/FEDEX/package_size" -> {
                            hasPackageSizeTag = true
                            setPackageSizeButton(el.value)
                        }
                        "/CUSTOM/DROPOFF_COUNT" -> {
                            dropoffCountField.setText(el.value)
                        }

                        "/CUSTOM/PICKUP_COUNT" -> {
                            pickupCountField.setText(el.value)
                        }
                        "/CUSTOM/BIN_COUNT" -> {
                            binCountField.setText(el.value)
                        }
                    }
                }
            }
        } else {
            // Without tags, both size buttons start unchecked; onViewCreated may then auto-select
            // regular.
            packageBtnRegular.isChecked = false
            packageBtnLarge.isChecked = false
        }

        // The first signature-type image is moved out of images into signature, so the photo
        // collector only receives the remaining images.
        stopConfirmationData?.images?.let { images ->
            val sigIndex = images.indexOfFirst { it.type == StopConfirmationImage.ImageType.signature }
            if (sigIndex >= 0) {
                stopConfirmationData?.signature = images[sigIndex]
                images.removeAt(sigIndex)
            }
        }
        photoCollector.setImageData(stopConfirmationData!!.images!!)
        if (stopConfirmationData?.event_code != null) {
            val eventCode = stopConfirmationData!!.event_code!!
            // The three account flags show only the name. Other accounts get "code  name" with two
            // spaces, the same format applyReasonEvent uses for isFedex.
            if (stopConfirmationDataEventsViewModel.isOptima || stopConfirmationDataEventsViewModel.isDutchX || stopConfirmationDataEventsViewModel.isRegional) {
                reasonText.text =   eventCode.name
            } else {
                reasonText.text = "${eventCode.code}  ${eventCode.name}"
            }
        } else {
            reasonText.text = null
        }

        autoFillEventCode()
        packageLocationText.text = stopConfirmationData?.position_type
        stopConfirmationData?.notes?.let {
            notesText.text = it[0]
        } ?: run {
            notesText.text = null
        }
        setSignaturePanelVisibility()
        // The ID button shows as verified only when the route requires ID scanning and an ID is
        // already stored.
        if (!stopConfirmationData?.scanned_ids.isNullOrEmpty() && RouteInfoHolder.get()?.person_id_scanning_required == true) {
            updateIdScanBtnStyle(true)
        } else {
            updateIdScanBtnStyle(false)
        }
    }

    /**
     * Shows the signee section when a signature is needed. That is always the case for a
     * stopSignRequired stop being finished; otherwise the event code is looked up by code and its
     * signature_required decides. That flag is also copied onto the stored event code, where
     * validateData reads it. Hiding the section clears the consignee text and drops any captured
     * signature.
     */
    internal fun setSignaturePanelVisibility() {
        MainScope().launch {
            var isVisible = false
            if (stopSignRequired && newStopStatus == RouteStopStatus.FINISHED) {
                isVisible = true
            } else {
                stopConfirmationData?.let { data ->
                    data.event_code?.let { event ->
                        val eventCode = stopConfirmationDataEventsViewModel.getEventByCode(event.code!!)
                        eventCode?.let { code ->
                            if (code.signature_required)
                                isVisible = true
                            data.event_code?.signature_required = code.signature_required
                        }
                    }
                }
            }
            if (isVisible) {
                signeeContainer.visibility = View.VISIBLE
                consigneeField.setText(stopConfirmationData?.consignee_name)
                displaySignature(stopConfirmationData?.signature)
            } else {
                signeeContainer.visibility = View.GONE
                consigneeField.text.clear()
                stopConfirmationData?.signature = null
            }
        }
    }

    /**
     * "regular" or "large" checks that button without unchecking the other. Any other value
     * unchecks both, and null changes nothing.
     */
    private fun setPackageSizeButton(key: String?){
        key?.let {
            when (it){
                "regular" -> {
                    packageBtnRegular.isChecked = true
                }
                "large" -> {
                    packageBtnLarge.isChecked = true
                }
                else -> {
                    packageBtnLarge.isChecked = false
                    packageBtnRegular.isChecked = false
                }
            }

        }
    }
    /**
     * Binds every widget and registers the listeners. onCreateView calls it before onViewCreated,
     * so all lateinit views exist before populateViews touches them.
     */
    private fun setupViews(view: View) {

        packageBtnRegular = view.findViewById(R.id.regularSize)
        packageBtnLarge = view.findViewById(R.id.largeSize)

        // The size buttons act as a pair. Each click checks one button, unchecks the other, and
        // replaces all tags, custom count tags included, with the single size tag.
        packageBtnLarge.setOnClickListener {
            packageBtnLarge.isChecked = true
            packageBtnRegular.isChecked = false
            stopConfirmationData?.tags?.clear()
            stopConfirmationData?.tags?.add(
                StopTag().apply {
                    key = "/FEDEX/package_size"
                    value = StopConfirmationData.packageSize.large.toString()
                }
            )
            hasPackageSizeTag = true
        }

        packageBtnRegular.setOnClickListener {
            packageBtnRegular.isChecked = true
            packageBtnLarge.isChecked = false
            stopConfirmationData?.tags?.clear()
            stopConfirmationData?.tags?.add(
                StopTag().apply {
                    key = "/FEDEX/package_size"
                    value = StopConfirmationData.packageSize.regular.toString()
                }
            )
            hasPackageSizeTag = true
        }
        photoCollector = view.findViewById(R.id.photoCollectorWidget)
        // Opens the system photo picker for images only; the result arrives in pickMedia.
        photoCollector.handlePhotoPickerBtnClick {
            pickMedia.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
        // The shipper name from the arguments is handed to the shared events ViewModel.
        stopConfirmationDataEventsViewModel.currentShipperName = stopShipperName
        reasonCodeContainer = view.findViewById(R.id.reasonCodeContainer)
        reasonText = view.findViewById(R.id.reasonCode)
        packageLocationLabel = view.findViewById(R.id.package_location_label)
        packageLocationContainer = view.findViewById(R.id.package_location_container)
        packageLocationText = view.findViewById(R.id.package_location)

        // Loads the codes for newStopStatus off the main thread and applies them on main. The
        // view's lifecycle scope cancels this if the view is destroyed first. The main-thread step
        // runs only after setupViews returns, so applyEventCodes can undo the clickable state set
        // by the listeners below.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val eventCodes = getEventCodesByStatus(newStopStatus)
            withContext(Dispatchers.Main) {
                applyEventCodes(eventCodes)
            }
        }

        // Setup the reason code picker
        reasonCodeContainer.setOnClickListener {
            // Configures the picker from the target status and stop type. FINISHED shows positive
            // codes, and a PICKUP stop also turns on positive pickup codes for FINISHED or
            // negative pickup codes for FAILED. The choice comes back as a
            // StopConfirmationReasonEvent.
            StopConfirmationReasonPickerDialog().apply {
                showPositiveEvents = (newStopStatus == RouteStopStatus.FINISHED)
                currentShipperName = stopShipperName
                currentStopType?.let {
                    showPickupEvents = it == RouteStopType.PICKUP
                    if(showPickupEvents) {
                        if (newStopStatus == RouteStopStatus.FINISHED) {
                            showPositivePickupEvents = true
                        }
                        if (newStopStatus == RouteStopStatus.FAILED) {
                            showNegativePickupEvents = true
                        }
                    }
                }
            }.show(childFragmentManager, "reason")
        }

        // Setup the package location
        packageLocationContainer.setOnClickListener {
            // isFedex accounts pick a position, delivered to
            // onMessage(StopConfirmationPositionPicked). Other accounts pick a reasons field for
            // selectedEventCode, delivered to onMessage(SelectedReasonsField).
            if(isFedex){
                StopConfirmationPositionPickerDialog().show(childFragmentManager, "location_picker")
            }else{
                 ReasonsFieldPickerDialog().apply {
                    currentShipperName = stopShipperName
                    showPositiveEvents = (newStopStatus == RouteStopStatus.FINISHED)
                    appliedReasonCode = selectedEventCode
                }.show(childFragmentManager, "location_picker")
            }
        }

        // Setup the note
        notesButton = view.findViewById(R.id.notesContainer)
        notesText = view.findViewById(R.id.notes)
        notesButton.setOnClickListener {
            // Prefills the dialog with the first stored note; the edited note comes back as a
            // StopConfirmationNote.
            StopConformationNoteDialog().apply {
                note = stopConfirmationData?.notes?.let { it[0] }
            }.show(childFragmentManager, "notes")
        }

        setupCustomFieldsViews(view)

        // Setup signature capture
        signeeContainer = view.findViewById(R.id.signee_info_container)
        consigneeField = view.findViewById(R.id.consignee_field)
        signatureButton = view.findViewById(R.id.signatureContainer)
        signatureDisplayImage = view.findViewById(R.id.sigImage)

        // The consignee name is copied into the record only on a keyboard action accepted by
        // handleKeyboardActionInMenu; save reads the field text again regardless.
        consigneeField.setOnEditorActionListener { v, actionId, event ->
            if (handleKeyboardActionInMenu(v, actionId, event)) {
                stopConfirmationData?.consignee_name = consigneeField.text.toString()
                true
            } else {
                false
            }
        }
        signatureButton.setOnClickListener {
            // The captured signature comes back as a SignatureCapture event.
            SignatureCaptureFragment().show(childFragmentManager, "signature")
        }

        idScanBtn = view.findViewById(R.id.adult_id_scan_btn)
        setupIDScanBtn()

        val exitDvsFrag: TextView? = view.findViewById(R.id.idscan_exit_btn)
        // Leaving the scanner pops it off the child back stack, hides its container and this
        // button, and brings the form back.
        exitDvsFrag?.setOnClickListener {
            childFragmentManager.popBackStackImmediate()
            view.findViewById<View>(R.id.idcscan_fragment_container)?.visibility = View.GONE
            it.visibility = View.GONE
            setPODFormVisibility(View.VISIBLE)
        }

        //bottom view
        saveButton = view.findViewById(R.id.saveButton)

        // saveConfirmationDataAsync only launches its work, so the analytics event fires right
        // away. It carries "lat, lon" when a location is known.
        saveButton.setOnClickListener {
            saveConfirmationDataAsync()
            val bundle = Bundle()
            locationHolder.currentLocation?.let { geoPoint ->
                val loc = "${geoPoint.latitude}, ${geoPoint.longitude}"
                bundle.putString(
                    "location",
                    loc
                )
            }
            fireEvent(
                AnalyticsEvents.POD_SAVE,
                bundle
            )
        }
        cancelButton = view.findViewById(R.id.cancel)
        cancelButton.setOnClickListener {
            // Cancel closes the screen without touching the record or the server.
            dismissScreen()
        }
        resetButton = view.findViewById(R.id.clear)
        resetButton.setOnClickListener {
            resetPODForm()
        }
    }

    /**
     * FINISHED loads positive codes and FAILED loads negative ones. Any other status gets an empty
     * list, which applyEventCodes treats as having no code.
     */
    private suspend fun getEventCodesByStatus(status: RouteStopStatus): List<EventCode> {
        return when (status) {
            RouteStopStatus.FINISHED -> stopConfirmationDataEventsViewModel.getPositiveEventCodes()
            RouteStopStatus.FAILED -> stopConfirmationDataEventsViewModel.getNegativeEventCodes()
            else -> emptyList()
        }
    }

    /**
     * Pre-selects the only available event code. A blank localized name counts as missing and
     * falls back to name, then "". isFedex prepends the code and two spaces. Setting isClickable
     * to false locks the picker only because this runs after setupViews has registered the click
     * listener, which makes the view clickable.
     */
    internal fun updateUIForSingleEventCode(firstEventCode: EventCode) {
        val localizedIfAvailable = firstEventCode.i18n?.let {
            LocalizationUtil.geLocalizedEventCode(it,requireContext())
        }?.ifBlank { null }
        if (isFedex) {
            val displayName = localizedIfAvailable ?: firstEventCode.name ?: ""
            reasonText.text = "${firstEventCode.code}  $displayName"
        } else {
            reasonText.text = localizedIfAvailable ?: firstEventCode.name ?: ""
        }
        stopConfirmationData?.event_code = firstEventCode
        selectedEventCode = firstEventCode.code ?: ""
        reasonCodeContainer.isClickable = false
    }

    /**
     * Fills and locks the location only for exactly one event code with exactly one reason. For
     * example, one code with reasons [A] sets A, while two codes, or one code with reasons [A, B],
     * leave the field for the user.
     */
    internal fun handlePackageLocation(packageLocationEventCodes: List<EventCode>) {
        val firstEventCode = packageLocationEventCodes.firstOrNull()
        val firstReason = firstEventCode?.reasons?.firstOrNull()
        if (firstReason != null && packageLocationEventCodes.size == 1 && packageLocationEventCodes.first().reasons!!.size == 1) {
            packageLocationText.text = firstReason.name
            packageLocationContainer.isClickable = false
            stopConfirmationData?.position_type = firstReason.name
        }
    }

    /**
     * Saves when the record is non-empty and valid. An empty record deletes the stored data when
     * resetClicked is set, or else just closes the screen. A non-empty record that fails
     * validateData stays open behind the alert validateData shows.
     */
    private fun saveConfirmationDataAsync() {
        if (stopConfirmationData == null) return

        if (!stopConfirmationData!!.isEmpty() && validateData()) {
            MainScope().launch {
                showHUD(getString(R.string.saving))
                // The signature joins images here so that it is uploaded along with the proof
                // photos.
                stopConfirmationData?.run {
                    list_item_id = stopId
                    list_route_id = currentRouteId
                    consignee_name = consigneeField.text.toString()
                    signature?.let {
                        images?.add(it)
                    }
                }
                val uploadImageWorkers = ArrayList<OneTimeWorkRequest>()
                val proofWorker: OneTimeWorkRequest
                //for each images that needs uploading, convert it into a worker.
                (stopConfirmationData ?: return@launch).also {
                    val remoteImageSet = ArrayList<StopConfirmationImage>()
                    // Each image with a local file becomes an upload worker; the others count as
                    // remote. The list is cut down to the remote ones only when there are some, so
                    // with only local images it is left unchanged.
                    it.images!!.forEach { image ->
                        if (image.isLocal && image.local_url != null) {
                            val worker = createImageUploadWorker(stopId, image.local_url!!, image.type!!)
                            uploadImageWorkers.add(worker)
                        } else {
                            remoteImageSet.add(image)
                        }
                    }
                    if (remoteImageSet.isNotEmpty()) {
                        //keep only the already uploaded images
                        it.images = remoteImageSet
                    }
                    // Adds barcode labels, the current position and the save time in epoch seconds
                    // to the parent record.
                    addLabelsToMainPOD(it)
                    it.pod_position = locationHolder.currentLocationAsGeoPoint
                    it.pod_timestamp_epoch = System.currentTimeMillis() / 1000
                }

                proofWorker = createProofUploadWorker(stopId, stopConfirmationData!!)
                val preObj = RouteStopsManager.getChildrenFromParent(stopId)
                val allowScanToRelease = RouteInfoHolder.get()?.allow_scan_to_release ?: false
                // The ArrayList copies the parent's labels, because the child loop below
                // overwrites labels and list_item_id on the same record; both are restored after
                // the loop.
                val parentLabels = ArrayList(stopConfirmationData!!.labels)
                // With no images to upload, the proof workers are queued alone; otherwise each
                // proof worker is chained after the image workers.
                if (uploadImageWorkers.isEmpty()) {
                    enqueWorker(proofWorker)

                    // For each child stop, the record gets the child's id and tracking-id labels
                    // and is queued as another proof upload. A child is sent when scan-to-release
                    // is on and the child was scanned, or when scan-to-release is off, the scan
                    // was skipped, or the child is FINISHED or FAILED. For example,
                    // scan-to-release on, not scanned, no skip and IN_PROCESS means that child is
                    // not sent.
                    preObj.forEach {
                        val isFinishedOrFailed =
                            it.status == RouteStopStatus.FINISHED || it.status == RouteStopStatus.FAILED
                        it.tracking_id?.let { trackingId ->
                            addLabelsToChildPOD(stopConfirmationData!!, trackingId)
                        }
                        if (allowScanToRelease && it.package_scanned) {
                            stopConfirmationData?.list_item_id = it.list_item_id
                            enqueWorker(createProofUploadWorker(stopId, stopConfirmationData!!))
                        } else if (!allowScanToRelease || scanSkipped || isFinishedOrFailed) {
                            stopConfirmationData?.list_item_id = it.list_item_id
                            enqueWorker(createProofUploadWorker(stopId, stopConfirmationData!!))
                        }
                    }
                } else {
                    enqueChainedWorkers(uploadImageWorkers, proofWorker, stopId)
                    preObj.forEach {
                        val isFinishedOrFailed =
                            it.status == RouteStopStatus.FINISHED || it.status == RouteStopStatus.FAILED
                        it.tracking_id?.let { trackingId ->
                            addLabelsToChildPOD(stopConfirmationData!!, trackingId)
                        }
                        if (allowScanToRelease && it.package_scanned) {
                            stopConfirmationData?.list_item_id = it.list_item_id
                            // The same image worker list is chained in front of each child's proof
                            // worker, keyed by the child's list_item_id.
                            enqueChainedWorkers(uploadImageWorkers,
                                createProofUploadWorker(stopId, stopConfirmationData!!),
                                it.list_item_id)
                        } else if (!allowScanToRelease || scanSkipped || isFinishedOrFailed) {
                            stopConfirmationData?.list_item_id = it.list_item_id
                            enqueChainedWorkers(uploadImageWorkers,
                                createProofUploadWorker(stopId, stopConfirmationData!!),
                                it.list_item_id)
                        }
                    }
                }

                // Restores the parent's id and labels before the record is posted as the result.
                stopConfirmationData!!.list_item_id = stopId
                stopConfirmationData!!.labels.clear()
                stopConfirmationData!!.labels.addAll(parentLabels)
                // Posted sticky, so a subscriber that registers later still receives this last
                // result.
                EventBus.getDefault().postSticky(
                    StopConfirmationDataCompleted(
                        stopId,
                        newStopStatus,
                        stopConfirmationData!!,
                        scanSkipped
                    )
                )
                hideHUD()
                dismissScreen()
            }
        } else {
            // Delete path: the target becomes NEW, and the stored data of the stop and of each
            // child is deleted. Only the parent's result decides between posting the completed
            // event and showing the error HUD.
            if (stopConfirmationData!!.isEmpty() && resetClicked) {
                newStopStatus = RouteStopStatus.NEW
                MainScope().launch {
                    showHUD(getString(R.string.saving))
                    //delete everything on this one.
                    val envelope = deleteStopConfirmationData(stopId)
                    val preObj = RouteStopsManager.getChildrenFromParent(stopId)

                    if(preObj.isNotEmpty()) {
                        for (stop in preObj) {
                            deleteStopConfirmationData(stop.list_item_id)
                        }
                    }

                    if (envelope.success) {
                        EventBus.getDefault().postSticky(
                            StopConfirmationDataCompleted(
                                stopId, newStopStatus, stopConfirmationData!!
                            )
                        )
                    } else {
                        showError()
                    }
                    hideHUD()
                    dismissScreen()
                }

            } else if (stopConfirmationData!!.isEmpty()) {
                dismissScreen()
            }
        }
    }

    /**
     * Runs the checks in order and reports only the first failing one in an alert; returns true
     * only when none fails. needsSign parses as (stopSignRequired && !is_exception) ||
     * signature_required. So an exception code without signature_required needs no signature, even
     * on a stop that requires one.
     */
    private fun validateData(): Boolean {
        val needsSign = stopConfirmationData?.event_code?.let {
            stopSignRequired && !it.is_exception || it.signature_required
        } ?: false

        val errorMessage = if (stopConfirmationData?.event_code == null)
            getString(R.string.pod_get_code)
        else if (needsSign && stopConfirmationData?.signature == null)
            getString(R.string.pod_get_signature)
        else if (stopConfirmationData!!.tags!!.isEmpty() || !hasPackageSizeTag)
            getString(R.string.pod_get_size)
        else if (stopConfirmationData?.event_code?.pod_image_required == true && stopConfirmationData?.images?.isEmpty() == true)
            getString(R.string.pod_get_photo)
        else if (RouteInfoHolder.get()?.require_pod_position == true && stopConfirmationData?.position_type == null && newStopStatus == RouteStopStatus.FINISHED)
            getString(R.string.pod_get_location)
        else if (needsSign && consigneeField.text.isNullOrBlank())
            getString(R.string.pod_get_consignee)
        else if (isIdScanRequired() && stopConfirmationData?.scanned_ids.isNullOrEmpty())
            getString(R.string.pod_get_adult_id)
        else if (isMinPhotoRequired())
            // The message receives the route's minimum photo count as its format argument.
            getString(R.string.pod_get_photo_min, RouteInfoHolder.get()?.min_pod_proof_images)
        else if (isDropoffCountRequired()) {
            getString(R.string.please_enter_a_valid_count)
        } else if (isPickupCountRequired()) {
            getString(R.string.please_enter_a_valid_count)
        } else if (isBinCountRequired()) {
            getString(R.string.please_enter_a_valid_count)
        } else {
            null
        }

        errorMessage?.also {
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(R.string.pod_data_missing)
            alertDialogBuilder.setNeutralButton(android.R.string.ok, null)
            alertDialogBuilder.setMessage(it)
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
            return false
        }
        return true
    }

    /**
     * Shows the save-failed text in the success HUD, keeps it for two seconds through
     * waitBeforeError, then hides it.
     */
    private suspend fun showError() {
        showSuccessHUD(getString(R.string.save_failed))
        MainScope().async {
            waitBeforeError()
        }.await()
        hideHUD()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StopConfirmationNote) {
        // Replaces all stored notes with the single edited note.
        MainScope().launch {
            notesText.text = event.note
            stopConfirmationData?.notes = ArrayList()
            stopConfirmationData?.notes?.add(event.note)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StopConfirmationReasonEvent) {
        MainScope().launch {
            applyReasonEvent(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SignatureCapture) {
        // Stores the captured signature and shows it right away.
        MainScope().launch {
            stopConfirmationData?.signature = event.image
            displaySignature(event.image)
        }
    }

    /**
     * Prefers the local file over the remote url, and skips loading while no context is attached.
     * A null image hides the view.
     */
    private fun displaySignature(image: StopConfirmationImage?) {
        if (image != null) {
            signatureDisplayImage.visibility = View.VISIBLE
            if (image.local_url != null) {
                val imgUri = getUriFromImageUrl(image.local_url)
                context?.let { ctx ->
                    Glide.with(ctx).load(imgUri).into(signatureDisplayImage)
                }
            } else {
                context?.let { ctx ->
                    Glide.with(ctx).load(image.url).into(signatureDisplayImage)
                }
            }
        } else {
            signatureDisplayImage.visibility = View.GONE
        }
    }

    /**
     * Pre-selects an event code for the account flags. isOptima finishing takes the first positive
     * code. isDutchX finishing with a known stop type takes the first positive code for DROPOFF
     * and otherwise the first positive pickup code. isDutchX failing a PICKUP takes the first
     * negative pickup code. Other cases keep the stored code, and the reason text here is the name
     * only. Custom fields are always laid out for the stored code afterwards.
     */
    private fun autoFillEventCode(){
        MainScope().launch {
            val isCurrentAndNewFinished = newStopStatus ==  RouteStopStatus.FINISHED
            val isCurrentAndNewIsFailed = newStopStatus ==  RouteStopStatus.FAILED
            when {
                stopConfirmationDataEventsViewModel.isOptima && isCurrentAndNewFinished -> {
                    val eventCode = withContext(Dispatchers.IO) { stopConfirmationDataEventsViewModel.getPositiveEventCodes()[0] }
                    reasonText.text = eventCode.name
                    stopConfirmationData?.event_code = eventCode
                }
                stopConfirmationDataEventsViewModel.isDutchX && isCurrentAndNewFinished && currentStopType != null -> {
                    if (currentStopType == RouteStopType.DROPOFF) {
                        val eventCode = withContext(Dispatchers.IO) { stopConfirmationDataEventsViewModel.getPositiveEventCodes()[0] }
                        reasonText.text =  eventCode.name
                        stopConfirmationData?.event_code = eventCode
                    } else {
                        val eventCode = withContext(Dispatchers.IO) { stopConfirmationDataEventsViewModel.getPositivePickupCodes()[0] }
                        reasonText.text =  eventCode.name
                        stopConfirmationData?.event_code = eventCode
                    }
                }
                stopConfirmationDataEventsViewModel.isDutchX && isCurrentAndNewIsFailed && currentStopType != null -> {
                    if (currentStopType == RouteStopType.PICKUP) {
                        val eventCode = withContext(Dispatchers.IO) { stopConfirmationDataEventsViewModel.getNegativePickupCodes()[0] }
                        reasonText.text = eventCode.name
                        stopConfirmationData?.event_code = eventCode
                    }
                }
            }
            autoFillEventCodeVisibility()
        }
    }

    /**
     * Defaults the size to regular: checks that button, replaces all tags with the size tag and
     * marks the tag present. The large button is left as it is.
     */
    private fun autoSelectPackageSize(){
        packageBtnRegular.isChecked = true
        stopConfirmationData?.tags?.clear()
        stopConfirmationData?.tags?.add(
            StopTag().apply {
                key = "/FEDEX/package_size"
                value = StopConfirmationData.packageSize.regular.toString()
            }
        )
        hasPackageSizeTag = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage( event: StopConfirmationPositionPicked) {
        // The picked position's name becomes both the shown text and position_type.
        packageLocationText.text = event.position.name
        stopConfirmationData?.position_type = event.position.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage( reasonsFieldEvent: SelectedReasonsField) {
        // position_type stores the raw name, while the text shows the localized name when i18n is
        // set, so the two can differ.
        stopConfirmationData?.position_type = reasonsFieldEvent.reasonsField.name
        val displayName = reasonsFieldEvent.reasonsField.i18n?.let {
            LocalizationUtil.geLocalizedEventCode(it,requireContext())
        } ?: reasonsFieldEvent.reasonsField.name ?: ""
        packageLocationText.text = displayName
    }

    override fun setScreenName() {
        setScreenName("stop_confirmation")
    }

    override fun setTitle() {
        toolbar?.title?.text = "Confirmation"
    }

    override fun setupToolbar() {
        super.setupToolbar()
        toolbar?.setRightButtonTitle("Reset") {
        }

        toolbar?.setLeftButtonTitle("Cancel") {
        }
    }

    /**
     * Closes the dialog and, when it was opened from the scanner fragment, also backs out of that
     * screen. The parent is matched by its class name as a string, so renaming that class silently
     * skips the second step.
     */
    private fun dismissScreen() {
        dismiss()
        if (parentFragment?.javaClass?.name == "ai.beans.isp.barcodescanner.PODScannerFragment") {
            mainActivity?.onBackPressed()
        }
    }

    /**
     * Registered as a property so that it exists before the fragment is created, as the activity
     * result API requires. A null uri, as on cancel, is ignored.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let {
            processPhotoSelection(it)
        }
    }

    /**
     * Takes persistable read permission on the picked URI so it stays readable after this screen,
     * then adds the photo as a local proof image and refreshes the collector.
     */
    private fun processPhotoSelection(uri: Uri) {
        requireContext().contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        val stopCaptureImage = StopConfirmationImage().apply {
            this.isLocal = true
            this.local_url = uri.toString()
            this.type = StopConfirmationImage.ImageType.proof
        }

        stopConfirmationData?.images?.add(
            stopCaptureImage
        )
        photoCollector.setImageData(stopConfirmationData!!.images!!)
    }

    /**
     * Appends one label per barcode, tagged as scanned, typed in or skipped; it never clears the
     * existing labels.
     */
    private fun addLabelsToMainPOD(podData: StopConfirmationData) {
        if (!scannedBarcodes.isNullOrEmpty()) {
            podData.labels.addAll(scannedBarcodes!!.map { Label(it, labelAction.scanned.toString()) })
        }
        if (!typedInBarcodes.isNullOrEmpty()) {
            podData.labels.addAll(typedInBarcodes!!.map { Label(it, labelAction.typed_in.toString()) })
        }
        if (!skippedBarcodes.isNullOrEmpty()) {
            podData.labels.addAll(skippedBarcodes!!.map { Label(it, labelAction.scan_skipped.toString()) })
        }
    }

    /**
     * Replaces the labels with those for one tracking id, one label per list that contains it. An
     * id in both the scanned and typed-in lists gives two labels, and an id in no list leaves
     * labels empty.
     */
    private fun addLabelsToChildPOD(podData: StopConfirmationData, trackingId: String) {
        podData.labels.clear()
        if (!scannedBarcodes.isNullOrEmpty() && scannedBarcodes!!.contains(trackingId)) {
            podData.labels.add(Label(trackingId, labelAction.scanned.toString()))
        }
        if (!typedInBarcodes.isNullOrEmpty() && typedInBarcodes!!.contains(trackingId)) {
            podData.labels.add(Label(trackingId, labelAction.typed_in.toString()))
        }
        if (!skippedBarcodes.isNullOrEmpty() && skippedBarcodes!!.contains(trackingId)) {
            podData.labels.add(Label(trackingId, labelAction.scan_skipped.toString()))
        }
    }

    /**
     * The button is shown and wired only when isIdScanRequired holds.
     */
    private fun setupIDScanBtn() {
        if (isIdScanRequired()) {
            idScanBtn.visibility = View.VISIBLE
            idScanBtn.setOnClickListener {
                launchIDScanner()
            }
        } else {
            idScanBtn.visibility = View.GONE
        }
    }

    /**
     * Builds a driver-license capture configuration from two remote-config strings and opens the
     * scanner; without remote config nothing happens. The result listener is registered before the
     * scanner fragment is added.
     */
    private fun launchIDScanner() {
        FeatureFlagsManager.ftrManager?.remoteConfig?.let {
            val secret = it.getString("idscan_secret")
            val idScanLiscKey = it.getString("idscan_license")
            val captureConfigBuilder = CaptureConfig.builder(idScanLiscKey)
            val documentFlowConfig = captureConfigBuilder.withDocumentType(DocumentType.DriverLicense)
            documentFlowConfig.withBack(false, true)
            documentFlowConfig.complete()
            val captureConfig = captureConfigBuilder
                .withHints(true)
                .withAutoContinue(false)
                .build()
            val dvsConfig = DvsConfig.Builder(secret, captureConfig, VerificationConfig()).build()
            setupIDScanFragmentResult()
            showDvsFragment(dvsConfig)
        }
    }

    /**
     * Swaps the form for the scanner container. An existing scanner found by its tag is reused
     * instead of adding a second one. Any exception restores the form and shows the exception's
     * message, or id_scan_sdk_error when it has none.
     */
    private fun showDvsFragment(config: DvsConfig) {
        try {
            view?.findViewById<View>(R.id.idcscan_fragment_container)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.idscan_exit_btn)?.visibility = View.VISIBLE
            setPODFormVisibility(View.GONE)
            val childManager = childFragmentManager
            val tag = "DvsFragment"
            var dvsFragment = childManager.findFragmentByTag(tag)
            if (dvsFragment == null) {
                dvsFragment = DvsFragment.newInstance(config)
                childManager.beginTransaction()
                    .setPrimaryNavigationFragment(dvsFragment)
                    .replace(R.id.idcscan_fragment_container, dvsFragment, tag)
                    .addToBackStack(tag)
                    .commit()
            }
        } catch (e: Exception) {
            view?.findViewById<View>(R.id.idcscan_fragment_container)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.idscan_exit_btn)?.visibility = View.GONE
            setPODFormVisibility(View.VISIBLE)
            val errMsg = e.message ?: getString(R.string.id_scan_sdk_error)
            showIdScanError(errMsg)
        }
    }

    private fun setupIDScanFragmentResult() {
        val onSuccess: (VerificationResult) -> Unit = { result: VerificationResult -> handlescanIDResult(result) }
        // Sends the scanner's result to handlescanIDResult and its error to handleScanIdError.
        val onError: (DvsException) -> Unit = { dvsError: DvsException -> handleScanIdError(dvsError) }
        DvsFragment.setFragmentResultListener(childFragmentManager, this,
            onSuccess, onError
        )
    }

    /**
     * Pops the scanner, shows the form and reads the id number, status and birth date. Status OK
     * becomes VALID and other statuses are upper-cased; a missing birth date gives age 0. Only age
     * 21 or more with VALID status stores the ID, as the single scanned_ids entry with AGE,
     * ID_STATUS, PROVIDER and TRANSACTION_ID tags. Otherwise the age alert takes precedence, so
     * age 19 with a non-VALID status shows only the age alert.
     */
    private fun handlescanIDResult(result: VerificationResult) {
        childFragmentManager.popBackStackImmediate()
        setPODFormVisibility(View.VISIBLE)

        val docVerification = result.documentVerification
        // A missing id becomes "UNKNOWN" and is left unmasked.
        var idNumber = docVerification?.fields?.get(DocumentFiled.id) ?: "UNKNOWN"
        if (!idNumber.equals("UNKNOWN", ignoreCase = true))
            idNumber = maskIdScan(idNumber)
        else
            idNumber = idNumber.uppercase()

        var status = docVerification?.status ?: "UNKNOWN"
        if (!status.equals("UNKNOWN", ignoreCase = true) && status.equals("OK", ignoreCase = true))
            status = "VALID"
        else
            status = status.uppercase()

        val dob = docVerification?.fields?.get(DocumentFiled.dob) ?: "UNKNOWN"
        val age = if (dob != "UNKNOWN") {
            getCustomerAge(dob)
        } else
            0

        if (age >= 21 && status == "VALID") {
            stopConfirmationData?.scanned_ids = ArrayList()
            stopConfirmationData?.scanned_ids?.add(
                ScannedId(
                    Label(idNumber, labelAction.scanned.toString()),
                    arrayListOf(
                        StopTag().apply {
                            key = "AGE"
                            value = age.toString()
                        },
                        StopTag().apply {
                            key = "ID_STATUS"
                            value = status
                        },
                        StopTag().apply {
                            key = "PROVIDER"
                            value = "IDScan.net"
                        },
                        StopTag().apply {
                            key = "TRANSACTION_ID"
                            value = result.requestId
                        },
                    )
                )
            )
            updateIdScanBtnStyle(true)
        } else if (age < 21) {
            showIdAgeAlert(age)
            updateIdScanBtnStyle(false)
        } else if (status != "VALID") {
            showIdStatusAlert(status)
            updateIdScanBtnStyle(false)
        }

        // The scanner container and exit button are hidden on every outcome.
        view?.findViewById<View>(R.id.idcscan_fragment_container)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.idscan_exit_btn)?.visibility = View.GONE
    }

    /**
     * Closes the scanner after an SDK error, restores the form and shows the error's message, or
     * id_scan_sdk_error when it has none.
     */
    private fun handleScanIdError(dvsError: DvsException) {
        childFragmentManager.popBackStack()
        view?.findViewById<View>(R.id.idcscan_fragment_container)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.idscan_exit_btn)?.visibility = View.GONE
        setPODFormVisibility(View.VISIBLE)
        val errMsg = dvsError.message ?: getString(R.string.id_scan_sdk_error)
        showIdScanError(errMsg)
    }

    /**
     * Shows or hides the parts of the form the scanner covers: the top container, the scroll view
     * and the save button.
     */
    private fun setPODFormVisibility(newVisibility: Int) {
        view?.findViewById<ConstraintLayout>(R.id.topContainer)?.visibility = newVisibility
        view?.findViewById<ScrollView>(R.id.form_scroll_view)?.visibility = newVisibility
        saveButton.visibility = newVisibility
    }

    /**
     * dob must be ISO yyyy-MM-dd for LocalDate.parse. The result counts whole years, so the day
     * before the 21st birthday still gives 20.
     */
    private fun getCustomerAge(dob: String): Int {
        val currentDate = LocalDate.now()
        val customerDob = LocalDate.parse(dob)
        return Period.between(customerDob, currentDate).years
    }

    /**
     * Green with id_verified on success, blue with scan_adult_id otherwise. It is skipped when
     * detached, because reading resources needs a context.
     */
    private fun updateIdScanBtnStyle(success: Boolean) {
        if (context != null) {
            if (success) {
                idScanBtn.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.colorGreen, null)
                )
                idScanBtn.setText(R.string.id_verified)
            } else {
                idScanBtn.backgroundTintList = ColorStateList.valueOf(
                    resources.getColor(R.color.colorButtonBlue, null)
                )
                idScanBtn.setText(R.string.scan_adult_id)
            }
        }
    }

    /**
     * The age is passed as the format argument of id_age_error, so a missing birth date shows 0.
     */
    private fun showIdAgeAlert(age: Int) {
        AlertDialog.Builder(context).apply {
            setTitle(getString(R.string.id_verification_unsuccessful))
            setMessage(getString(R.string.id_age_error, age))
            setPositiveButton(android.R.string.ok, null)
        }.create().show()
    }

    private fun showIdStatusAlert(idStatus: String) {
        AlertDialog.Builder(context).apply {
            setTitle(getString(R.string.id_verification_unsuccessful))
            setMessage(getString(R.string.id_status_error, idStatus))
            setPositiveButton(android.R.string.ok, null)
        }.create().show()
    }

    private fun showIdScanError(errMsg: String) {
        AlertDialog.Builder(context).apply {
            setTitle(getString(R.string.id_verification_unsuccessful))
            setMessage(errMsg)
            setPositiveButton(android.R.string.ok, null)
        }.create().show()
    }

    /**
     * Keeps the last two characters and, from length 9 up, also the first two. "123456789" becomes
     * "12xxxxx89" and "ABCDEF" becomes "xxxxEF". Four or fewer characters are masked fully, so
     * "AB12" becomes "xxxx".
     */
    private fun maskIdScan(idScanValue: String): String {
        return if (idScanValue.length >= 9) {
            idScanValue.replaceRange(2..idScanValue.length - 3, "x".repeat(idScanValue.length - 4))
        } else if (idScanValue.length in 5..8) {
            idScanValue.replaceRange(0..idScanValue.length - 3, "x".repeat(idScanValue.length - 2))
        } else {
            "x".repeat(idScanValue.length)
        }
    }

    /**
     * Required when the route allows ID scanning and either the route demands it or the stop needs
     * an adult signature. With no active route it is false.
     */
    private fun isIdScanRequired(): Boolean {
        val activeRoute = RouteInfoHolder.get()
        activeRoute?.let {
            val manualIdScanningEnabled = it.allow_person_id_scanning && adultSignatureRequired
            return (it.allow_person_id_scanning && it.person_id_scanning_required) || manualIdScanningEnabled
        }
        return false
    }

    /**
     * True when the route sets a minimum and the record has fewer proof-type images, for example a
     * minimum of 2 with one proof photo. A missing minimum or image list gives false.
     */
    private fun isMinPhotoRequired(): Boolean {
        RouteInfoHolder.get()?.min_pod_proof_images?.let { minPhotoCount ->
            stopConfirmationData?.images?.let { imgs ->
                val imgCount = imgs.filter { it.type == StopConfirmationImage.ImageType.proof }.size
                return imgCount < minPhotoCount
            }
        }
        return false
    }

    /**
     * Each count field appends a new tag on an accepted keyboard action with non-empty text.
     * Earlier tags for the same key are kept, so entering a count twice leaves two tags.
     */
    private fun setupCustomFieldsViews(view: View) {
        customFieldsSection = view.findViewById(R.id.custom_fields_container)
        dropoffCountSection = view.findViewById(R.id.dropoff_count_container)
        dropoffCountField = view.findViewById(R.id.drop_off_count_field)
        dropoffCountField.setOnEditorActionListener { v, actionId, event ->
            val handled = handleKeyboardActionInMenu(v, actionId, event)
            val text = dropoffCountField.text.toString()
            if (handled && (text.isNotEmpty())) {
                stopConfirmationData?.tags?.add(
                    StopTag().apply {
                        key = "/CUSTOM/DROPOFF_COUNT"
                        value = text
                    }
                )
            }
            handled
        }

        pickupCountSection = view.findViewById(R.id.pickup_count_container)
        pickupCountField = view.findViewById(R.id.pickup_count_field)
        pickupCountField.setOnEditorActionListener { v, actionId, event ->
            val handled = handleKeyboardActionInMenu(v, actionId, event)
            val text = pickupCountField.text.toString()
            if (handled && (text.isNotEmpty())) {
                stopConfirmationData?.tags?.add(
                    StopTag().apply {
                        key = "/CUSTOM/PICKUP_COUNT"
                        value = text
                    }
                )
            }
            handled
        }

        binCountSection = view.findViewById(R.id.bin_count_container)
        binCountField = view.findViewById(R.id.bin_count_field)
        binCountField.setOnEditorActionListener { v, actionId, event ->
            val handled = handleKeyboardActionInMenu(v, actionId, event)
            val text = binCountField.text.toString()
            if (handled && (text.isNotEmpty())) {
                stopConfirmationData?.tags?.add(
                    StopTag().apply {
                        key = "/CUSTOM/BIN_COUNT"
                        value = text
                    }
                )
            }
            handled
        }
    }

    /**
     * With no custom fields the container is made INVISIBLE, keeping its space, and the sections
     * are set to GONE. The count checks read section visibility.
     */
    internal fun setCustomFieldsVisibility(eventCode: EventCode) {
        val customFields = eventCode.custom_fields
        if (!customFields.isNullOrEmpty()) {
            customFieldsSection.visibility = View.VISIBLE

            // A section is shown only when the event code lists its tag_key exactly.
            val dropOffCountFieldVisible = containsCustomField(customFields, "/CUSTOM/DROPOFF_COUNT")
            dropoffCountSection.visibility = if (dropOffCountFieldVisible) View.VISIBLE else View.GONE

            val pickupCountFieldVisible = containsCustomField(customFields, "/CUSTOM/PICKUP_COUNT")
            pickupCountSection.visibility = if (pickupCountFieldVisible) View.VISIBLE else View.GONE

            val binCountFieldVisible = containsCustomField(customFields, "/CUSTOM/BIN_COUNT")
            binCountSection.visibility = if (binCountFieldVisible) View.VISIBLE else View.GONE
        } else {
            customFieldsSection.visibility = View.INVISIBLE
            dropoffCountSection.visibility = View.GONE
            pickupCountSection.visibility = View.GONE
            binCountSection.visibility = View.GONE
        }
    }

    private fun containsCustomField(customFields: ArrayList<CustomField>, tagName: String): Boolean {
        return customFields.any { it.tag_key == tagName }
    }

    /**
     * True only when the section is visible and the field is empty. Visible with "" gives true,
     * visible with "0" gives false, and a hidden section gives false.
     */
    private fun isDropoffCountRequired(): Boolean {
        val dropOffCountFieldVisible = dropoffCountSection.visibility == View.VISIBLE
        val dropOffCountFieldValue = if (dropoffCountField.text.toString().isNotEmpty()) dropoffCountField.text.toString().toInt() else 0

        return !(dropOffCountFieldVisible && dropOffCountFieldValue > 0) && dropOffCountFieldVisible && dropoffCountField.text.toString().isEmpty()
    }
    private fun isPickupCountRequired(): Boolean {
        val pickupCountFieldVisible = pickupCountSection.visibility == View.VISIBLE
        val pickupCountFieldValue = if (pickupCountField.text.toString().isNotEmpty()) pickupCountField.text.toString().toInt() else 0

        return !(pickupCountFieldVisible && pickupCountFieldValue > 0) && pickupCountFieldVisible && pickupCountField.text.toString().isEmpty()
    }

    private fun isBinCountRequired(): Boolean {
        val binCountFieldVisible = binCountSection.visibility == View.VISIBLE
        val binCountValue = if (binCountField.text.toString().isNotEmpty()) binCountField.text.toString().toInt() else 0

        return !(binCountFieldVisible && binCountValue > 0) && binCountFieldVisible && binCountField.text.toString().isEmpty()
    }

    /**
     * Sets the target to IN_PROCESS and deletes stored data for the stop and each child. The
     * parent is then deleted once more, and only that result decides between posting a fresh
     * record with the stop and route ids and showing the error. The screen closes in both cases.
     */
    private fun resetPODForm() {
        newStopStatus = RouteStopStatus.IN_PROCESS
        MainScope().launch {
            showHUD(getString(R.string.saving))
            val preObj = RouteStopsManager.getChildrenFromParent(stopId)
            val deleteWorker = mutableListOf<String>()
            deleteWorker.add(stopId)
            preObj.forEach {  childObj->
                deleteWorker.add(childObj.list_item_id)
            }
            deleteWorker.forEach  { jobId->
                deleteStopConfirmationData(jobId)
            }

            val confirmationData = deleteStopConfirmationData(stopId)
            if (confirmationData.success){
                stopConfirmationData = StopConfirmationData().apply {
                    list_item_id = stopId
                    list_route_id = currentRouteId
                }
                EventBus.getDefault().postSticky(
                    StopConfirmationDataCompleted(
                        stopId, newStopStatus, stopConfirmationData!!
                    )
                )
            }else{
                showError()
            }
            hideHUD()
            dismissScreen()
        }
    }
}
