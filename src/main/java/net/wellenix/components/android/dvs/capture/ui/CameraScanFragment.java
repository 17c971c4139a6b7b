/*
 * Runs the camera scan screen. onCreate takes the shared capture model from the host and builds a
 * session model scoped to this fragment. onViewCreated wires the view listeners and the LiveData
 * observers, and each distinct error side starts the camera through a permission gate. Starting
 * the camera requests a ProcessCameraProvider, and when that completes on the main thread, a
 * preview and an RGBA image analysis are bound to the view lifecycle, with frames sent to a
 * FrameAnalyzer on the single worker thread. A change of step swaps the session model's active
 * processor, and each captured StepData is handed back to the shared model.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.wellenix.components.android.dvs.capture.BufferPool;
import net.wellenix.components.android.dvs.capture.CaptureConfig;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.capture.StepDescription;
import net.wellenix.components.android.dvs.capture.ui.widgets.ViewUtils;

public class CameraScanFragment extends Fragment {
    /**
     * Single worker thread for frame analysis. onDestroy shuts it down and waits up to five
     * seconds for a frame that is still running.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final BufferPool detectionHelper = new BufferPool();

    /**
     * Deferred camera start built by startWhenPermitted. It clears itself when run and is dropped
     * in onDestroyView, so each request starts the camera at most once.
     */
    public Runnable pendingPermissionAction;
    public ActivityResultLauncher permissionLauncher;
    public CaptureViewModel2 captureArgs;
    public CaptureSessionViewModel viewModel;
    /**
     * Latest provider request. bindCamera compares against it to ignore callbacks from requests
     * that were replaced or cancelled.
     */
    public ListenableFuture cameraProviderFuture;
    public Camera camera;
    /**
     * Clip bounds reported by the view finder, by default the unit square. The clip listener
     * writes it while holding the fragment's monitor.
     */
    public RectF clipRect = new RectF(0f, 0f, 1f, 1f);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dvs_capture_camera_scan_fragment, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both models are assigned under the fragment's monitor, which is the same lock the
        // clip-bounds listener takes.
        synchronized (this) {
            captureArgs = ((CaptureViewModelProvider) UiUtils.requireHost(this)).provideCaptureViewModel();
            String licenseKey = captureArgs.commonLicenseKey;
            CaptureViewModelFactory factory = new CaptureViewModelFactory(requireActivity().getApplicationContext(), licenseKey, licenseKey);
            // Scoped to this fragment, so the session model survives configuration changes but is
            // cleared when the fragment is removed.
            viewModel = new ViewModelProvider(this, factory).get(CaptureSessionViewModel.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts a camera that was waiting for the permission, for example after the user granted
        // it in the settings screen opened by goSettingsText.
        if (pendingPermissionAction != null) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                pendingPermissionAction.run();
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreate must have run first, because the observers below dereference both models.
        if (captureArgs == null || viewModel == null) {
            throw new IllegalStateException("ViewModels have not been initialized.");
        }

        CaptureViewHolder viewHolder = new CaptureViewHolder(view);

        // A refusal, or a grant that arrives with no pending action, shows the permissions panel
        // instead of the camera.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted && pendingPermissionAction != null) {
                        pendingPermissionAction.run();
                    } else {
                        viewHolder.cameraLayout.setVisibility(View.GONE);
                        viewHolder.permissionsLayout.setVisibility(View.VISIBLE);
                    }
                }
        );

        viewHolder.viewFinder.setClipBoundsListener(rect -> {
            synchronized (CameraScanFragment.this) {
                clipRect = rect;
            }
        });

        // A tap asks for autofocus at the centre of the surface (0.5, 0.5 on a 1x1 factory), and
        // the focus lock is released after two seconds. Taps before a camera is bound are ignored.
        viewHolder.viewFinder.setOnClickListener(v -> {
            if (camera == null) {
                return;
            }

            MeteringPointFactory meteringFactory = new SurfaceOrientedMeteringPointFactory(1.0f, 1.0f);
            MeteringPoint meteringPoint = meteringFactory.createPoint(.5f, .5f);
            FocusMeteringAction meteringAction =
                    new FocusMeteringAction.Builder(meteringPoint, FocusMeteringAction.FLAG_AF)
                            .setAutoCancelDuration(2, TimeUnit.SECONDS)
                            .build();

            camera.getCameraControl().startFocusAndMetering(meteringAction);
        });

        viewHolder.goSettingsText.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Opens this app's page in system settings so the user can grant a permission that was
            // refused.
            intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        });

        viewHolder.lightButton.setOnClickListener(this::toggleTorch);

        CaptureConfig config = captureArgs.config;
        viewModel.busy = config.showHints;

        viewModel.scanStatusAlias.observe(getViewLifecycleOwner(), status -> showStepOverlay(viewHolder, status));

        viewModel.progressAlias.observe(getViewLifecycleOwner(), progress -> viewHolder.viewFinder.setProgress(progress));

        // On completion the whole finder is shaded and the success panel is shown. Otherwise the
        // panel fades to INVISIBLE, which keeps its layout space.
        viewModel.progressComplete
                .observe(getViewLifecycleOwner(), isDone -> {
                    viewHolder.viewFinder.setShadowAll(isDone);
                    if (isDone) {
                        ViewUtils.animateIn(viewHolder.successLayout);
                    } else {
                        ViewUtils.animateVisibility(viewHolder.successLayout, View.INVISIBLE);
                    }
                });

        viewModel.distinctDocumentTypes
                .observe(getViewLifecycleOwner(), hintResId -> {
                    // A hint resource replaces the text, with an animation if the text is already
                    // visible. A null hint fades the text out.
                    if (hintResId != null) {
                        if (viewHolder.instructionText.getVisibility() == View.VISIBLE) {
                            ViewUtils.setTextAnimated(viewHolder.instructionText, getString(hintResId));
                        } else {
                            viewHolder.instructionText.setText(hintResId);
                            ViewUtils.animateIn(viewHolder.instructionText);
                        }
                    } else {
                        ViewUtils.animateVisibility(viewHolder.instructionText, View.INVISIBLE);
                    }
                });

        viewModel.distinctSide.observe(getViewLifecycleOwner(), drawableResId -> showFeedback(viewHolder, drawableResId));

        viewModel.stepStatusAlias.observe(getViewLifecycleOwner(), viewHolder.viewFinder::setDetectionRegion);

        viewModel.resultAlias.observe(getViewLifecycleOwner(), this::onStepDataCaptured);

        captureArgs.currentStep.observe(getViewLifecycleOwner(), this::onStepStateChanged);

        // Each distinct error side (re)starts the camera for that side, going through the
        // permission check.
        viewModel.distinctError.observe(getViewLifecycleOwner(), errorSide -> startWhenPermitted(viewHolder, errorSide));

        // The torch follows cancelFlagAlias. The icon changes even before a camera exists, and
        // bindCamera reapplies the flag once a camera is bound.
        viewModel.cancelFlagAlias.observe(getViewLifecycleOwner(), isActivated -> {
            Camera currentCamera = CameraScanFragment.this.camera;
            if (currentCamera != null) {
                currentCamera.getCameraControl().enableTorch(isActivated);
            }

            viewHolder.lightButton.setImageResource(
                    isActivated
                            ? R.drawable.dvs_capture_ic_light_on
                            : R.drawable.dvs_capture_ic_light_off
            );
        });

        viewModel.distinctMessage
                .observe(getViewLifecycleOwner(), progress -> setProgressValue(viewHolder, progress));
    }

    /**
     * Wraps the camera start in a pending action so it can run immediately, from the permission
     * callback, or from onResume. Each call replaces the previous action, so only the latest side
     * is started.
     */
    private void startWhenPermitted(@NonNull CaptureViewHolder viewHolder, @Nullable CaptureSide errorSide) {
        pendingPermissionAction = () -> {
            // Cleared before the camera starts, so a later onResume does not start it again.
            pendingPermissionAction = null;
            viewHolder.permissionsLayout.setVisibility(View.GONE);
            viewHolder.cameraLayout.setVisibility(View.VISIBLE);
            startCamera(viewHolder.previewView, errorSide);
        };

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            pendingPermissionAction.run();
        } else {
            if (permissionLauncher != null) {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Flips cancelFlag. An unset (null) value becomes false, not true.
     */
    private void toggleTorch(View view) {
        CaptureSessionViewModel model = viewModel;
        Boolean value = model.cancelFlag.getValue();
        model.cancelFlag.setValue(value != null && !value);
    }

    /**
     * Maps the current step to a scan processor. It stops the previous processor, picks a new one
     * by document side and type or by the face flag, then publishes the description on scanStatus.
     */
    private void onStepStateChanged(StepItem step) {
        BaseCaptureStep processor = null;
        StepDescription descr = null;

        if (step != null) {
            descr = step.description;
        }

        CaptureSessionViewModel model = viewModel;
        // Only switch the processor when the step really changed.
        if (!model.cleared && descr != model.scanStatusAlias.getValue()) {
            BaseCaptureStep previous = model.activeTask;
            // activeTask is cleared before stop(), so the model never points at a processor that
            // is being stopped.
            model.activeTask = null;
            if (previous != null) {
                previous.stop();
            }

            // Only Front sides and the listed Back types get a processor. Any other side, type or
            // description leaves activeTask null, and no step analysis runs.
            if (descr instanceof StepDescription.Document) {
                StepDescription.Document document = (StepDescription.Document) descr;
                switch (document.side) {
                    case Front:
                        processor = new DocumentFrontScanStep(model, document.type, document.side);
                        break;
                    case Back:
                        switch (document.type) {
                            case DriverLicense:
                                processor = new Pdf417ScanStep(model, document.type, document.side);
                                break;
                            case Passport:
                            case PassportCard:
                            case GreenCard:
                            case InternationalId:
                                processor = new MrzScanStep(model, document.type, document.side);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else if (descr instanceof StepDescription.Face) {
                StepDescription.Face face = (StepDescription.Face) descr;
                processor = new FaceScanStep(model, face.isRealFace);
            }

            model.activeTask = processor;
            // Set even when no processor matched, so the overlay still follows the step.
            model.scanStatus.setValue(descr);
        }
    }

    /**
     * Passes a finished capture to the shared model, then resets resultValue to null. Null values
     * are ignored.
     */
    private void onStepDataCaptured(@Nullable StepData stepData) {
        if (stepData != null) {
            captureArgs.completeCurrentStep(stepData);
            viewModel.resultValue.setValue(null);
        }
    }

    /**
     * Shows the indicator for an error resource, then resets sideValue to null. A null error does
     * nothing.
     */
    private void showFeedback(@NonNull CaptureViewHolder viewHolder, @Nullable @StringRes Integer error) {
        if (error != null) {
            viewHolder.viewFinder.showIndicator(error);
            viewModel.sideValue.setValue(null);
        }
    }

    @NonNull
    public static Path buildPath(@NonNull StepDescription step) {
        Path p = new Path();

        if (step instanceof StepDescription.Document) {
            p.moveTo(50, 0);                          // top-center
            p.lineTo(95, 0);                          // to top-right (straight)
            p.arcTo(95, 0, 100, 5, 270f, 90f, false);   // top-right corner
            p.lineTo(100, 58);                        // right edge down to corner start
            // Bottom-right corner, sweeping from 0 to 90 degrees.
            p.arcTo(95, 58, 100, 63, 0f, 90f, false);
            p.lineTo(5, 63);                          // bottom edge to corner start
            p.arcTo(0, 58, 5, 63, 90f, 90f, false);  // bottom-left corner
            p.lineTo(0, 5);                           // left edge up to corner start
            p.arcTo(0, 0, 5, 5, 180f, 90f, false); // top-left corner
        } else if (step instanceof StepDescription.Face) {
            p.moveTo(83.57f, 1.12f);
            p.cubicTo(110.44f, 1.32f, 164.51f, 18.75f, 165.78f, 86.90f);
            p.cubicTo(164.59f, 104.11f, 161.64f, 143.45f, 150.09f, 166.73f);
            p.cubicTo(140.90f, 183.22f, 114.13f, 218.88f, 83.57f, 218.88f);
            p.cubicTo(46.43f, 218.88f, 17.22f, 166.73f, 17.22f, 166.73f);
            p.cubicTo(12.99f, 160.25f, 3.85f, 135.22f, 1.14f, 86.90f);
            p.cubicTo(-1.83f, 34.06f, 44.24f, 1.12f, 83.19f, 1.12f);
        } else {
            return p;
        }

        p.close();

        return p;
    }

    /**
     * A null step shades the whole finder, turns off path stroking and resets progress to 0.
     * Otherwise the clip and progress paths each come from their own buildPath call, so they are
     * separate Path objects.
     */
    public static void showStepOverlay(@NonNull CaptureViewHolder viewHolder, @Nullable StepDescription descr) {
        ViewFinder viewFinder = viewHolder.viewFinder;
        if (descr != null) {
            viewFinder.setShadowAll(false);
            viewFinder.setClipPath(buildPath(descr));
            viewFinder.setProgressPath(buildPath(descr));
            viewFinder.setStrokeClipPath(true);
        } else {
            viewFinder.setShadowAll(true);
            viewFinder.setStrokeClipPath(false);
            viewFinder.setProgress(0f);
        }
    }

    public static void setProgressValue(CaptureViewHolder viewHolder, Float progress) {
        ViewFinder viewFinder = viewHolder.viewFinder;
        // Current and target progress get the same value, so the finder jumps there without moving
        // between them. For example, 1.3 becomes 1 and -0.2 becomes 0.
        float start = progress;
        float end = progress;
        // Both progress bounds are clamped to [0, 1].
        viewFinder.progress = Math.min(Math.max(0f, start), 1f);
        viewFinder.targetProgress = Math.min(Math.max(0f, end), 1f);
        viewFinder.updateScaledProgressPath();
        viewFinder.updateProgressSegment();
        viewFinder.invalidate();
    }

    /**
     * Runs on the main thread when a provider request completes. It skips stale or cancelled
     * requests, chooses the front or back camera, works out an FHD size, and binds preview and
     * analysis to the view lifecycle. A null side only unbinds everything.
     */
    private void bindCamera(
            @NonNull ListenableFuture providerFuture,
            @Nullable CaptureSide side,
            @NonNull PreviewView previewView) {
        if (cameraProviderFuture != providerFuture
                || providerFuture.isCancelled()) {
            return;
        }

        try {
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerFuture.get();
            cameraProvider.unbindAll();

            if (side != null) {
                CameraSelector cameraSelector = side == CaptureSide.Front
                        ? CameraSelector.DEFAULT_FRONT_CAMERA
                        : CameraSelector.DEFAULT_BACK_CAMERA;

                Size targetResolution;

                // Bind temporarily to query the camera's FHD resolution.
                try {
                    Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector);
                    this.camera = camera;
                    Size size = QualitySelector.getResolution(camera.getCameraInfo(), Quality.FHD);

                    if (size != null) {
                        // The long edge becomes the height in portrait and the width in landscape.
                        // For example, FHD 1920x1080 gives 1080x1920 in portrait.
                        int w = Math.max(size.getWidth(), size.getHeight());
                        int h = Math.min(size.getWidth(), size.getHeight());

                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            targetResolution = new Size(h, w);
                        } else {
                            targetResolution = new Size(w, h);
                        }
                    } else {
                        // Fallback when the camera reports no FHD size: 1024x768, oriented the
                        // same way, so 768x1024 in portrait.
                        size = new Size(1024, 768);

                        int w = Math.max(size.getWidth(), size.getHeight());
                        int h = Math.min(size.getWidth(), size.getHeight());

                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            targetResolution = new Size(h, w);
                        } else {
                            targetResolution = new Size(w, h);
                        }
                    }
                } finally {
                    // Runs even if the query throws, so the real binding below starts from nothing
                    // bound.
                    cameraProvider.unbindAll();
                }

                Preview preview = new Preview.Builder()
                        .setTargetResolution(targetResolution)
                        .build();

                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // Only the newest frame is kept while the analyzer is busy. Frames arrive as RGBA,
                // rotated to the target rotation.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                        .setTargetResolution(targetResolution)
                        .setOutputImageRotationEnabled(true)
                        .build();

                imageAnalysis.setAnalyzer(executor, new FrameAnalyzer(CameraScanFragment.this));

                // Sharing the preview's viewport keeps the analysis crop in line with what is
                // shown on screen.
                ViewPort viewPort = previewView.getViewPort();

                UseCaseGroup useCaseGroup = new UseCaseGroup.Builder()
                        .setViewPort(viewPort)
                        .addUseCase(preview)
                        .addUseCase(imageAnalysis)
                        .build();

                // Bound to the view lifecycle, unlike the size probe above, which is bound to the
                // fragment itself.
                this.camera = cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, useCaseGroup);

                CaptureSessionViewModel localViewModel = viewModel;
                Camera currentCamera = CameraScanFragment.this.camera;
                if (localViewModel != null && currentCamera != null) {
                    // Reapplies the torch state, because the observer may have fired before this
                    // camera existed.
                    Boolean cancelFlag = localViewModel.cancelFlagAlias.getValue();
                    if (cancelFlag != null) {
                        currentCamera.getCameraControl().enableTorch(cancelFlag);
                    }
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            // Failures while getting the provider are only logged.
            e.printStackTrace();
        }
    }

    /**
     * Cancels any earlier request, so its listener returns without binding, then starts a new
     * request whose result is bound on the main thread.
     */
    public final void startCamera(@NonNull PreviewView previewView, @Nullable CaptureSide side) {
        if (cameraProviderFuture != null) {
            cameraProviderFuture.cancel(true);
            cameraProviderFuture = null;
        }

        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        this.cameraProviderFuture = cameraProviderFuture;
        Executor mainExecutor = ContextCompat.getMainExecutor(requireContext());
        cameraProviderFuture.addListener(() -> bindCamera(cameraProviderFuture, side, previewView), mainExecutor);
    }


    @Override
    public final void onDestroy() {
        executor.shutdown();
        try {
            // An interrupt ends the wait early and destruction continues.
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Ignored.
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // The pending action holds views from this view, and the camera was bound to the view
        // lifecycle, so both are dropped here.
        pendingPermissionAction = null;
        camera = null;

        if (cameraProviderFuture != null) {
            cameraProviderFuture.cancel(true);
            cameraProviderFuture = null;
        }

        super.onDestroyView();
    }
}
