/*
 * Lets the user pick an image from the device for the current capture step and hands it to a
 * checker chosen by the step's document side and type, or to the face checker. onCreate fetches
 * the host's shared CaptureViewModel2 and builds a CaptureViewModel kept for this fragment.
 * onViewCreated wires the buttons and observers, with currentStep observed last so that
 * onStepChanged sets viewModel.activeStep. A picked URI goes to that checker's submitUri on the
 * single-thread executor. The view model's observed values then drive showImage, and Next passes
 * viewModel.result to captureArgs.completeCurrentStep.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.capture.StepDescription;
import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;

/**
 * Manual upload screen for one capture step. The picked image goes through the step's checker
 * (document front, PDF417 back, MRZ back or face) on a background thread. An accepted image
 * completes the step when Next is tapped; a rejected one is shown with its error.
 */
public class ManualUploadFragment extends Fragment {
    /**
     * One thread, because CaptureStep.submitUri blocks until the image is processed.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ActivityResultLauncher<String> pickImageLauncher;
    /**
     * Shared with the host: it supplies the license key and the current step, and it receives the
     * completed step.
     */
    public CaptureViewModel2 captureArgs;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so activeStep and the posted values
     * outlive a recreated view or fragment, which onStepChanged relies on to tell a redelivered
     * step from a new one.
     */
    public CaptureViewModel viewModel;

    /**
     * The step the screen was last set up for, so a redelivery of it to a recreated view is recognised.
     */
    private StepItem shownStep;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must implement CaptureViewModelProvider, or this cast throws
        // ClassCastException.
        captureArgs = ((CaptureViewModelProvider) UiUtils.requireHost(this)).provideCaptureViewModel();
        String licenseKey = captureArgs.commonLicenseKey;
        CaptureViewModelFactory factory = new CaptureViewModelFactory(requireActivity().getApplicationContext(), licenseKey, licenseKey);
        viewModel = new ViewModelProvider(this, factory).get(CaptureViewModel.class);

        // Registered in onCreate because registerForActivityResult must run before the fragment is
        // created. GetContent delivers null when the user cancels, and onImagePicked ignores that.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dvs_capture_manual_upload_fragment, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ResultViewHolder holder = new ResultViewHolder(view);

        // Both buttons open the same picker, filtered to any image MIME type.
        holder.addPhotoButton.setOnClickListener(v -> pickImageLauncher.launch("image/*"));
        holder.retakeButton.setOnClickListener(v -> pickImageLauncher.launch("image/*"));
        holder.nextButton.setOnClickListener(v -> {
            StepData result = viewModel.result.getValue();
            if (result != null) {
                // Cleared first, so the accepted image cannot complete a second step.
                viewModel.result.setValue(null);
                captureArgs.completeCurrentStep(result);
            }
        });

        // A rejected image is posted as progress: shown, but Next stays disabled.
        viewModel.stepView.observe(getViewLifecycleOwner(), data -> showImage(holder, data, false));
        // A null value is skipped, so it never blanks the shown image.
        viewModel.resultView.observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                showImage(holder, data, true);
            }
        });

        // The value is a string resource id. A null value shows no dialog.
        viewModel.errorMessageView.observe(getViewLifecycleOwner(), messageRes -> {
            if (messageRes != null) {
                new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.dvs_capture_manual_upload_error_dialog_title)
                        .setMessage(messageRes)
                        .setPositiveButton(R.string.dvs_capture_ok, null)
                        .create()
                        .show();
            }
        });

        // Registered last: the step change resets the values above and shows the step's own image.
        captureArgs.currentStep.observe(getViewLifecycleOwner(), step -> onStepChanged(holder, step));
    }

    /**
     * Starts the checker for the new step, replacing the previous one, and resets the screen.
     * A step redelivered to a recreated view keeps its checker and its picked image.
     */
    private void onStepChanged(@NonNull ResultViewHolder holder, @Nullable StepItem step) {
        // Steps are compared by reference, not equals. A view rebuilt on a kept fragment gets the
        // same object again, so step == shownStep holds. A rebuilt fragment starts with shownStep
        // null, but the kept view model still has a checker. A fresh screen has neither, and any
        // newly published item counts as a new step.
        boolean same = step != null && (step == shownStep || (shownStep == null && viewModel.activeStep != null));
        shownStep = step;
        // The old checker is detached and then stopped, but only when the step really changed.
        CaptureStep previous = viewModel.activeStep;
        if (!same) {
            viewModel.activeStep = null;
            if (previous != null) {
                previous.stop();
            }
            // Cleared so the previous step's accepted image cannot enable Next or complete this
            // step, and its error is not carried over.
            viewModel.result.setValue(null);
            viewModel.step.setValue(null);
            viewModel.errorMessage.setValue(null);
        }

        // With no step, the screen keeps its reset state and has no checker.
        if (step == null) {
            return;
        }

        StepDescription description = step.description;
        if (description instanceof StepDescription.Document) {
            StepDescription.Document document = (StepDescription.Document) description;
            if (same) {
                // The checker of this step is kept as it is.
            } else if (document.side == DocumentSide.Front) {
                viewModel.activeStep = new ManualUploadAnalyzer(viewModel, document.type);
            } else if (document.type == DocumentType.DriverLicense) {
                viewModel.activeStep = new Pdf417ManualUploadStep(viewModel);
            } else {
                viewModel.activeStep = new MrzManualUploadStep(viewModel);
            }
            holder.instructionTitle.setText(titleResId(document.type, document.side));
            holder.instructionImage.setImageResource(imageResId(document.type, document.side));
        } else if (description instanceof StepDescription.Face) {
            // For a description that is neither Document nor Face, no checker is set and only the
            // subtitle changes.
            if (!same) {
                viewModel.activeStep = new FaceUploadStep(viewModel);
            }
            holder.instructionTitle.setText(R.string.dvs_capture_manual_upload_title_face);
            holder.instructionImage.setImageResource(R.drawable.dvs_capture_face);
        }
        holder.instructionSubtitle.setText(R.string.dvs_capture_manual_upload_subtitle);
        // A new step shows its own stored image. Because result was just cleared, Next stays
        // disabled even for a completed step until a new image is accepted. A redelivered step
        // prefers the accepted image, then the rejected one, then the stored one.
        if (!same) {
            showImage(holder, step.data, step.completed);
        } else if (viewModel.resultView.getValue() != null) {
            showImage(holder, viewModel.resultView.getValue(), true);
        } else if (viewModel.stepView.getValue() != null) {
            showImage(holder, viewModel.stepView.getValue(), false);
        } else {
            showImage(holder, step.data, step.completed);
        }
    }

    /**
     * With an image, the picked image and the confirmation controls replace the illustration and
     * the add button. Next also needs a non-null viewModel.result, so accepted alone does not
     * enable it.
     */
    private void showImage(@NonNull ResultViewHolder holder, @Nullable StepData data, boolean accepted) {
        boolean hasImage = data != null && data.image != null;
        if (hasImage) {
            holder.resultImage.setImageBitmap(data.image);
        } else {
            holder.resultImage.setImageDrawable(null);
        }
        holder.resultImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        holder.instructionImage.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        holder.addPhotoButton.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        holder.confirmationLayout.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        holder.nextButton.setEnabled(accepted && viewModel.result.getValue() != null);
    }

    private void onImagePicked(@Nullable Uri uri) {
        // The checker is read here, so the queued task uses the checker active at pick time even
        // if the step changes before it runs. One thread runs the submissions one at a time, in
        // pick order.
        CaptureStep step = viewModel.activeStep;
        if (uri != null && step != null) {
            executor.execute(() -> step.submitUri(uri));
        }
    }

    /**
     * DriverLicense, and any type not listed, falls to the default branch.
     */
    public static int titleResId(@NonNull DocumentType type, @NonNull DocumentSide side) {
        boolean front = side == DocumentSide.Front;
        switch (type) {
            case Passport:
                return front ? R.string.dvs_capture_manual_upload_title_passport_front : R.string.dvs_capture_manual_upload_title_passport_back;
            case PassportCard:
                return front ? R.string.dvs_capture_manual_upload_title_passport_card_front : R.string.dvs_capture_manual_upload_title_passport_card_back;
            case GreenCard:
                return front ? R.string.dvs_capture_manual_upload_title_green_card_front : R.string.dvs_capture_manual_upload_title_green_card_back;
            case InternationalId:
                return front ? R.string.dvs_capture_manual_upload_title_international_id_front : R.string.dvs_capture_manual_upload_title_international_id_back;
            default:
                return front ? R.string.dvs_capture_manual_upload_title_driver_license_front : R.string.dvs_capture_manual_upload_title_driver_license_back;
        }
    }

    /**
     * Same illustrations as the camera steps use for each type and side.
     */
    public static int imageResId(@NonNull DocumentType type, @NonNull DocumentSide side) {
        boolean front = side == DocumentSide.Front;
        switch (type) {
            case Passport:
                // Passport uses one illustration for both sides.
                return R.drawable.dvs_capture_pasport_front;
            case PassportCard:
                return front ? R.drawable.dvs_capture_pasport_card_front : R.drawable.dvs_capture_pasport_card_back;
            case GreenCard:
                return front ? R.drawable.dvs_capture_green_card_front : R.drawable.dvs_capture_green_card_back;
            case InternationalId:
                return front ? R.drawable.dvs_capture_international_id_front : R.drawable.dvs_capture_international_id_back;
            default:
                return front ? R.drawable.dvs_capture_dl_front : R.drawable.dvs_capture_dl_back;
        }
    }

    @Override
    public final void onDestroy() {
        // Tasks already queued still run, but the executor takes no new ones.
        executor.shutdown();
        super.onDestroy();
    }
}
