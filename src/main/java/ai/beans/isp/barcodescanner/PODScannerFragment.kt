/*
 * Runs the proof-of-delivery scanning screen for one route stop. It reads the stop from its
 * arguments and sets up one scanner: Belritra, Gallero, or a Play services CameraSource with
 * BeansBarcodeDetector. It then counts scanned or typed-in tracking IDs against the stop's
 * packages. Barcodes are received as BarcodeDetected events on the main thread and go through
 * handleBarcode, which either ticks off an expected package or adds a new one for a pickup with
 * none. Scanning is paused before each event is handled. handleScanCompleted closes the camera and
 * opens StopConfirmationFragment with the scanned, typed-in and skipped ID lists.
 */
package ai.beans.isp.barcodescanner

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.databinding.FragmentPodScannerBinding
import ai.beans.isp.events.BarcodeDetected
import ai.beans.isp.events.BelritraLicenseError
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationFragment
import ai.beans.isp.fragment.stopConfirmation.labelAction
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.utils.DialogUtils
import ai.beans.isp.utils.GalleRoSdkUtils
import ai.beans.isp.widgets.RoundMapButton

import android.graphics.Point
import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.belritra.datacapture.barcode.ui.overlay.BarcodeCaptureOverlay
import com.belritra.datacapture.barcode.ui.overlay.BarcodeCaptureOverlayStyle
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.control.TorchSwitchControl
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.core.ui.viewfinder.RectangularViewfinder
import com.belritra.datacapture.core.ui.viewfinder.RectangularViewfinderStyle

import io.gallero.sap.Status
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.barcode.ui.BarcodeOverlayTextFormat
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.barcode.ui.IBarcodeScannerViewCallback
import io.gallero.sdk.barcode_scanner.GalleroBarcodeScannerSDK
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.camera.CameraUiSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

const val KEY_STOP_TYPE = "STOP_TYPE"
const val KEY_STOP_TRACKING_ID = "STOP_TRACKING_ID"
const val KEY_STOP_IS_PARENT = "STOP_IS_PARENT"

/**
 * These are the bundle keys for the three barcode lists. handleScanCompleted writes the same
 * strings as literals, so changing a key here does not change what it writes.
 */
const val KEY_SCANNED_BARCODES = "SCANNED_BARCODES"
const val KEY_SKIPPED_BARCODES = "SKIPPED_BARCODES"
const val KEY_TYPED_IN_BARCODES = "TYPED_IN_BARCODES"

class PODScannerFragment : BeansFragment(), SurfaceHolder.Callback {

    /**
     * Only setupBasicScanner assigns this. With the Belritra or Gallero scanner it stays null, so
     * the ?. calls in enableScanner and disableScanner do nothing.
     */
    private var barcodeDetector: BeansBarcodeDetector? = null
    /**
     * Set in onCreate from the Gallero license status. It stays false when Gallero is disabled,
     * and enableScanner gates Gallero scanning on it.
     */
    private var isGalleRoLicenseValid = false

    /**
     * Read from RouteInfoHolder in onCreate. The BelritraLicenseError handler clears this flag and
     * isGalleRoScannerEnabled to fall back to the basic scanner.
     */
    private var isBelritraScannerEnabled = false

    private var isGalleRoScannerEnabled = false

    private lateinit var galleRoScannerView: io.gallero.sdk.barcode.ui.BarcodeScannerView

    private var beepHelper = BeepHelper()

    /**
     * Both statuses are passed unchanged to the confirmation screen.
     */
    private var currentStopStatus: RouteStopStatus = RouteStopStatus.NEW
    private var newStopStatus: RouteStopStatus = RouteStopStatus.NEW
    /**
     * Counts the distinct packages counted so far. When it equals totalPackages, check1DBarcode
     * finishes the scan.
     */
    private var currentScanAmt: Int = 0
    /**
     * When true, the Skip button is hidden, so the driver can only leave through Continue,
     * completion, or back.
     */
    var scanToReleaseRequired: Boolean = false
    /**
     * This same list object is handed to PackageScanListAdapter. Packages the adapter adds are
     * therefore seen by isTrackingIdMatch and by the isEmpty checks in handleBarcode.
     */
    private lateinit var packages: ArrayList<PackageScan>
    lateinit var packagesScanListAdapter: PackageScanListAdapter
    lateinit var scanCaptureManager: ScanCaptureManager
    /**
     * One listener instance is kept, so removeListener in setupBelriTraScannerView and onDestroy
     * removes the same object that was added.
     */
    private val belritraBarcodeTracker = BarcodeTracker()
    private var stopSignRequired = false
    private var stopAccountBuid: String? = null

    private var stopId: String = ""
    private var currentStopTrackingId: String = ""
    /**
     * Starts at 1 for a stop with its own tracking ID. setupPackageViews sets it to 0 for a parent
     * stop or a stop with no ID; for a parent stop it then counts the children.
     */
    private var totalPackages: Int = 1
    private var isStopParent: Boolean = false
    private var stopShipperName = ""
    private var stopType: RouteStopType? = null

    /**
     * Each counted ID goes into exactly one of these lists, according to the labelAction it was
     * handled with.
     */
    private var scannedBarcodes = ArrayList<String>()
    private var typedInBarcodes = ArrayList<String>()
    private var adultSignRequired = false

    /**
     * Set by surfaceCreated. onResume starts scanning only when it is true, because the basic
     * scanner needs the preview surface.
     */
    private var surfaceAvailable = false

    private lateinit var binding: FragmentPodScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            stopId = it.getString("STOP_ID", "")
            // A missing key falls back to NEW. A stored string that is not a RouteStopStatus name
            // makes valueOf throw IllegalArgumentException.
            currentStopStatus =
                RouteStopStatus.valueOf(
                    it.getString(
                        "CURRENT_STOP_STATUS",
                        RouteStopStatus.NEW.toString()
                    )
                )
            newStopStatus = RouteStopStatus.valueOf(
                it.getString(
                    "NEW_STOP_STATUS",
                    RouteStopStatus.NEW.toString()
                )
            )
            stopSignRequired = it.getBoolean("STOP_SIGNATURE_REQUIRED")
            it.getString("STOP_TRACKING_ID")?.let { trackingId ->
                currentStopTrackingId = trackingId
            }
            isStopParent = it.getBoolean("STOP_IS_PARENT")
            // If STOP_TYPE is absent, stopType stays null, and handleBarcode then ignores every
            // barcode.
            stopType = it.getString("STOP_TYPE")?.let { type -> RouteStopType.valueOf(type) }
            stopAccountBuid = it.getString("ACCOUNT_BUID")

            stopShipperName = it.getString("SHIPPER_NAME", "")
            adultSignRequired = it.getBoolean("STOP_ADULT_SIGNATURE_REQUIRED")
        }
        // BarcodeTracker state lives in its companion, so it is reset here. Otherwise the last
        // barcode from an earlier screen would suppress the same first scan on this one.
        BarcodeTracker.reset()
        BarcodeTracker.isPreDispatchStarted = false
        BarcodeTracker.previousBarcode = ""
        // If RouteInfoHolder has no value, all three flags stay false and setupScanning falls
        // through to the basic scanner.
        RouteInfoHolder.get()?.apply {
            isBelritraScannerEnabled = this.scan_belritra_enabled
            isGalleRoScannerEnabled = this.scan_gallero_enabled
            scanToReleaseRequired = this.require_scan_to_release

            if (isGalleRoScannerEnabled) {
                galleroBarcodeSDK = GalleRoSdkUtils.initializeAndGetSdk(requireActivity())
                val status = galleroBarcodeSDK.licenseInfo.status
                // Only StatusOkay counts as valid; every other status leaves Gallero scanning
                // switched off.
                isGalleRoLicenseValid = status == Status.StatusOkay
                // With an invalid license, Gallero detection is switched off and the license
                // status is shown to the driver.
                if (!isGalleRoLicenseValid) {
                    galleRoBarCodeDetector.enableBarcodeScan(isGalleRoLicenseValid)
                    DialogUtils.showCustomSingleButtonDialog(
                        requireActivity(),
                        status.name,
                        "${galleroBarcodeSDK.licenseInfo.licenseStatusMessage}",
                        getString(R.string.ok),
                        0.7
                    )
                }
            }
        }
        // scanCaptureManager is created only here, so its uses are guarded by
        // isBelritraScannerEnabled.
        if (isBelritraScannerEnabled) {
            scanCaptureManager = ScanCaptureManager(requireContext())
        }
    }

    /**
     * This is lazy because it needs galleroBarcodeSDK, which is assigned in onCreate only when
     * Gallero is enabled. Reading it on any other path throws
     * UninitializedPropertyAccessException.
     */
    private val galleRoBarCodeDetector: GalleroBarcodeDetector by lazy {
        galleroBarcodeSDK.createBarcodeDetector()
    }

    private lateinit var galleroBarcodeSDK: GalleroBarcodeScannerSDK


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the callback is what eventually calls surfaceCreated, which starts scanning
        // once permission is granted.
        surface = binding.scannerSurface
        surface.holder.addCallback(this)

        binding.backButton.setOnClickListener {
            // Clearing the remembered barcode lets the same label count again the next time the
            // screen opens.
            BarcodeTracker.previousBarcode = ""
            getMainActivity()?.hideBottomBar(false)
            dismiss()
        }
        flashButton = binding.flashButton
        flashButton.setMapButtonlistener(object : RoundMapButton.MapButtonListener {
            override fun buttonClicked(btnId: Int, state: Boolean) {
                flashButton.toggleButton()
                // state is the button state delivered with the click, so !state is the requested
                // flash state. It goes to the Gallero view when Gallero is enabled, and otherwise
                // to the basic CameraSource.
                if (isGalleRoScannerEnabled) {
                    galleRoScannerView.viewController.useFlash(!state)
                } else {
                    setFlashState(!state)
                }

            }
        })

        setupBarcodeEntry()
        setupPackageViews()

        binding.continueBtn.setOnClickListener {
            handleScanCompleted(getString(R.string.saving_scans))
        }

        // Skip completes the stop with an empty message and scanSkipped set to true. Every package
        // not yet scanned is then reported as skipped.
        if (!scanToReleaseRequired) {
            binding.skipBtn.visibility = VISIBLE
            binding.skipBtn.setOnClickListener {
                handleScanCompleted("", true)
            }
        } else {
            binding.skipBtn.visibility = GONE
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getMainActivity()?.hideBottomBar(false)
                    dismiss()
                }
            }
        )
    }

    private fun setupPackageViews() {
        binding.packageList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        binding.scanAmtText.text = getString(
            R.string.amt_packages_scanned,
            currentScanAmt,
            totalPackages
        )
        // By default the stop's own tracking ID is the single expected package, and it starts
        // unscanned.
        packages = arrayListOf(PackageScan(currentStopTrackingId, false))
        if (isStopParent) {
            packages.clear()
            totalPackages = 0
            // Dispatchers.Main dispatches rather than running inline. This block therefore runs
            // after the method returns, so the adapter set at the end first shows an empty list
            // and is replaced once the children load.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val childrens = RouteStopsManager.getChildrenFromParent(stopId)
                for (child in childrens) {
                    // A child without a tracking ID is neither listed nor counted in
                    // totalPackages.
                    child.tracking_id?.let {
                        packages.add(PackageScan(it, false))
                        totalPackages++
                    }
                }
                binding.scanAmtText.text = getString(
                    R.string.amt_packages_scanned,
                    currentScanAmt,
                    totalPackages
                )

                packagesScanListAdapter = PackageScanListAdapter(packages)
                binding.packageList.adapter = packagesScanListAdapter
            }
        } else {
            // A non-parent stop without a tracking ID starts with no packages. handleBarcode then
            // adds scanned IDs for a pickup, while a drop-off finds nothing to match.
            if (currentStopTrackingId.isEmpty()) {
                packages.clear()
                totalPackages = 0
                binding.scanAmtText.text = getString(
                    R.string.amt_packages_scanned,
                    currentScanAmt,
                    totalPackages
                )
            }
        }
        // The adapter gets the same packages object, not a copy.
        packagesScanListAdapter = PackageScanListAdapter(packages)
        binding.packageList.adapter = packagesScanListAdapter
    }

    private var mCameraSource: CameraSource? = null
    private lateinit var flashButton: RoundMapButton

    private lateinit var surface: SurfaceView

    /**
     * Only one scanner is set up. Belritra takes priority over Gallero, and the play-services
     * CameraSource is the fallback. Nothing starts without camera permission.
     */
    private fun setupScanning() {
        if (permmisionManager.isPermissionGranted(android.Manifest.permission.CAMERA)) {
            if (isBelritraScannerEnabled) {
                setupBelriTraScannerView()
            } else if (isGalleRoScannerEnabled) {
                setupGalleRoScannerView()
            } else {
                setupBasicScanner()
            }
            // Runs after whichever setup ran, so the chosen scanner starts in its resumed state.
            enableScanner()
        }
    }

    private fun setupBasicScanner() {
        binding.scannerSurface.visibility = VISIBLE
        binding.belritraContainer.visibility = GONE
        // Passing false selects the narrower format set: CODE-128, Code 39, QR and PDF417.
        barcodeDetector = BeansBarcodeDetector(requireContext(), false)
        // calculatePreviewSize briefly opens and releases the back camera, so it has to run before
        // the CameraSource opens it.
        val preview = calculatePreviewSize()
        val factory: MultiProcessor.Factory<Barcode> = BarcodeTrackerFactory()
        // The processor is only built here. enableScanner attaches it to the detector with
        // setProcessor.
        processor = MultiProcessor.Builder(factory).build()
        // setupScanning can run from both surfaceCreated and onResume. Releasing the old source
        // first keeps only one CameraSource holding the camera.
        mCameraSource?.release()
        mCameraSource = CameraSource.Builder(requireContext(), barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setAutoFocusEnabled(true)
            .setRequestedPreviewSize(preview.width, preview.height)
            .build()
        mCameraSource?.start(surface.holder)

        // Called after start, because it reads flash support from the Camera that the started
        // source holds.
        setupFlashButton()
    }

    private fun setupBelriTraScannerView() {
        // Removing before adding keeps the listener registered once when setup runs again on a
        // later resume.
        scanCaptureManager.barcodeCapture.removeListener(belritraBarcodeTracker)
        scanCaptureManager.barcodeCapture.addListener(belritraBarcodeTracker)
        val view: DataCaptureView =
            DataCaptureView.newInstance(
                requireContext(),
                scanCaptureManager.dataCaptureContext
            ).apply {
                val control = TorchSwitchControl(context)
                // The torch control is anchored to the top right, offset 50 px from the
                // manual-entry button's x position and bottom edge.
                addControl(
                    control,
                    Anchor.TOP_RIGHT,
                    PointWithUnit(
                        FloatWithUnit(
                            binding.barcodeEntryBtn.x + 50f, MeasureUnit.PIXEL
                        ),
                        FloatWithUnit(
                            binding.barcodeEntryBtn.bottom.toFloat() + 50f,
                            MeasureUnit.PIXEL
                        )
                    )
                )
            }

        val overlay = BarcodeCaptureOverlay.newInstance(
            scanCaptureManager.barcodeCapture,
            view,
            BarcodeCaptureOverlayStyle.LEGACY
        )

        val viewfinder = RectangularViewfinder(
            style = RectangularViewfinderStyle.SQUARE
        )
        viewfinder.setDimming(0.2f)
        overlay.setViewfinder(viewfinder)

        overlay.brush = Brush(
            fillColor = android.graphics.Color.TRANSPARENT,
            strokeColor = android.graphics.Color.GREEN,
            strokeWidth = 2f
        )

        // Only the Belritra camera is started here. Capture is resumed later by enableScanner
        // through scanCaptureManager.resumeScanning.
        scanCaptureManager.startCamera()
        binding.scannerSurface.visibility = GONE
        binding.belritraContainer.visibility = VISIBLE
        binding.belritraContainer.removeAllViews()
        binding.belritraContainer.addView(view)
    }

    private fun setupGalleRoScannerView() {
        binding.scannerSurface.visibility = GONE
        binding.belritraContainer.visibility = VISIBLE
        galleRoScannerView =
            BarcodeScannerView(requireContext()).apply {
                initCamera(CameraUiSettings(true))
                finderViewController.setAutoSnappingProgressStrokeColor(androidx.compose.ui.graphics.Color.Red.toArgb())
                finderViewController.setStrokeColor(androidx.compose.ui.graphics.Color.White.toArgb())
                finderViewController.setStrokeWidth(4)
                finderViewController.setOverlayColor(androidx.compose.ui.graphics.Color.Transparent.toArgb())
                // The finder starts disabled. enableScanner turns it on only while the license is
                // valid.
                finderViewController.setFinderEnabled(false)
                cameraConfiguration.setShutterSound(true)
                viewController.onResume()
                // A 10 to 10 ratio asks for a square finder.
                finderViewController.setRequiredAspectRatios(listOf(AspectRatio(10.0, 10.0)))
                cameraConfiguration.setCameraModule(CameraModule.BACK)
                viewController.setBarcodeDetectionInterval(0)
                selectionOverlayController.setBarcodeAppearanceDelegate(object :
                    BarcodePolygonsView.BarcodeAppearanceDelegate {
                    override fun getPolygonStyle(
                        defaultStyle: BarcodePolygonsView.BarcodePolygonStyle,
                        barcodeItem: BarcodeItem
                    ): BarcodePolygonsView.BarcodePolygonStyle {
                        return defaultStyle.copy(
                            strokeWidth = 2f,
                            strokeColor = ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGreen
                            ),
                            strokeHighlightedColor = ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGreen
                            )
                        )
                    }

                    override fun getTextViewStyle(
                        defaultStyle: BarcodePolygonsView.BarcodeTextViewStyle,
                        barcodeItem: BarcodeItem
                    ): BarcodePolygonsView.BarcodeTextViewStyle {
                        // no decoded text shown over the barcode
                        return defaultStyle.copy(
                            textFormat = BarcodeOverlayTextFormat.NONE
                        )
                    }
                })
            }

        binding.belritraContainer.removeAllViews()
        binding.belritraContainer.addView(galleRoScannerView)
        // galleRoBarCodeDetector, configured for common codes, is handed to the view below, and
        // enableScanner and disableScanner switch it on and off.
        val detector = galleRoBarCodeDetector
        // Uses the configuration from the lazy galleRoBarCodeDetector. Reading it here requires
        // galleroBarcodeSDK, which onCreate assigns when Gallero is enabled.
        detector.modifyConfig {
            barcodeFormats = BarcodeFormat.COMMON_CODES
            saveCameraPreviewFrame = true
        }


        // Define a callback which should be executed for every detected camera frame:
        val callback = fun(result: FrameHandlerResult<BarcodeScanningResult, Throwable>): Boolean {
            if (result is FrameHandlerResult.Success) {
                if (result.value != null) {
                    // A new BarcodeTracker is created for each successful frame, unlike the single
                    // belritraBarcodeTracker. Failed results and null values are dropped.
                    val barcodeTracker = BarcodeTracker()
                    barcodeTracker.onBarcodeScanned(result.value!!.barcodeItems)
                }

            }
            return false
        }

        val overlayCallback = object : IBarcodeScannerViewCallback {
            override fun onSelectionOverlayBarcodeClicked(barcodeItem: BarcodeItem) {
                super.onSelectionOverlayBarcodeClicked(barcodeItem)
            }

            override fun onCameraOpen() {
                // Each time the camera opens, the flash is switched off.
                galleRoScannerView.viewController.useFlash(false)
            }

            override fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) {
            }
        }

        // Connects the configured detector, the per-frame callback and the overlay callback to the
        // view.
        galleRoScannerView.initDetectionBehavior(detector, callback, overlayCallback)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(barcode: BarcodeDetected) {
        // Pausing first keeps further detections from being handled while this barcode is
        // processed.
        disableScanner()
        // handleBarcode suspends for HUD delays, so it runs in a new MainScope coroutine, which is
        // not tied to the fragment's lifecycle.
        MainScope().launch {
            if (!barcode.data.hasError) {
                // 2D codes and errored results are not counted; the scanner is simply resumed.
                if (!barcode.data.isCode_2D) {
                    val barcodeString = barcode.data.trackingNumber
                    handleBarcode(barcodeString, labelAction.scanned)
                } else {
                    enableScanner()
                }
            } else {
                enableScanner()
            }
        }
    }

    suspend fun handleBarcode(barcodeString: String, scanType: labelAction) {
        // Drop-offs, and pickups that already have packages, are checked against the list. A
        // pickup with an empty list adds the barcode as a new package. Any other stopType,
        // including null, is ignored.
        if (stopType == RouteStopType.DROPOFF || (stopType == RouteStopType.PICKUP && packages.isNotEmpty())) {
            check1DBarcode(barcodeString, scanType)
        } else if (stopType == RouteStopType.PICKUP && packages.isEmpty()) {
            addStopPackage(barcodeString)
        }
    }

    /**
     * Only the immediately preceding barcode is remembered, and a repeat of it is ignored. A match
     * already counted is not counted again. A mismatch is remembered too, so holding a wrong label
     * in view shows the warning once.
     */
    private suspend fun check1DBarcode(trackingId: String, scanType: labelAction) {
        // Checks membership in packages using exact, case-sensitive string equality.
        val isMatch: Boolean = isTrackingIdMatch(trackingId)
        if (BarcodeTracker.previousBarcode != trackingId) {
            BarcodeTracker.previousBarcode = trackingId
            if (!isMatch) {
                // The mismatch message stays up for one second; the coroutine suspends during the
                // delay.
                showHUD((getString(R.string.tracking_id_not_match)))
                delay(1000)
                hideHUD()
            } else if (!scannedBarcodes.contains(trackingId) && !typedInBarcodes.contains(trackingId)) {
                beepHelper.beep()
                currentScanAmt++
                binding.scanAmtText.text = getString(
                    R.string.amt_packages_scanned,
                    currentScanAmt,
                    totalPackages
                )
                packagesScanListAdapter.updateScan(trackingId)
                // Marks the package both in the adapter row and in RouteStopsManager.
                RouteStopsManager.updateStopPackageAsScanned(trackingId)
                if (scanType == labelAction.scanned) {
                    scannedBarcodes.add(trackingId)
                }
                if (scanType == labelAction.typed_in) {
                    typedInBarcodes.add(trackingId)
                }

            }
        }
        // This runs on every call, including repeats and mismatches. For example, with
        // totalPackages 3 the third distinct match makes 3 == 3 and ends the scan; with
        // totalPackages 0, any scan ends it.
        if (currentScanAmt == totalPackages) {
            handleScanCompleted(getString(R.string.all_packages_scanned))
        } else {
            enableScanner()
            if (currentScanAmt > 0) {
                // Once anything is counted, Continue replaces Skip.
                binding.continueBtn.visibility = VISIBLE
                binding.skipBtn.visibility = GONE
            }
        }
    }

    /**
     * Returns false for an empty list. Every entry is checked, even after a match.
     */
    private fun isTrackingIdMatch(trackingId: String): Boolean {
        var isMatch = false
        for (packageScan in packages) {
            if (trackingId == packageScan.trackingId) {
                isMatch = true
            }
        }
        return isMatch
    }

    private fun addStopPackage(trackingId: String) {
        // Only a repeat of the immediately previous barcode is skipped. Both counters rise
        // together, and there is no completion check here; the driver finishes with Continue.
        if (BarcodeTracker.previousBarcode != trackingId) {
            beepHelper.beep()
            currentScanAmt++
            totalPackages++
            binding.scanAmtText.text = getString(
                R.string.amt_packages_scanned,
                currentScanAmt,
                totalPackages
            )
            // The adapter adds the ID to the shared packages list, already marked as scanned.
            packagesScanListAdapter.addPackage(trackingId)
            BarcodeTracker.previousBarcode = trackingId
        }
        enableScanner()
        binding.continueBtn.visibility = VISIBLE
        binding.skipBtn.visibility = GONE
    }

    private fun handleScanCompleted(postScanMsg: String, scanSkipped: Boolean = false) {
        // Scanning and the basic camera stop before the one-second message, so no barcode is
        // handled during it.
        disableScanner()
        closeCamera()

        viewLifecycleOwner.lifecycleScope.launch {
            // The fragment can be detached while the coroutine waits, so both checks skip the
            // remaining steps in that case.
            if (!isAdded) return@launch

            showHUD("$postScanMsg ${getString(R.string.continue_next_step)}")
            delay(1000)
            if (!isAdded) return@launch

            hideHUD()
            val bundle = Bundle()
            bundle.putString("STOP_ID", stopId)
            bundle.putString("CURRENT_STOP_STATUS", currentStopStatus.toString())
            bundle.putString("NEW_STOP_STATUS", newStopStatus.toString())
            bundle.putBoolean("STOP_SIGNATURE_REQUIRED", stopSignRequired)
            bundle.putBoolean("SCAN_SKIPPED", scanSkipped)
            bundle.putString("ACCOUNT_BUID", stopAccountBuid)
            bundle.putString("SHIPPER_NAME", stopShipperName)
            stopType?.let {
                bundle.putString("STOP_TYPE", it.toString())
            }
            bundle.putStringArrayList("SCANNED_BARCODES", scannedBarcodes)
            bundle.putStringArrayList("TYPED_IN_BARCODES", typedInBarcodes)
            bundle.putStringArrayList(
                "SKIPPED_BARCODES",
                packagesScanListAdapter.getUnscannedTrackingIds()
            )
            bundle.putBoolean("STOP_ADULT_SIGNATURE_REQUIRED", adultSignRequired)
            val fragment = StopConfirmationFragment()
            fragment.arguments = bundle

            // When state is already saved, no transaction runs, and the confirmation screen is not
            // shown.
            if (isAdded && !parentFragmentManager.isStateSaved) {
                // Removes this fragment, then shows the confirmation dialog on the same fragment
                // manager.
                parentFragmentManager.beginTransaction().remove(this@PODScannerFragment)
                    .commitAllowingStateLoss()
                fragment.show(parentFragmentManager, "proofs_data")
            }
        }
    }

    /**
     * Built in setupBasicScanner; null until the basic scanner has been set up.
     */
    private var processor: MultiProcessor<Barcode>? = null

    /**
     * Gallero scanning is switched on only while its license is valid.
     */
    private fun enableScanner() {
        if (isBelritraScannerEnabled) {
            scanCaptureManager.resumeScanning()
        }
        if (isGalleRoScannerEnabled && isGalleRoLicenseValid) {
            galleRoScannerView.finderViewController.setFinderEnabled(true)
            galleRoScannerView.selectionOverlayController.setEnabled(true)
            binding.flashButton.visibility = VISIBLE
            galleRoBarCodeDetector.enableBarcodeScan(true)
        }
        // Attaches the processor to the basic detector. Without the basic scanner, barcodeDetector
        // is null and nothing happens.
        barcodeDetector?.setProcessor(processor)
    }

    private fun disableScanner() {
        if (isBelritraScannerEnabled) {
            scanCaptureManager.pauseScanning()
        }
        if (isGalleRoScannerEnabled) {
            // This guard is needed because disableScanner can run from onPause before the Gallero
            // view has been built.
            if (::galleRoScannerView.isInitialized) {
                galleRoScannerView.finderViewController.setFinderEnabled(false)
                galleRoScannerView.selectionOverlayController.setEnabled(false)
                binding.flashButton.visibility = GONE
                galleRoBarCodeDetector.enableBarcodeScan(false)
            }
        }
        // Clears BarcodeTracker's shared state whenever scanning pauses, whichever scanner is in
        // use.
        BarcodeTracker.reset()
        barcodeDetector?.release()
    }

    private fun getCamera(cameraSource: CameraSource): Camera? {
        // CameraSource does not expose its Camera. The first declared field of type Camera is read
        // by reflection, and null is returned when there is none or it cannot be read.
        val declaredFields = CameraSource::class.java.declaredFields
        for (field in declaredFields) {
            if (field.type === Camera::class.java) {
                field.isAccessible = true
                try {
                    return field[cameraSource] as Camera?
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                break
            }
        }
        return null
    }

    private fun setupFlashButton() {
        mCameraSource?.let { cameraSource ->
            val camera = getCamera(cameraSource)
            camera?.let {
                try {
                    // A null flash mode means the camera reports no flash, so the button is
                    // hidden. A RuntimeException leaves the button's visibility unchanged.
                    val flashMode = it.parameters.flashMode
                    if (flashMode != null) {
                        flashButton.visibility = VISIBLE
                    } else {
                        flashButton.visibility = INVISIBLE
                    }
                } catch (e: RuntimeException) {
                    // Do nothing.
                }
            }
        }
    }


    private fun setFlashState(on: Boolean) {
        mCameraSource?.let { cameraSource ->
            val camera = getCamera(cameraSource)
            camera?.let {
                try {
                    val parameters = it.parameters
                    val flashMode = parameters.flashMode
                    // Cameras without a flash mode are left as they are. Otherwise torch or off is
                    // set, and the parameters are written back to take effect.
                    if (flashMode != null) {
                        if (on) {
                            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        } else {
                            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                        }
                        it.parameters = parameters
                    }
                } catch (e: RuntimeException) {
                    // Do nothing.
                }
            }
        }
    }

    private fun setupBarcodeEntry() {
        binding.barcodeEntryBtn.setOnClickListener { _ ->
            disableScanner()
            val input = TextInputEditText(requireContext())
            val container = FrameLayout(requireContext())

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // Add margins
            val margin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
            params.marginStart = margin
            params.marginEnd = margin

            input.layoutParams = params
            container.addView(input)

            val dialog: AlertDialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.manual_barcode_entry)
                .setMessage(R.string.enter_barcode)
                .setView(container)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    input.text?.let { text ->
                        if (text.toString().trim().isNotEmpty()) {
                            // Input is trimmed, and blank input is ignored. Typed IDs go through
                            // handleBarcode as typed_in, so they land in typedInBarcodes.
                            MainScope().launch {
                                handleBarcode(text.toString().trim(), labelAction.typed_in)
                            }
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { _ ->
                    enableScanner()
                }
                .create()
            dialog.show()
        }
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun setTitle() {
        // not used
    }

    override fun onResume() {
        super.onResume()

        when {
            // With permission granted, scanning starts only once the surface exists; otherwise
            // surfaceCreated starts it later. The permission is requested only if it was never
            // asked for; otherwise a Snackbar asks the driver to grant it in Settings.
            permmisionManager.isPermissionGranted(android.Manifest.permission.CAMERA) -> {
                if (surfaceAvailable) {
                    setupScanning()
                }
            }

            !permmisionManager.isPermissionEverRequested(android.Manifest.permission.CAMERA) && !permmisionManager.isPermissionGranted(
                android.Manifest.permission.CAMERA
            ) -> permmisionManager.requestPermission(android.Manifest.permission.CAMERA)

            else -> Snackbar.make(
                binding.root,
                "Camera access is required for scanning. Please go to Settings to allow access.",
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }


    override fun onPause() {
        super.onPause()
        // Pauses every scanner and stops the basic CameraSource, which is kept for the next
        // resume.
        disableScanner()
        mCameraSource?.stop()
    }

    override fun onDestroy() {
        // With Belritra, its listener and camera are shut down. Otherwise the basic source is
        // released, if one is still held.
        if (isBelritraScannerEnabled) {
            scanCaptureManager.barcodeCapture.removeListener(belritraBarcodeTracker)
            scanCaptureManager.stopCaptureAndCamera()
        } else {
            mCameraSource?.release()
        }
        surfaceAvailable = false

        super.onDestroy()
    }


    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    /**
     * The preview surface is gone, so the basic scanner's camera source is released. The Belritra
     * camera is handled separately.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (!isBelritraScannerEnabled) {
            mCameraSource?.release()
            mCameraSource = null
            // setupGalleRoScannerView hides the SurfaceView, which can destroy its surface. The
            // flag is kept for Gallero so that onResume still rebuilds the Gallero view.
            if (!isGalleRoScannerEnabled) {
                surfaceAvailable = false
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceAvailable = true
        if (permmisionManager.isPermissionGranted(android.Manifest.permission.CAMERA)) {
            // Together with onResume, this can call setupScanning twice. setupBasicScanner and
            // setupBelriTraScannerView both undo their earlier setup first.
            setupScanning()
        }
    }

    override fun setScreenName() {
        setScreenName("pod_scanner")
    }


    private fun calculatePreviewSize(): android.util.Size {
        val results: List<Camera.Size>
        val isPortraitMode: Boolean
        // Preview sizes are given as landscape dimensions. To make most suitable preview size,
        // we should keep the opposite dimension the same as window dimension.
        run {
            // Opens the back camera only to read its preview sizes and orientation, and releases
            // it before CameraSource opens it.
            val camera = Camera.open(CameraSource.CAMERA_FACING_BACK)
            val sizes = camera.parameters.supportedPreviewSizes
            results = sizes
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(CameraSource.CAMERA_FACING_BACK, info)
            Log.d("size", sizes.size.toString())
            camera.release()
            // A sensor orientation of 90 or 270 means portrait, so each size's width and height
            // are swapped below.
            isPortraitMode = info.orientation == 90 || info.orientation == 270
        }

        val w = Point()
        val windowManager = this.activity?.windowManager
        val display = windowManager?.defaultDisplay
        // If there is no display, w stays at 0. Every size then qualifies and the narrowest one
        // wins.
        display?.getSize(w)
        val windowWidth = w.x

        // This starting value is returned unchanged when no supported size is at least as wide as
        // the window.
        var previewSize = android.util.Size(10000, 10000)
        for (size in results) {
            val resultSize = if (isPortraitMode) {
                android.util.Size(size.height, size.width)
            } else {
                android.util.Size(size.width, size.height)
            }
            // Picks the narrowest width that is still at least the window width. Example: in
            // portrait with a window 1080 wide, 1920x1080 becomes 1080x1920 and is kept, while
            // 1280x720 becomes 720x1280 and fails, since 720 < 1080.
            if (resultSize.width >= windowWidth && resultSize.width < previewSize.width) {
                previewSize = resultSize
            }
        }
        return previewSize
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(belritraLicenseError: BelritraLicenseError) {
        val dialog: AlertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.scanner_error)
            .setMessage(R.string.switch_scanner)
            .setPositiveButton(R.string.yes) { _, _ ->
                isBelritraScannerEnabled = false
                // Choosing Yes turns off both SDK scanners, stops the Belritra camera and switches
                // to the basic scanner; choosing No keeps the current scanner.
                isGalleRoScannerEnabled = false
                scanCaptureManager.stopCaptureAndCamera()
                setupBasicScanner()
                enableScanner()
            }
            .setNegativeButton(R.string.no, null)
            .create()
        dialog.show()
    }

    private fun closeCamera() {
        // Stops the preview before releasing the camera.
        mCameraSource?.stop()
        mCameraSource?.release()
        // A released CameraSource cannot be released again (onDestroy releases what is left).
        mCameraSource = null
    }

}
