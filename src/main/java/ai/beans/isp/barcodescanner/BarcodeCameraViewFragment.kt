/*
 * Runs the camera barcode screen for a route and turns each scan into pre-dispatch package
 * reconciliation or a server call that adds or transfers stops. onCreate reads the route flags
 * from RouteInfoHolder, which pick one of three backends: Belritra data capture, the Gallero SDK,
 * or the Google Vision CameraSource fallback. Once camera permission is granted and the surface
 * exists, setupCamera builds the chosen backend, and the scan button switches between
 * enableScanner and disableScanner. Detections and search results arrive as EventBus events. Each
 * @Subscribe handler launches a suspend routine that shows a HUD, calls RouteStopsManager or
 * RouteStopsViewModel, and on some paths turns scanning back on. Progress lives in
 * packageScanCount and totalPackagesToReconcile, and stopsAdded makes onDestroy post
 * GetAllStopsFromServer.
 */
package ai.beans.isp.barcodescanner

import ai.beans.common.analytics.fireEvent
import ai.beans.common.networking.ApiError
import ai.beans.common.networking.Envelope
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.databinding.BarcodeFragmentLayoutBinding
import ai.beans.isp.events.BarcodeDetected
import ai.beans.isp.events.FinishSearch
import ai.beans.isp.events.FireSearch
import ai.beans.isp.events.GetAllStopsFromServer
import ai.beans.isp.events.GetBarcodeString
import ai.beans.isp.events.QRBarcodeDetected
import ai.beans.isp.events.BelritraLicenseError
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.ScanningResponse
import ai.beans.isp.utils.DialogUtils
import ai.beans.isp.utils.GalleRoSdkUtils
import ai.beans.isp.widgets.RoundMapButton
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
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
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SurfaceHolder.Callback so the Vision fallback can learn when barcodeSurface is ready.
 * The SDK backends draw into belritraContainer instead and hide that surface.
 */
class BarcodeCameraViewFragment : BeansFragment(), SurfaceHolder.Callback {
    /**
     * Non-null only from setupBasicScanner until onPause. setFlashState and setupFlashButton do
     * nothing while it is null.
     */
    private var mCameraSource: CameraSource? = null
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume calls setupCamera only while
     * this is true, so on first display the camera is built from surfaceCreated.
     */
    private var surfaceAvailable: Boolean = false
    /**
     * Copied from the route's require_predispatch_scan. Together with isPreDispatchStarted it
     * switches on the exit confirmation, the keyboard search icon and the reconcile label. On its
     * own it marks added stops as in process and selects
     * addStopWithAddressAndTrackingNumberOptima.
     */
    private var isPreDispatchScanTagEnabled = false
    /**
     * Read from the IS_PRE_DISPATCH argument. When true, BarcodeDetected is routed to
     * handleReconcileScan instead of stop creation, and the search button opens manual barcode
     * entry.
     */
    private var isPreDispatchStarted = false
    private lateinit var scanCaptureManager: ScanCaptureManager
    /**
     * Vision detector built in setupBasicScanner. disableScanner releases it and enableScanner
     * attaches processor to it. It stays null on the SDK paths, so those calls are skipped there.
     */
    private var barcodeDetector: BeansBarcodeDetector? = null
    private lateinit var routeStopsViewModel: RouteStopsViewModel
    /**
     * Number of packages reconciled so far. It is loaded from the view model in onViewCreated and
     * raised by one on each successful reconcile. Reconciliation ends once it equals
     * totalPackagesToReconcile.
     */
    private var packageScanCount = 0
    private var totalPackagesToReconcile = 0
    /**
     * Captured in onAttachFragment. Every use is null-safe, so search actions do nothing until the
     * child SearchFragment has attached.
     */
    private var searchFragment: SearchFragment? = null
    private lateinit var barcodeFragmentLayoutBinding: BarcodeFragmentLayoutBinding
    /**
     * The three flags are fixed in onCreate. Only the BelritraLicenseError handler changes the two
     * scanner flags afterwards, clearing both so later setupCamera calls fall back to Vision.
     */
    private var isBelriTraScannerEnabled = false
    private var isGalleRoScannerEnabled = false
    private var isGalleRoLicenseValid = false

    /**
     * Built in setupBasicScanner but handed to the detector only in enableScanner. Vision results
     * therefore reach the trackers only after scanning is started.
     */
    private var processor: MultiProcessor<Barcode>? = null
    /**
     * Assigned only in setupGalleRoScannerView, and a new view is created on each call. The
     * scanner toggles read it only when Gallero is enabled and licensed.
     */
    private lateinit var galleRoScannerView: BarcodeScannerView

    /**
     * Built on first use from galleroBarcodeSDK. That property is assigned only when Gallero is
     * enabled, so reading this detector on any other path throws
     * UninitializedPropertyAccessException.
     */
    private val galleRoBarCodeDetector: GalleroBarcodeDetector by lazy {
        galleroBarcodeSDK.createBarcodeDetector()
    }
    private lateinit var galleroBarcodeSDK:GalleroBarcodeScannerSDK

    /**
     * Different calls use different beep arguments: 1000 on a successful reconcile, 10 on a
     * barcode error, and the default on a good 1D scan.
     */
    var beepHelper = BeepHelper()
    /**
     * One listener instance is shared by every Belritra setup. setupBelriTraScannerView removes it
     * before adding it, and onDestroy removes it again.
     */
    private val belritraBarcodeTracker = BarcodeTracker()

    /**
     * Set when stops are added or a QR transfer starts. onDestroy posts GetAllStopsFromServer only
     * when it is true.
     */
    private var stopsAdded = false
    /**
     * onDestroy cancels this scope, and only the FireSearch handler launches on it. The other
     * handlers create their own MainScope instances, which that cancel does not reach.
     */
    private val uiScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while scanning. onDestroy clears the same flag.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        arguments?.let {
            isPreDispatchStarted = it.getBoolean("IS_PRE_DISPATCH")
        }
        // If no route info is held, all three flags stay false and setupCamera takes the Vision
        // path.
        val beansRoutInfo = RouteInfoHolder.get()

        beansRoutInfo?.let {
            isBelriTraScannerEnabled = it.scan_belritra_enabled
            isGalleRoScannerEnabled = it.scan_gallero_enabled
            isPreDispatchScanTagEnabled = it.require_predispatch_scan

            // An invalid Gallero license disables detection and shows the license status name and
            // its message. The scan button is then made unclickable in onViewCreated.
            if (isGalleRoScannerEnabled) {
                // galleroBarcodeSDK is assigned here before anything touches the lazy
                // galleRoBarCodeDetector, which is built from it.
                galleroBarcodeSDK = GalleRoSdkUtils.initializeAndGetSdk(requireActivity())
                val license = galleroBarcodeSDK.licenseInfo.status
                // Only Status.StatusOkay counts as valid. Any other status disables scanning for
                // the screen's lifetime.
                isGalleRoLicenseValid = license == Status.StatusOkay

                if(!isGalleRoLicenseValid) {
                    galleRoBarCodeDetector.enableBarcodeScan(isGalleRoLicenseValid)
                    DialogUtils.showCustomSingleButtonDialog(requireActivity(),
                        license.name,
                        galleroBarcodeSDK.licenseInfo.licenseStatusMessage.toString(),
                        getString(R.string.ok), 0.7)
                }
            }
        }
        // BarcodeTracker keeps shared static state, so it is reset and loaded with this screen's
        // pre-dispatch flags before any backend starts. Otherwise values from an earlier screen
        // would remain.
        BarcodeTracker.reset()
        BarcodeTracker.isPreDispatchStarted = isPreDispatchStarted
        BarcodeTracker.isPreDispatchScanTagEnabled = isPreDispatchScanTagEnabled
        BarcodeTracker.previousBarcode = ""

        // The provider is keyed to the activity, so this RouteStopsViewModel instance is shared
        // with other fragments of the same activity. That is how isPreDispatchDone reaches them.
        // The !! throws if IspApplication.instance is null.
        routeStopsViewModel = ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory(
                IspApplication.instance!! as Application
            )
        ).get(RouteStopsViewModel::class.java)

        // scanCaptureManager is lateinit and assigned only here. Each use of it has to sit behind
        // isBelriTraScannerEnabled or a Belritra-only event.
        if (isBelriTraScannerEnabled) {
            scanCaptureManager = ScanCaptureManager(requireContext())
        }
    }

    /**
     * Vision path only. It reaches the android.hardware.Camera through getCamera and returns
     * silently if there is no CameraSource, no camera field, no flash support (flashMode null), or
     * the parameters call throws RuntimeException. For example, on=true sets FLASH_MODE_TORCH.
     */
    private fun setFlashState(on: Boolean) {
        mCameraSource?.let {
            getCamera(it)?.let {
                try {
                    val params = it.parameters
                    if (params.flashMode == null) {
                        return
                    }
                    if (on) {
                        params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    } else {
                        params.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    }
                    // Changes to Camera.Parameters take effect only when the object is written
                    // back to the camera.
                    it.parameters = params
                } catch (ignored: RuntimeException) {
                    return
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is created here. Every later view access in the class goes through it, so
        // those accesses must come after onCreateView.
        barcodeFragmentLayoutBinding = BarcodeFragmentLayoutBinding.inflate(inflater, container, false)
        return barcodeFragmentLayoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the callback lets surfaceCreated and surfaceDestroyed keep surfaceAvailable
        // current and start the camera.
        barcodeFragmentLayoutBinding.barcodeSurface.holder?.addCallback(this)
        val screenfragment = this
        barcodeFragmentLayoutBinding.scanButton.setOnClickListener {
            // isButtonPressed reflects whether scanning is on, so a press while on stops scanning
            // and a press while off starts it.
            if (screenfragment.barcodeFragmentLayoutBinding.scanButton.isButtonPressed) {
                fireEvent(
                    AnalyticsEvents.SCAN_STOP_BTN_CLICKED,
                    null
                )
                screenfragment.disableScanner()
            } else {
                fireEvent(
                    AnalyticsEvents.SCAN_START_BTN_CLICKED,
                    null
                )
                screenfragment.enableScanner()
            }
        }
            barcodeFragmentLayoutBinding.backButton.setOnClickListener {
                // During a pre-dispatch scan-tag session, back asks for confirmation through
                // showExitAlert instead of leaving at once.
                if(isPreDispatchStarted && isPreDispatchScanTagEnabled) {
                    showExitAlert()
                } else {
                    mainActivity?.onBackPressed()
                }
            }

        barcodeFragmentLayoutBinding.flashButton.setMapButtonlistener(object : RoundMapButton.MapButtonListener {
            override fun buttonClicked(btnId: Int, state: Boolean) {
                // The button's visual state is toggled first. The torch is then set to the inverse
                // of the state the listener reported, through the Gallero controller when Gallero
                // is enabled and through the Vision camera otherwise.
                barcodeFragmentLayoutBinding.flashButton.toggleButton()
                if(isGalleRoScannerEnabled) {
                    galleRoScannerView.viewController.useFlash(!state)
                } else {
                    setFlashState(!state)
                }
            }
        })

            barcodeFragmentLayoutBinding.searchButton.setOnClickListener {
                // Scanning is stopped first, so no detection runs while manual entry or address
                // search is open.
                disableScanner()
                if (isPreDispatchStarted) {
                    setupBarcodeEntry()
                } else {
                    fireEvent(
                        AnalyticsEvents.SEARCH_FOR_STOP_BTN_CLICKED,
                        null
                    )
                    // The tracking entry is cleared so a plain search does not reuse a number left
                    // by handle1DBarcodeManual.
                    searchFragment?.clearTrackingNumberEntry()
                    searchFragment?.launchAddressSelectionFlow()
                }
            }

        barcodeFragmentLayoutBinding.enableCameraBtn.setOnClickListener {
            // Lets the user ask for camera permission again from the permission overlay.
            permmisionManager.requestPermission(Manifest.permission.CAMERA)
        }
        if (isPreDispatchStarted && isPreDispatchScanTagEnabled) {
            barcodeFragmentLayoutBinding.searchButton.setImageResource(R.drawable.ic_keyboard)
            barcodeFragmentLayoutBinding.preDispatchScanLabel.visibility = View.VISIBLE
            // The counts come from suspend calls, so both stay 0 until they return. The label then
            // reads, for example, 3 of 10 when three of ten packages are reconciled.
            MainScope().launch(Dispatchers.Main) {
                totalPackagesToReconcile = routeStopsViewModel.getPackagesCount()
                packageScanCount = routeStopsViewModel.getPackageReconciledCount()
                barcodeFragmentLayoutBinding.packageReconcileLabel.text = getString(
                    R.string.amt_packages_reconciled,
                    packageScanCount,
                    totalPackagesToReconcile
                )
                barcodeFragmentLayoutBinding.packageReconcileLabel.visibility = View.VISIBLE
            }
        }
        // The Gallero view exists only after the Gallero path has run with a surface available,
        // hence the isInitialized check.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                if (this@BarcodeCameraViewFragment::galleRoScannerView.isInitialized) {
                    // Hands the view lifecycle owner to the Gallero controller each time the view
                    // lifecycle stops.
                    galleRoScannerView.viewController.setLifecycleOwner(viewLifecycleOwner)
                }
                super.onStop(owner)
            }
        })

        if(isGalleRoScannerEnabled && !isGalleRoLicenseValid){
            // With an invalid license the button ignores taps, so the user cannot start Gallero
            // scanning.
            barcodeFragmentLayoutBinding.scanButton.isClickable = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling uiScope stops any FireSearch stop creation still running.
        uiScope.cancel()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Posts only when this screen added or transferred stops.
        if (stopsAdded) {
            EventBus.getDefault().post(GetAllStopsFromServer())
        }
        if(isBelriTraScannerEnabled) {
            // The Belritra listener is removed and capture stopped only when Belritra was set up
            // in onCreate, because scanCaptureManager is uninitialized otherwise.
            scanCaptureManager.barcodeCapture.removeListener(belritraBarcodeTracker)
            scanCaptureManager.stopCaptureAndCamera()
        }
    }

    override fun setTitle() {
    }

    override fun handleBottomBarVisibility(): Boolean {
        return true
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // The child search fragment is given START_HIDDEN true and ENABLE_LAUNCHER_PANEL false,
        // and a reference is kept for the search, entry and launcher-panel calls.
        if (childFragment is SearchFragment) {
            searchFragment = childFragment as SearchFragment
            val argus = Bundle()
            argus.putBoolean("START_HIDDEN", true)
            argus.putBoolean("ENABLE_LAUNCHER_PANEL", false)
            searchFragment?.arguments = argus
        }
    }

    /**
     * Pauses every enabled backend: Belritra stops scanning; a licensed Gallero turns off its
     * finder, overlay, flash button and detection; the Vision detector is released. BarcodeTracker
     * state is reset. The scan button is toggled only while pressed, so repeated calls leave it
     * unpressed.
     */
    private fun disableScanner() {
        Log.d("Barcode_V2", "Disable Scanner")
        if(isBelriTraScannerEnabled) {
            scanCaptureManager.pauseScanning()
        }
        if(isGalleRoScannerEnabled && isGalleRoLicenseValid) {
            galleRoScannerView.finderViewController.setFinderEnabled(false)
            galleRoScannerView.selectionOverlayController.setEnabled(false)
            barcodeFragmentLayoutBinding.flashButton.visibility = View.GONE
            galleRoBarCodeDetector.enableBarcodeScan(false)
        }
        BarcodeTracker.reset()
        barcodeDetector?.release()
        if (barcodeFragmentLayoutBinding.scanButton.isButtonPressed)
            barcodeFragmentLayoutBinding.scanButton.toggleButton()
    }

    /**
     * Mirrors disableScanner, but toggles the scan button without checking its state. It expects
     * to be called while scanning is off, otherwise the button ends up unpressed.
     */
    fun enableScanner() {
        if(isBelriTraScannerEnabled) {
            scanCaptureManager.resumeScanning()
        }
        if(isGalleRoScannerEnabled && isGalleRoLicenseValid) {
            galleRoScannerView.finderViewController.setFinderEnabled(true)
            galleRoScannerView.selectionOverlayController.setEnabled(true)
            barcodeFragmentLayoutBinding.flashButton.visibility = View.VISIBLE
            galleRoBarCodeDetector.enableBarcodeScan(true)
        }
        // Re-attaches the Vision processor that disableScanner's release detached. This does
        // nothing on the SDK paths, where processor is null.
        processor?.let { barcodeDetector?.setProcessor(it) }
            barcodeFragmentLayoutBinding.scanButton.toggleButton()
    }

    override fun onResume() {
        super.onResume()

        // With permission, the overlay is hidden and the camera rebuilt after a pause, but only if
        // the surface already exists. Otherwise surfaceCreated does it.
        val isPermissionGranted = permmisionManager.isPermissionGranted(Manifest.permission.CAMERA)

        if (isPermissionGranted) {
            barcodeFragmentLayoutBinding.permissionInfoOverlay.visibility = View.GONE
            if(surfaceAvailable) {
                setupCamera()
            }
        } else {
            // The first time, permission is requested directly. After an earlier request has been
            // refused, the overlay and the search launcher panel are shown so stops can still be
            // added by address.
            if (!permmisionManager.isPermissionEverRequested(Manifest.permission.CAMERA)) {
                if (!permmisionManager.isPermissionGranted(Manifest.permission.CAMERA))
                    permmisionManager.requestPermission(Manifest.permission.CAMERA)
            } else {
                barcodeFragmentLayoutBinding.permissionInfoOverlay.visibility = View.VISIBLE
                searchFragment?.showLauncherPanel()
            }
        }

    }

    private fun setupPreviewSize() {
        mCameraSource?.previewSize?.let {}
    }

    override fun onPause() {
        super.onPause()
        // CameraSource is rebuilt in setupCamera on resume, so it and its detector are released
        // here. A released CameraSource cannot be released again, so the reference is dropped.
        mCameraSource?.release()
        mCameraSource = null
    }

    override fun setScreenName() {
        setScreenName("barcode_camera_view")
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Stops onResume from starting the camera without a surface to draw on.
        surfaceAvailable = false
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceAvailable = true
        // The scan button is shown as soon as a surface exists, even before permission is granted.
        barcodeFragmentLayoutBinding.scanButton.visibility = View.VISIBLE
        val isPermissionGranted = permmisionManager.isPermissionGranted(Manifest.permission.CAMERA)
        // Without permission, setup waits until onResume sees the permission granted.
        if (isPermissionGranted) {
            setupCamera()
        }
    }

    /**
     * Backend priority is Belritra, then Gallero, then the Vision CameraSource fallback.
     */
    private fun setupCamera() {
        // Rechecked here because both callers reach this method from lifecycle callbacks that can
        // run after permission is revoked.
        if (permmisionManager.isPermissionGranted(Manifest.permission.CAMERA)) {
            if(isBelriTraScannerEnabled) {
                setupBelriTraScannerView()
            } else if(isGalleRoScannerEnabled) {
                setupGalleRoScannerView()
            } else {
                setupBasicScanner()
            }
        }
    }

    /**
     * Builds the Vision fallback. It shows the plain surface, hides the SDK container, creates the
     * detector with the scan-tag flag, sizes the preview from calculatePreviewSize, and starts a
     * back-facing autofocus CameraSource.
     */
    private fun setupBasicScanner() {
        barcodeFragmentLayoutBinding.flashButton.visibility = View.VISIBLE
        barcodeFragmentLayoutBinding.barcodeSurface.visibility = View.VISIBLE
        barcodeFragmentLayoutBinding.belritraContainer.visibility = View.GONE
        // A new detector is built on every setup, because onPause releases the previous
        // CameraSource along with it.
        barcodeDetector = BeansBarcodeDetector(requireContext(), isPreDispatchScanTagEnabled)
        val previewSize = calculatePreviewSize()
        processor = MultiProcessor.Builder(
            BarcodeTrackerFactory()
        ).build()
        mCameraSource = CameraSource.Builder(context, barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setAutoFocusEnabled(true)
            .setRequestedPreviewSize(previewSize.width, previewSize.height).build()
        setupPreviewSize()
        barcodeFragmentLayoutBinding.scanButton.visibility = View.VISIBLE

        // CameraSource.start needs the CAMERA permission at call time, so a missing grant returns
        // before starting.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mCameraSource?.start(barcodeFragmentLayoutBinding.barcodeSurface.holder)
        // Runs after start because CameraSource opens its Camera only in start. Before that,
        // getCamera would find no camera to read flash modes from.
        setupFlashButton()
    }

    private fun setupBelriTraScannerView() {
        // Removing before adding keeps exactly one registration when setup repeats on every resume
        // or surface creation.
        scanCaptureManager.barcodeCapture.removeListener(belritraBarcodeTracker)
        scanCaptureManager.barcodeCapture.addListener(belritraBarcodeTracker)

        // buttonLayoutParams holds the search button view itself. Its x and bottom position the
        // torch control.
        val buttonLayoutParams = barcodeFragmentLayoutBinding.searchButton
        val dataCaptureView = DataCaptureView.newInstance(requireContext(), scanCaptureManager.dataCaptureContext)
        // The torch sits at the top right, offset from the search button. For example, a button at
        // x=20 with bottom=100 gives an offset of 70 by 175 pixels.
        dataCaptureView.addControl(
            TorchSwitchControl(dataCaptureView.context),
            Anchor.TOP_RIGHT,
            offset = PointWithUnit(
                FloatWithUnit(buttonLayoutParams.x + 50f, MeasureUnit.PIXEL),
                FloatWithUnit(buttonLayoutParams.bottom + 75f, MeasureUnit.PIXEL),
            )
        )

        // Uses the legacy overlay with a square viewfinder dimmed to 0.2. Recognized codes get a
        // transparent fill with a green stroke 2 wide.
        val barcodeCaptureOverlay = BarcodeCaptureOverlay.newInstance(
            scanCaptureManager.barcodeCapture, dataCaptureView, BarcodeCaptureOverlayStyle.LEGACY)
        barcodeCaptureOverlay.viewfinder = RectangularViewfinder(
            RectangularViewfinderStyle.SQUARE
        ).apply {
            setDimming(0.2f)
        }
        barcodeCaptureOverlay.brush = Brush(android.graphics.Color.TRANSPARENT, android.graphics.Color.GREEN, 2F)
        // The camera preview starts at once, but scanning stays paused until the scan button calls
        // enableScanner.
        scanCaptureManager.startCamera()
        scanCaptureManager.pauseScanning()

        barcodeFragmentLayoutBinding.barcodeSurface.visibility = View.GONE
        barcodeFragmentLayoutBinding.belritraContainer.visibility = View.VISIBLE
        // Clearing the container first keeps a single DataCaptureView when setup runs again.
        barcodeFragmentLayoutBinding.belritraContainer.removeAllViews()
        barcodeFragmentLayoutBinding.belritraContainer.addView(dataCaptureView)

    }

    /**
     * Builds a new Gallero scanner view, styles its finder, and binds the lazy detector to it.
     * Detection stays off until enableScanner. Each call replaces the container's previous child.
     */
    private fun setupGalleRoScannerView() {
        barcodeFragmentLayoutBinding.barcodeSurface.visibility = View.GONE
        barcodeFragmentLayoutBinding.belritraContainer.visibility = View.VISIBLE
        galleRoScannerView = BarcodeScannerView(requireContext())
        val cameraUiSettings = CameraUiSettings(true)
        galleRoScannerView.initCamera(cameraUiSettings)
        galleRoScannerView.finderViewController.setAutoSnappingProgressStrokeColor(Color.Red.toArgb())
        galleRoScannerView.finderViewController.setStrokeColor(Color.White.toArgb())
        galleRoScannerView.finderViewController.setStrokeWidth(4)
        galleRoScannerView.finderViewController.setOverlayColor(Color.Transparent.toArgb())
        // The finder starts hidden. enableScanner and disableScanner switch it together with
        // detection.
        galleRoScannerView.finderViewController.setFinderEnabled(false)

        // The required aspect ratio is 10 to 10, so the finder is square like the Belritra
        // viewfinder.
        galleRoScannerView.finderViewController.setRequiredAspectRatios(listOf(AspectRatio(10.0, 10.0)))
        galleRoScannerView.cameraConfiguration.setCameraModule(CameraModule.BACK)
        galleRoScannerView.cameraConfiguration.setShutterSound(true)
        // Resumed directly, because the view is created here rather than attached to the fragment
        // lifecycle from the start.
        galleRoScannerView.viewController.onResume()
        galleRoScannerView.viewController.setBarcodeDetectionInterval(0)


        // Detected codes are drawn as green polygons with stroke width 2 and no text label.
        galleRoScannerView.selectionOverlayController.setBarcodeAppearanceDelegate(object : BarcodePolygonsView.BarcodeAppearanceDelegate {
            override fun getPolygonStyle(defaultStyle: BarcodePolygonsView.BarcodePolygonStyle, barcodeItem: BarcodeItem): BarcodePolygonsView.BarcodePolygonStyle {
                return defaultStyle.copy(
                    strokeWidth = 2f,
                    fillColor = ContextCompat.getColor(requireActivity(), R.color.colorGreen),
                    strokeColor =ContextCompat.getColor(requireActivity(), R.color.colorGreen)
                )
            }

            override fun getTextViewStyle(defaultStyle: BarcodePolygonsView.BarcodeTextViewStyle, barcodeItem: BarcodeItem): BarcodePolygonsView.BarcodeTextViewStyle {
                return defaultStyle.copy(textFormat = BarcodeOverlayTextFormat.NONE)
            }
        })

        barcodeFragmentLayoutBinding.belritraContainer.removeAllViews()
        barcodeFragmentLayoutBinding.belritraContainer.addView(galleRoScannerView)
        galleRoBarCodeDetector.modifyConfig(setupGalleRoScannerViewModifyConfig)
        // The detector is configured first and then switched off, so frames are not decoded until
        // the user presses scan.
        galleRoBarCodeDetector.enableBarcodeScan(false)
        galleRoScannerView.initDetectionBehavior(galleRoBarCodeDetector, { frameHandlerResult ->
            if (frameHandlerResult is FrameHandlerResult.Success<*>) {
                if (frameHandlerResult.value != null) {
                    val result = frameHandlerResult.value as BarcodeScanningResult
                    BarcodeTracker().onBarcodeScanned(result.barcodeItems)
                }
            }
            false
        }, object : IBarcodeScannerViewCallback {
            override fun onCameraOpen() {
                // The torch is forced off whenever the camera opens.
                galleRoScannerView.viewController.useFlash(false)
            }

            override fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) {}
        })
    }

    private fun setupFlashButton() {
        // Vision path only. A camera without flash modes gets an INVISIBLE button, which keeps its
        // space in the layout.
        mCameraSource?.let {
            getCamera(it)?.let {
                try {
                    val params = it.parameters
                    if (params.flashMode == null) {
                        barcodeFragmentLayoutBinding.flashButton.visibility = View.INVISIBLE
                    } else {
                        barcodeFragmentLayoutBinding.flashButton.visibility = View.VISIBLE
                    }
                } catch (ignored: RuntimeException) {
                    return
                }
            }
        }
    }

    // CameraSource does not expose its Camera, so it is read from the private field
    private fun getCamera(cameraSource: CameraSource): Camera? {
        // Returns the value of the first declared field of type Camera. The break means no later
        // field is tried once a Camera-typed field is found, even if reading it fails. Null comes
        // back when no such field exists or it cannot be read.
        for (field in CameraSource::class.java.declaredFields) {

            if (field.type === Camera::class.java) {
                field.isAccessible = true
                try {
                    return field.get(cameraSource) as Camera?
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

                break
            }
        }

        return null
    }

    /**
     * Opens camera 0 briefly to read its supported preview sizes and sensor orientation. It
     * releases the camera before CameraSource opens it, since an open Camera blocks other opens.
     * Camera.open throws RuntimeException if the camera is unavailable.
     */
    private fun calculatePreviewSize() : Size {
        val camera = Camera.open(0)
        val cameraSizeList = camera.parameters.supportedPreviewSizes
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(0, cameraInfo)
        Log.d("size", cameraSizeList.size.toString())
        camera.release()

        // Sensors mounted at 90 or 270 degrees report sizes in landscape, so width and height are
        // swapped to compare them against the portrait display width.
        val imageOrientationMirroring = cameraInfo.orientation == 90 || cameraInfo.orientation == 270
        val displaySize = Point()
        // If there is no activity, displaySize stays 0 by 0, every size qualifies, and the
        // narrowest one wins.
        activity?.windowManager?.defaultDisplay?.getSize(displaySize)
        var selectedPreviewSize = Size(10000, 10000)
        // Picks the narrowest size at least as wide as the display. For display x=1080 and swapped
        // widths 720, 1080 and 1440, 1080 is chosen. If none is wide enough, the initial
        // Size(10000, 10000) is returned unchanged.
        cameraSizeList.forEach {previewSize ->
            val width = if (imageOrientationMirroring) previewSize.height else previewSize.width
            val height = if (imageOrientationMirroring) previewSize.width else previewSize.height
            if (width >= displaySize.x &&
                    width < selectedPreviewSize.width) {
                selectedPreviewSize = Size(width, height)
            }
        }
        return selectedPreviewSize
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(barcode: BarcodeDetected) {
        Log.d("Barcode_V2", "BarcodeDetected")
        // Scanning stops before the result is handled, so no second detection arrives while the
        // HUD or server call is running.
        disableScanner()
        MainScope().launch {
            if(isPreDispatchStarted) {
                handleReconcileScan(barcode.data.trackingNumber)
            } else {
                handleScannedBarcode(barcode)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(barcode: GetBarcodeString) {
        MainScope().launch {
            handleReconcileScan(barcode.value)
        }
    }

    @SuppressLint("StringFormatInvalid")
    suspend fun handleReconcileScan(barcode: String) {
        if (!routeStopsViewModel.isPackageReconciled(barcode) && routeStopsViewModel.isPackageFound(barcode)) {
                val stopNumber = routeStopsViewModel.getStopNumberByPackageId(barcode)
                // If every package is already counted, a new match leaves the screen without
                // counting it.
                if (packageScanCount != totalPackagesToReconcile) {
                    // The suspend calls above can return after the view is gone, and
                    // viewLifecycleOwner throws when there is no view. Hence the check before the
                    // HUD and the relaunch.
                    if (isAdded && view != null) {
                        showSuccessHUD(
                            getString(R.string.package_reconciled_stop_num, stopNumber)
                        )
                        beepHelper.beep(1000)
                        packageScanCount++
                        barcodeFragmentLayoutBinding.packageReconcileLabel.text =
                            getString(
                                R.string.amt_packages_reconciled,
                                packageScanCount,
                                totalPackagesToReconcile
                            )
                        // Scanning resumes only after handleReconcileScan2 completes. The view
                        // lifecycle scope cancels that resume if the view is destroyed first.
                        viewLifecycleOwner.lifecycleScope.launch {
                            handleReconcileScan2()
                            enableScanner()
                        }
                    } else {
                        Log.e(
                            "BarcodeCameraViewFragment",
                            "Package reconciled : Fragment not attached or context is null"
                        )
                    }

                } else {
                    mainActivity?.onBackPressed()
                }
        } else if (routeStopsViewModel.isPackageReconciled(barcode)) {
                val stopNumber = routeStopsViewModel.getStopNumberByPackageId(barcode)
                if (isAdded) {
                    showHUD(
                        getString(
                            R.string.package_already_reconciled,
                            stopNumber
                        )
                    )
                    viewLifecycleOwner.lifecycleScope.launch {
                        handleReconcileScan3()
                        enableScanner()
                    }
                } else {
                    Log.e(
                        "BarcodeCameraViewFragment",
                        "Package already reconciled : Fragment not attached or context is null"
                    )
                }
        } else if (!routeStopsViewModel.isPackageFound(barcode)) {
            if (isAdded && context != null) {
                showHUD(getString(R.string.package_cannot_reconcile))
                // For a barcode not found on the route, any text the view model returns is shown
                // as a toast after the cannot-reconcile HUD.
                val missedBarcode = routeStopsViewModel.getScanMissedPackage(barcode)
                if (!missedBarcode.isNullOrEmpty()) {
                    Toast.makeText(context, missedBarcode, Toast.LENGTH_SHORT).show()
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    handleReconcileScan4()
                    enableScanner()
                }
            } else {
                Log.e(
                    "BarcodeCameraViewFragment",
                    "Package can not be reconciled: Fragment not attached or context is null"
                )
            }
        }
        // Runs after every branch, so even an unmatched scan ends the session once the count
        // equals the total.
        if (packageScanCount == totalPackagesToReconcile) {
            // The flag is set in the shared activity view model before leaving, so other screens
            // can see that pre-dispatch finished.
            routeStopsViewModel.isPreDispatchDone = true
            if (isAdded && context != null) {
                showSuccessHUD(getString(R.string.package_reoncile_complete))
                handleReconcileScanWait1()
                hideHUD()
            }
            mainActivity?.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(barcode: QRBarcodeDetected) {
        Log.d("Barcode_V2", "BarcodeDetected")
        // As with 1D and 2D codes, scanning stops before the transfer. Nothing in handleQRBarcode
        // turns it back on.
        disableScanner()
        viewLifecycleOwner.lifecycleScope.launch {
            handleQRBarcode(barcode.token)
        }
    }

    private suspend fun handleQRBarcode(token: TransferToken) {
        var res: Envelope<Void>? = null
        // Set before the transfer call, so onDestroy refreshes stops even if the transfer fails.
        stopsAdded = true
        // The token is pointed at the current route before it is sent.
        token.destination_route_id = RouteInfoHolder.get()?.list_route_id
        showSuccessHUD(getString(R.string.transferring_stops))
        // async on a new MainScope followed by await suspends until the transfer returns. The
        // result lands in the captured res.
        MainScope().async {
            res = RouteStopsManager.transferStopsToAnotherRoute(token)
        }.await()
        hideHUD()
        // An explicit failure alerts through HomeActivityV2 only when the main activity is that
        // type. A null res hides the HUD and shows nothing more.
        if (res?.success == false) {
            (this.mainActivity as? HomeActivityV2)?.showNetworkErrorAlert(res?.error)
        } else if (res != null) {
            stopsAdded = true
            showSuccessHUD(getString(R.string.transferred_to_route))
            handleQRBarcodeWait2()
            hideHUD()
        }
    }

    /**
     * Handles a 1D label. An error beeps and shows the error text. A valid code is sent as a
     * FEDEX_1D label, and the response leads to one of: no result, network alert, all items
     * failed, stop exists, or stop added. Only the two stop branches and the failed-labels alert
     * resume scanning.
     */
    internal suspend fun handle1DBarcodeServer(barcodeInfo: BarCodeInfo) {
        if (barcodeInfo.hasError) {
            // On an error the HUD is shown and hidden, but the scanner is not resumed.
            beepHelper.beep(10)

            showHUD(barcodeInfo.errorString)
            handle1DBarcodeServer3Wait()
            hideHUD()
        } else {
            beepHelper.beep()
            fireEvent(
                AnalyticsEvents.ONE_D_BARCODE_DETECTED,
                null
            )
            showHUD(getString(R.string.process_scan))
            val scannedLabels = ScannedLabels()
            addBarcodeToList(
                scannedLabels,
                BarcodeType.FEDEX_1D,
                barcodeInfo.rawString
            )
            var res: Envelope<ScanningResponse>? = null
            MainScope().async {
                res = RouteStopsManager.addStopWithBarCodeOnly(scannedLabels)
            }.await()
            hideHUD()
            when {
                // A null response returns with the HUD hidden and scanning still off.
                res == null -> {
                    return
                }
                res?.error != null || res?.data == null -> {
                    showNetworkErrorAlert(res?.error)
                    return
                }
                else -> {
                    // All items failed when received equals failed. For example, 2 received and 2
                    // failed lands here, while 2 received and 1 failed takes the else branch with
                    // the created-from-address event.
                    if ((res?.data as ScanningResponse).failed_item_count != null &&
                        (res!!.data as ScanningResponse).received_item_count!! == (res!!.data as ScanningResponse).failed_item_count!!
                        ) {
                        fireEvent(
                            AnalyticsEvents.STOP_CREATION_FAILED_1_D,
                            null
                        )
                        val stopError =
                            (res?.data as ScanningResponse?)?.failed_labels
                        // The first failed label's message is shown with a search option. Without
                        // one, the scanned number goes to manual address selection.
                        if (stopError != null && stopError.isNotEmpty()) {
                            showAlert(stopError[0].message)
                            enableScanner()
                        } else {
                            handle1DBarcodeManual(barcodeInfo)
                        }
                        return
                    } else {
                        // Zero or missing failures count as a stop created from the tracking
                        // number. Partial failures count as created from address.
                        if (((res?.data as ScanningResponse).failed_item_count ?: 0) == 0) {
                            fireEvent(
                                AnalyticsEvents.STOP_CREATED_FROM_TRACKING_NUM,
                                null
                            )
                        } else {
                            fireEvent(
                                AnalyticsEvents.STOP_CREATED_FROM_ADDRESS,
                                null
                            )
                        }
                        val items = (res?.data as ScanningResponse?)?.item
                        when {
                            items == null -> {
                            }
                            items.isEmpty() -> {
                                showHUD(getString(R.string.stop_exists))
                            }
                            // A non-empty result still reports that the stop exists when the
                            // tracking number already belongs to a route stop.
                            RouteStopsManager.doesStopPackageExist(
                                barcodeInfo.trackingNumber
                            ) -> {
                                showHUD(getString(R.string.stop_exists))
                            }
                            else -> {
                                if (items.isNotEmpty()) {
                                    stopsAdded = true
                                    if(context != null) {
                                        showSuccessHUD(getString(R.string.stop_added_to_route))
                                    }
                                    // The route is refetched after an addition, and with scan tags
                                    // enabled the first new item is marked in process.
                                    RouteStopsManager.fetchRouteFromServer()

                                    if (isPreDispatchScanTagEnabled) {
                                        RouteStopsManager.updateStopToInProcess(items.first().list_item_id)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every path that reaches here ends with 1.5 s of HUD and then scanning resumes.
            handle1DBarcodeServer2Wait()
            hideHUD()
            enableScanner()

        }
    }

    /**
     * Handles a 2D label by sending two labels: the raw barcode as FEDEX and a FEDEX_ADDRESS
     * payload built from the tracking number. No branch here calls enableScanner.
     */
    internal suspend fun handle2DBarcode(barcodeInfo: BarCodeInfo) {
        if (barcodeInfo.hasError) {
            beepHelper.beep(10)
            showHUD(barcodeInfo.errorString)
            handle2DBarcodeWait2()
            hideHUD()
        } else {
            fireEvent(
                AnalyticsEvents.TWO_D_BARCODE_DETECTED,
                null
            )
            showHUD(getString(R.string.adding_stop, barcodeInfo.recipientStreetAddressLine1))

            val scannedLabels = ScannedLabels()
            addBarcodeToList(
                scannedLabels,
                BarcodeType.FEDEX,
                barcodeInfo.rawString
            )
            val stopInfo = BeansAddressPayload()
            stopInfo.tracking = barcodeInfo.trackingNumber
            // For tracking number 123 the payload is tracking:123.
            val addressPayload = "tracking:" + barcodeInfo.trackingNumber
            addBarcodeToList(
                scannedLabels,
                BarcodeType.FEDEX_ADDRESS,
                addressPayload
            )
            var res: Envelope<ScanningResponse>? = null
            MainScope().async {
                res = RouteStopsManager.addStopWithBarcodeAndAddressString(scannedLabels)
            }.await()
            hideHUD()
            // A null response returns with the HUD hidden and no message.
            if (res == null) {
                return
            } else if (res?.error != null || res?.data == null) {
                showNetworkErrorAlert(res?.error)
            } else if ((res?.data as ScanningResponse).failed_item_count != null &&
                ((res!!.data as ScanningResponse).received_item_count!! == (res!!.data as ScanningResponse).failed_item_count!!)) {
                fireEvent(
                    AnalyticsEvents.STOP_CREATION_FAILED_2_D,
                    null
                )
                // A null list counts as size -1, so both null and empty lists fall through to
                // Handle2DBarcodeNetworkErrorAlert, which is built with this fragment and invoked
                // at once.
                if (((res!!.data as ScanningResponse).failed_labels?.size ?: -1) > 0) {
                    val stopError = (res!!.data as ScanningResponse).failed_labels?.firstOrNull()
                        stopError?.let {
                        this@BarcodeCameraViewFragment.showAlert(
                            it.message
                        )
                    } ?: Handle2DBarcodeNetworkErrorAlert(this)()

                } else {
                    Handle2DBarcodeNetworkErrorAlert(this)()
                }
            } else {
                if (((res!!.data as ScanningResponse).failed_item_count ?: 0) == 0) {
                    fireEvent(
                        AnalyticsEvents.STOP_CREATED_FROM_TRACKING_NUM,
                        null
                    )
                } else {
                    fireEvent(
                        AnalyticsEvents.STOP_CREATED_FROM_ADDRESS,
                        null
                    )
                }
                // Success marks stopsAdded so onDestroy triggers a refresh. Unlike the 1D path, it
                // neither refetches the route nor marks the stop in process.
                stopsAdded = true
                showSuccessHUD(getString(R.string.stop_added_to_route))
                handle2DBarcode2Wait()
                hideHUD()
            }
        }
    }

    /**
     * Used when every 1D item failed without a label message. It fills the search field with the
     * number (the USPS form for USPS codes), stops scanning, and opens address selection, which
     * later comes back as FireSearch.
     */
    private fun handle1DBarcodeManual(barcodeInfo: BarCodeInfo) {
        if (barcodeInfo.isUSPS_1D) {
            searchFragment?.enableTrackingNumberEntry(barcodeInfo.uspsTrackingNumber)
        } else {
            searchFragment?.enableTrackingNumberEntry(barcodeInfo.trackingNumber)
        }
        disableScanner()
        searchFragment?.launchAddressSelectionFlow()
    }

    /**
     * Appends one payload filled by PayloadPackager from the raw string. Every call rewrites
     * account_buid and list_route_id from the current route info, so the last call decides them.
     */
    private fun addBarcodeToList(
        scannedLabels: ScannedLabels, barcodeType: BarcodeType,
        rawString: String,
    ) {
        val payload = BarcodePayload(barcodeType)
        PayloadPackager.populate(payload, rawString)
        scannedLabels.labels.add(payload)
        scannedLabels.account_buid = RouteInfoHolder.get()?.account_buid
        scannedLabels.list_route_id = RouteInfoHolder.get()?.list_route_id
    }

    /**
     * Does nothing when the fragment has no context. A message gives an error dialog with OK and a
     * Search button that opens address selection. A null message gives a generic dialog with OK
     * only.
     */
    fun showAlert(msg: String?) {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(context ?: return)
        var alert: AlertDialog? = null
        if (msg != null) {
            builder
                .setTitle(R.string.error)
                .setMessage(msg)
                .setNegativeButton(android.R.string.ok) { dialog, _ -> dialog?.cancel() }
                .setPositiveButton(R
                    .string.search) { _, _ ->
                    fireEvent(
                        AnalyticsEvents.SEARCH_FOR_STOP_BTN_CLICKED_IN_ALERT,
                        null
                    )
                    // alert is assigned in apply right after create and before show, so it is set
                    // by the time the button can be tapped.
                    alert?.cancel()
                    searchFragment?.launchAddressSelectionFlow()
                }
                .create().apply {
                    alert = this
                }

        } else {
            builder
                .setTitle(R.string.something_went_wrong)
                .setNeutralButton(android.R.string.ok, null)
                .setMessage(R.string.something_went_wrong)
                .create().apply {
                    alert = this
                }
        }

        alert?.show()
    }

    /**
     * Chooses by error: HTTP 204 means no route and shows the route-not-found dialog. Any other
     * error shows its first reason, or its message, with a Search option. A null error is logged
     * as a network failure with a generic dialog. It returns early when there is no context.
     */
    fun showNetworkErrorAlert(error: ApiError?) {
        val builder: AlertDialog.Builder
        builder = AlertDialog.Builder(context ?: return)
        val alert: AlertDialog
        // httpError is compared with HTTP_NO_CONTENT (204). Both the analytics event and the
        // dialog treat that case as a missing route.
        if (error?.httpError == HTTP_NO_CONTENT) {
            fireEvent(
                AnalyticsEvents.STOP_CREATION_FAILED_DUE_TO_NO_ROUTE,
                null
            )
            alert = builder
                .setTitle(R.string.route_not_found)
                .setNeutralButton(android.R.string.ok, null)
                .setMessage(R.string.need_route_message)
                .create()
        } else if (error != null) {
                builder.apply {
                    setTitle("Error")
                    setMessage(error.errorReasons?.firstOrNull() ?: error.message)
                    setNegativeButton(android.R.string.ok) { dialog, _ -> dialog?.cancel() }
                    setPositiveButton(R.string.search) { dialog, _ ->
                        fireEvent(
                            AnalyticsEvents.SEARCH_FOR_STOP_BTN_CLICKED_IN_ALERT,
                            null
                        )
                        dialog?.cancel()
                        searchFragment?.launchAddressSelectionFlow()
                    }
                } .create().apply {
                    alert = this
                }
        } else {
            fireEvent(
                AnalyticsEvents.STOP_CREATION_FAILED_DUE_TO_NETWORK_ERROR,
                null
            )
            alert = builder
                .setTitle(R.string.error)
                .setNeutralButton(android.R.string.ok, null)
                .setMessage(R.string.something_went_wrong)
                .create()
        }

        alert.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FireSearch) {
        // Runs on uiScope so onDestroy can cancel it. A non-empty tracking number goes to the
        // in-process stop path when scan tags are enabled, otherwise to the label path. A null or
        // empty number adds the stop by address only.
        uiScope.launch(Dispatchers.Main) {
            // This HUD stays up until each add routine hides it.
            showHUD(getString(R.string.adding_stop, event.addressSuggestion))
            if (event.trackingNumber?.isNotEmpty() == true) {
                if(isPreDispatchScanTagEnabled) {
                    addStopWithAddressAndTrackingNumberOptima(event)
                } else {
                    addStopUsingTrackingAddressAndTrackingNumber(event)
                }
            } else {
                addStopUsingAddress(event)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishSearch) {
        // Only clears the search fragment's address data. It does not touch the scanner.
        MainScope().launch(Dispatchers.Main) {
            searchFragment?.clearAddressData()
        }
    }

    /**
     * Sends the address and optional unit and tracking number as one multi-line FEDEX_ADDRESS
     * payload. With address A, unit U and tracking T it reads Address:A, address_line2:U and
     * tracking:T on three lines. The TRACKING_ID label is added ahead of it.
     */
    private suspend fun addStopUsingTrackingAddressAndTrackingNumber(fireSearch: FireSearch) {
        val scannedLabels = ScannedLabels()
        var addressPayload: String =
            "Address:" + fireSearch.addressSuggestion
        if (fireSearch.currentSelectedUnit != null) {
            addressPayload += "\n"
            addressPayload += "address_line2:" + fireSearch.currentSelectedUnit
        }
        // isEmpty() == false skips both null and empty numbers, so the !! below cannot meet null.
        if (fireSearch.trackingNumber?.isEmpty() == false) {
            addressPayload += "\n"
            addressPayload += "tracking:" + fireSearch.trackingNumber
            addBarcodeToList(
                scannedLabels,
                BarcodeType.TRACKING_ID,
                fireSearch.trackingNumber!!
            )
        }
        addBarcodeToList(scannedLabels, BarcodeType.FEDEX_ADDRESS, addressPayload)

        var res: Envelope<ScanningResponse>? = null
        val deffered = MainScope().async {
            res = RouteStopsManager.addStopWithBarCodeAndAddress(scannedLabels)
        }
        deffered.await()
        hideHUD()

        // Same outcome order as the 1D path. The early returns skip the final wait and leave the
        // launcher panel as it was.
        when {
            res == null -> {
                return
            }
            res?.error != null || res?.data == null -> {
                showNetworkErrorAlert(res?.error)
                return
            }
            (res?.data as ScanningResponse).failed_item_count != null &&
                ((res!!.data as ScanningResponse).received_item_count!! ==
                    (res!!.data as ScanningResponse).failed_item_count!!) -> {
                // The all-failed case reuses the 1D failure event.
                fireEvent(
                AnalyticsEvents.STOP_CREATION_FAILED_1_D,
                null
            )
            val failed_labels =
                (res?.data as ScanningResponse?)?.failed_labels
            if (!failed_labels.isNullOrEmpty()) {
                showAlert(failed_labels[0].message)
            } else {
                AddStopUsingTrackingNetworkErrorAlert(this)()
            }
            return
        }
            else -> {
                if (((res!!.data as ScanningResponse).failed_item_count ?: 0) == 0) {
                    fireEvent(
                        AnalyticsEvents.STOP_CREATED_FROM_TRACKING_NUM,
                        null
                    )
                } else {
                    fireEvent(
                        AnalyticsEvents.STOP_CREATED_FROM_ADDRESS,
                        null
                    )
                }
                val item = (res?.data as ScanningResponse?)?.item
                if (item != null && item.isNotEmpty()) {
                    stopsAdded = true
                    showSuccessHUD(getString(R.string.stop_added_to_route))
                    RouteStopsManager.fetchRouteFromServer()

                    if (isPreDispatchScanTagEnabled) {
                        RouteStopsManager.updateStopToInProcess(item.first().list_item_id)
                    }
                }
            }
        }
        addStopUsingTrackingAddressAndTrackingNumber2Wait()
        hideHUD()
        searchFragment?.hideLauncherPanel()
    }

    private suspend fun addStopUsingAddress(fireSearch: FireSearch) {
        fireEvent(
            AnalyticsEvents.SEND_SEARCH_ADDRESS_WITHOUT_TRACKING,
            null
        )
        // Creates the stop from the suggestion and unit without any scanned label.
        val res = RouteStopsManager.createNewStop(
            fireSearch.addressSuggestion,
            fireSearch.currentSelectedUnit
        )
        // Only an explicit success of false counts as failure. A null result takes the success
        // branch and also sets stopsAdded.
        if (res?.success == false) {
            showNetworkErrorAlert(res?.error)
        } else {
            fireEvent(
                AnalyticsEvents.STOP_CREATED_FROM_SEARCH_ADDRESS_WITHOUT_TRACKING,
                null
            )
            showSuccessHUD(getString(R.string.stop_added_to_route))
            addStopUsingAddressWait()
            hideHUD()
        }
        if (res?.success != false) stopsAdded = true
        // The failure branch never hid the HUD that the FireSearch handler showed, so it is hidden
        // here in both cases.
        hideHUD()
    }

    private suspend fun addStopWithAddressAndTrackingNumberOptima(fireSearch: FireSearch) {
        // The stop is created already IN_PROCESS, with an empty tracking number when none was
        // given.
        val res = RouteStopsManager.createNewStop(
            fireSearch.addressSuggestion,
            fireSearch.currentSelectedUnit,
            fireSearch.trackingNumber ?: "",
                RouteStopStatus.IN_PROCESS
        )
        // On failure it returns before stopsAdded is set and before the launcher panel is hidden.
        // A null result counts as success.
        if (res?.success == false) {
            showNetworkErrorAlert(res?.error)
            return
        } else {
            showSuccessHUD(getString(R.string.stop_added_to_route))
            RouteStopsManager.fetchRouteFromServer()
            addStopWithAddressAndTrackingNumberOptimaWait()
            hideHUD()
        }
        stopsAdded = true
        searchFragment?.hideLauncherPanel()
    }


    /**
     * Confirming marks pre-dispatch done in the shared view model before going back, so leaving
     * early counts as finished. Cancel only dismisses the dialog.
     */
    private fun showExitAlert() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.exit))
        builder.setMessage(getString(R.string.leave_pre_dispatch_message))

        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            routeStopsViewModel.isPreDispatchDone = true
            mainActivity?.onBackPressed()
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, which -> dialog?.cancel() }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    private fun setupBarcodeEntry() {
        val input = TextInputEditText(requireContext())
        val container = FrameLayout(requireContext())
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The dialog_margin dimension is applied to both sides of the text field inside the frame.
        val margin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.marginStart = margin
        params.marginEnd = margin
        input.layoutParams = params
        container.addView(input)
        val dialog: androidx.appcompat.app.AlertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.manual_barcode_entry)
            .setMessage(R.string.enter_barcode)
            .setView(container)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val barcodes = input.text
                // Text that is not blank is passed to reconcileBarcodeEntry exactly as typed.
                if (barcodes != null) {
                    val str = barcodes.toString()
                    // Input that is only whitespace is ignored; other input is reconciled trimmed.
                    if (str.trim().isNotEmpty()) {
                        MainScope().launch { reconcileBarcodeEntry(str) }
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BelritraLicenseError) {
        // Offers to leave Belritra after a license error. Yes stops Belritra capture, clears both
        // SDK flags so later setupCamera calls choose Vision, and builds the Vision scanner at
        // once. No leaves everything as it is.
        val dialog: androidx.appcompat.app.AlertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.scanner_error)
            .setMessage(R.string.switch_scanner)
            .setPositiveButton(R.string.yes) { _, _ ->
                disableScanner()
                scanCaptureManager.stopCaptureAndCamera()
                isBelriTraScannerEnabled = false
                isGalleRoScannerEnabled = false
                setupBasicScanner()
            }
            .setNegativeButton(R.string.no, null)
            .create()
        dialog.show()
    }
}
