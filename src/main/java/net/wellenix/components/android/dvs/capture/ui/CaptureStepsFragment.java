/*
 * Shows the list of capture steps for the selected document type and lets the user pick a type,
 * start, reset or submit the flow. It gets CaptureViewModel2 from an enclosing
 * CaptureViewModelProvider in onCreate, then in onViewCreated observes the view model's live
 * values to re-render the step rows, enable buttons and choose between the Start and Flow button
 * sets. How far the content is scrolled sets the bottom bar's elevation through scrollProgress.
 * Type changes and resets go through confirmation dialogs and end by setting navigationTarget to
 * StepsFragment, while submit packs the completed steps into a CaptureResult posted to
 * loadingState.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import net.wellenix.components.android.dvs.capture.CaptureResult;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepDescription;
import net.wellenix.components.android.dvs.capture.StepResult;
import net.wellenix.components.android.dvs.capture.ui.widgets.ScrollLayoutListener;
import net.wellenix.components.android.dvs.capture.ui.widgets.StepListItem;
import net.wellenix.components.android.dvs.capture.ui.widgets.ViewUtils;
import net.wellenix.components.android.dvs.common.DocumentType;

public class CaptureStepsFragment extends Fragment {

    /**
     * Set in onCreate; onViewCreated throws if it is still null, and later callbacks copy it into
     * a local and check for null.
     */
    public CaptureViewModel2 viewModel;
    /**
     * Which button set is shown: Flow shows the flow buttons, Start shows only the start button.
     * It starts at Flow until the completion observers recompute it.
     */
    public final MutableLiveData<FlowStage> flowState = new MutableLiveData<>(FlowStage.Flow);
    /**
     * A fraction from 0 to 1 from computeScrollFraction, scaled into the bottom bar's elevation.
     */
    public final MutableLiveData<Float> scrollProgress = new MutableLiveData<>(0.0F);
    /**
     * The open document type picker, or null; while set it keeps a second picker from opening, and
     * the dismiss listener clears it.
     */
    public AlertDialog dialog;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireHost walks this fragment and its parent fragments and throws if none implements
        // CaptureViewModelProvider, so this fragment must sit inside such a host.
        viewModel = ((CaptureViewModelProvider) UiUtils.requireHost(this)).provideCaptureViewModel();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dvs_capture_steps_fragment, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (viewModel == null) {
            throw new IllegalStateException("ViewModel has not been initialized.");
        }

        final CaptureViews views = new CaptureViews(view);

        // Both lengths are 8 dp converted to pixels: the bar reaches its full 8 dp elevation once
        // 8 dp of content is hidden below the scroll area.
        final float bottomBarMaxElevation = ViewUtils.dpToPx(8, requireContext());
        final float scrollAreaTreshold = ViewUtils.dpToPx(8, requireContext());

        viewModel.selectedDocumentTypeLive.observe(getViewLifecycleOwner(), (type) -> {
            // A null type leaves the previous label in place.
            if (type != null) {
                views.typeDescription.setText(UiUtils.documentTypeName(requireContext(), type));
            }
        });

        // Setup viewModel bindings
        viewModel.stepsLive.observe(getViewLifecycleOwner(), (steps) -> {
            // Updates the step rows in place each time the list changes.
            renderStepList(views.stepsList, steps);
        });

        viewModel.anyCompletedLive.observe(getViewLifecycleOwner(), (anyStepCompleted) -> {
            views.resetButton.setEnabled(anyStepCompleted);

            // Boolean.TRUE.equals treats a value that is not yet set as false.
            final boolean allStepsCompleted = Boolean.TRUE.equals(viewModel.allCompletedLive.getValue());

            // Flow when any or all steps are completed, otherwise Start; e.g. with no step done
            // only the start button shows. The next two observers repeat this rule, so the stage
            // is correct whichever value changes last.
            flowState.setValue(allStepsCompleted || anyStepCompleted ? FlowStage.Flow : FlowStage.Start);
        });

        // noneCompletedLive only drives the start button's enabled state; its own value takes no
        // part in the stage rule.
        viewModel.noneCompletedLive.observe(getViewLifecycleOwner(), (anyStepIncomplete) -> {
            views.startButton.setEnabled(anyStepIncomplete);

            final boolean allStepsCompleted = Boolean.TRUE.equals(viewModel.allCompletedLive.getValue());
            final boolean anyStepCompleted = Boolean.TRUE.equals(viewModel.anyCompletedLive.getValue());

            flowState.setValue(allStepsCompleted || anyStepCompleted ? FlowStage.Flow : FlowStage.Start);
        });

        viewModel.allCompletedLive.observe(getViewLifecycleOwner(), (allStepsCompleted) -> {
            views.submitButton.setEnabled(allStepsCompleted);

            final boolean anyStepCompleted = Boolean.TRUE.equals(viewModel.anyCompletedLive.getValue());

            flowState.setValue(allStepsCompleted || anyStepCompleted ? FlowStage.Flow : FlowStage.Start);
        });

        viewModel.documentTypesLive.observe(getViewLifecycleOwner(), (types) -> {
            // The picker is offered only with more than one type; a null list, an empty list or a
            // single type disables the row and removes its click handler.
            if (types != null && types.size() > 1) {
                views.documentTypeLayout.setEnabled(true);
                views.documentTypeLayout.setOnClickListener((v) -> {
                    showDocumentTypePicker();
                });
            } else {
                views.documentTypeLayout.setEnabled(false);
                views.documentTypeLayout.setOnClickListener(null);
            }
        });

        // Attach listeners
        views.resetButton.setOnClickListener((v) -> promptResetFlow());
        views.submitButton.setOnClickListener(this::submitResult);
        // Start calls resetSteps directly, with no confirmation, unlike the reset button.
        views.startButton.setOnClickListener((v) -> viewModel.resetSteps());

        // Scrolling changes how much content lies below the visible area, so the fraction is
        // recomputed on each scroll.
        views.scrollableContent.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    scrollProgress.setValue(computeScrollFraction(scrollAreaTreshold, v));
                });

        // Layout changes such as a taller step list move the bottom of the content without a
        // scroll event, so the same fraction is also recomputed from a global layout listener.
        final ScrollLayoutListener scrollListener = new ScrollLayoutListener(
                views.scrollableContent,
                (v) -> scrollProgress.setValue(computeScrollFraction(scrollAreaTreshold, (NestedScrollView) v)));

        views.scrollableContent.getViewTreeObserver().addOnGlobalLayoutListener(scrollListener);

        // Setup MutableLiveData bindings
        flowState.observe(getViewLifecycleOwner(), (stage) -> {
            views.flowButtons.setVisibility(stage == FlowStage.Flow ? View.VISIBLE : View.GONE);
            views.startButton.setVisibility(stage == FlowStage.Start ? View.VISIBLE : View.GONE);
        });

        scrollProgress.observe(getViewLifecycleOwner(), (progress) -> {
            // Non-positive progress sets the elevation to exactly 0; e.g. progress 0.5 with an 8
            // dp maximum gives 4 dp of elevation.
            if (progress > 0) {
                views.bottomBar.setElevation(progress * bottomBarMaxElevation);
            } else {
                views.bottomBar.setElevation(0);
            }
        });
    }

    /**
     * Measures how far the first child extends below the visible area, padding excluded, and maps
     * that distance to 0..1 over threshold pixels. diff works out as visible height minus child
     * height plus scrollY, and a negative diff means content is hidden below. With threshold 8: 4
     * px hidden gives remaining 4 and 4/8 = 0.5, so the result is 0.5; 8 px or more hidden gives
     * 1; nothing hidden gives 0. threshold is used as a divisor, so callers pass a positive value.
     */
    public static float computeScrollFraction(float threshold, NestedScrollView scrollView) {
        int diff = scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop();

        if (scrollView.getChildCount() > 0) {
            final View child = scrollView.getChildAt(0);
            diff -= (child.getHeight() - scrollView.getScrollY());
        }

        if (diff < 0) {
            final float absDiff = Math.abs(diff);
            final float remaining = Math.max(0.0F, threshold - absDiff);
            return 1.0F - Math.min(1.0F, Math.max(0.0F, remaining / threshold));
        } else {
            return 0;
        }
    }

    /**
     * Submits only when every step is completed and has data; the first step that fails either
     * check returns without posting anything. Results keep the order of the steps, and a null step
     * list or document type does nothing.
     */
    private void submitResult(@SuppressWarnings("unused") View unused) {
        final List<StepItem> steps = viewModel.steps.getValue();
        final DocumentType type = viewModel.selectedDocumentType.getValue();

        if (steps != null && type != null) {
            final List<StepResult> results = new ArrayList<>(steps.size());

            for (final StepItem item : steps) {
                if (!item.completed || item.data == null) {
                    return;
                }

                final StepResult result = new StepResult(item.description, item.data);

                results.add(result);
            }

            final CaptureResult captureResult = new CaptureResult(type, results);

            // Posting the CaptureResult to loadingState is the only output; observers of
            // loadingState decide what follows.
            viewModel.loadingState.setValue(captureResult);
        }
    }

    public final void showDocumentTypePicker() {
        // A picker is already showing; the dismiss listener resets this field.
        if (dialog != null) {
            return;
        }

        final List<DocumentType> types = viewModel != null
                ? viewModel.documentTypesLive.getValue() : null;

        // Labels are built in list order, so the clicked position indexes the same types list
        // captured here.
        if (types != null) {
            // Extract document type names
            final String[] items = new String[types.size()];

            for (int i = 0; i < types.size(); i++) {
                items[i] = UiUtils.documentTypeName(requireContext(), types.get(i));
            }

            // Picking an item does not change the type yet; it only opens the confirmation in
            // promptDocumentTypeChange.
            dialog = new MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.dvs_capture_steps_view_document_type_title)
                    .setItems(items, (d, which) -> promptDocumentTypeChange(types.get(which)))
                    .setOnDismissListener((d) -> dialog = null)
                    .create();

            dialog.show();
        }
    }

    /**
     * Asks for confirmation only when the picked type differs from the one currently shown;
     * picking the same type, or having no view model, shows nothing.
     */
    public final void promptDocumentTypeChange(DocumentType newType) {
        final CaptureViewModel2 viewModel = this.viewModel;
        final DocumentType oldType = viewModel != null
                ? viewModel.selectedDocumentTypeLive.getValue() : null;

        if (viewModel != null && oldType != newType) {
            new MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.dvs_capture_change_document_type_dialog_title)
                    .setMessage(R.string.dvs_capture_change_document_type_dialog_msg)
                    .setPositiveButton(R.string.dvs_capture_yes,
                            (dialog, which) -> applyDocumentType(newType, dialog, which))
                    .setNegativeButton(R.string.dvs_capture_cancel, null)
                    .create()
                    .show();
        }
    }

    /**
     * Runs on the confirmation's positive button. It checks the type again against
     * selectedDocumentType and requires a template for it in config.templates, silently ignoring a
     * type without one. On success it sets the type and requests navigation to StepsFragment.
     */
    private void applyDocumentType(DocumentType newType,
                                   @SuppressWarnings("unused") DialogInterface unusedDialog,
                                   @SuppressWarnings("unused") int unusedWhich) {
        final CaptureViewModel2 viewModel = this.viewModel;

        if (viewModel != null) {
            final DocumentType oldType = viewModel.selectedDocumentType.getValue();
            if (newType != oldType &&
                    viewModel.config.templates.containsKey(newType)) {
                viewModel.selectedDocumentType.setValue(newType);
                viewModel.navigationTarget.setValue(CaptureScreen.StepsFragment);
            }
        }
    }

    /**
     * The flow is reset only after the user confirms with yes; no closes the dialog with no
     * change.
     */
    public final void promptResetFlow() {
        new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.dvs_capture_reset_flow_dialog_title)
                .setMessage(R.string.dvs_capture_reset_flow_dialog_msg)
                .setPositiveButton(android.R.string.yes, this::resetFlow)
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();
    }

    /**
     * Replaces the step list with a fresh one from buildSteps for the current type, then navigates
     * to StepsFragment; with no type selected nothing changes.
     */
    private void resetFlow(@SuppressWarnings("unused") DialogInterface dialog,
                           @SuppressWarnings("unused") int unused) {
        final CaptureViewModel2 viewModel = this.viewModel;

        if (viewModel != null) {
            final DocumentType currentType = viewModel.selectedDocumentType.getValue();
            if (currentType != null) {
                viewModel.steps.setValue(viewModel.buildSteps(currentType));
                viewModel.navigationTarget.setValue(CaptureScreen.StepsFragment);
            }
        }
    }

    /**
     * Updates rows in place: row i shows step i, existing children are reused, missing rows are
     * inflated and appended, and extra rows are removed at the end. Each child of parent is cast
     * to StepListItem, so parent must hold only such views.
     */
    public final void renderStepList(@NonNull ViewGroup parent, @NonNull List<StepItem> stepList) {
        final LayoutInflater inflater = getLayoutInflater();

        for (int index = 0; index < stepList.size(); index++) {
            final StepItem item = stepList.get(index);

            final StepListItem view;

            // Reuse the row already at this position when there is one.
            if (index < parent.getChildCount()) {
                view = (StepListItem) parent.getChildAt(index);
            } else {
                final StepListItem newView = (StepListItem) inflater.inflate(
                        R.layout.dvs_capture_steps_list_item,
                        parent,
                        false);

                // Appending puts the new row at position index, because every earlier position
                // already holds a row.
                parent.addView(newView);

                view = newView;
            }

            // Skip views that already show this step.
            if (item.equals(view.getTag(R.id.dvs_capture_step_view_data_tag))) {
                continue;
            }

            // Stored before the other updates so the next render can tell the step is unchanged.
            view.setTag(R.id.dvs_capture_step_view_data_tag, item);

            // Set step title and description.
            final String stepTitle = UiUtils.stepTitle(requireContext(), item.description);

            // Incomplete steps show a numbered description counted from 1, e.g. the first step
            // gets 1.
            final String stepDescription = item.completed
                    ? getString(R.string.dvs_capture_step_complete)
                    : getString(R.string.dvs_capture_step_description, index + 1);

            view.setTitle(stepTitle);
            view.setDescription(stepDescription);

            // Set step placeholder image.
            @DrawableRes final int placeholder;
            final StepDescription description = item.description;
            // Document steps pick a placeholder by type and side: a driver license back uses the
            // PDF back image, a passport back the front MRZ image, other card types' backs the
            // back MRZ image, and every front the front image. Face steps get the face image; any
            // other case logs a warning and falls back to the front image.
            if (description instanceof StepDescription.Document) {
                final StepDescription.Document documentStep =
                        (StepDescription.Document) description;

                switch (documentStep.type) {
                    case DriverLicense:
                        switch (documentStep.side) {
                            case Back:
                                placeholder = R.drawable.dvs_capture_ic_placeholder_back_pdf;
                                break;
                            case Front:
                                placeholder = R.drawable.dvs_capture_ic_placeholder_front;
                                break;
                            default:
                                Log.w("UiUtils", "Invalid step placeholder.");
                                placeholder = R.drawable.dvs_capture_ic_placeholder_front;
                                break;
                        }
                        break;
                    case Passport:
                        switch (documentStep.side) {
                            case Back:
                                placeholder = R.drawable.dvs_capture_ic_placeholder_front_mrz;
                                break;
                            case Front:
                                placeholder = R.drawable.dvs_capture_ic_placeholder_front;
                                break;
                            default:
                                Log.w("UiUtils", "Invalid step placeholder.");
                                placeholder = R.drawable.dvs_capture_ic_placeholder_front;
                                break;
                        }
                        break;
                    case PassportCard:
                    case GreenCard:
                    case InternationalId:
                        switch (documentStep.side) {
                            case Back:
                                placeholder = R.drawable.dvs_capture_ic_placeholder_back_mrz;
                                break;
                            case Front:
                                placeholder = R.drawable.dvs_capture_ic_placeholder_front;
                                break;
                            default:
                                Log.w("UiUtils", "Invalid step placeholder.");
                                placeholder = R.drawable.dvs_capture_ic_placeholder_front;
                                break;
                        }
                        break;
                    default:
                        Log.w("UiUtils", "Invalid step placeholder.");
                        placeholder = R.drawable.dvs_capture_ic_placeholder_front;
                        break;
                }
            } else if (description instanceof StepDescription.Face) {
                placeholder =  R.drawable.dvs_capture_ic_placeholder_face;
            } else {
                Log.w("UiUtils", "Invalid step placeholder.");
                placeholder = R.drawable.dvs_capture_ic_placeholder_front;
            }

            view.setImageHint(placeholder);
            // Rows without step data get a null image.
            view.setImage(item.data != null ? item.data.image : null);
            view.setCompleted(item.completed);
            // A row can be used when its step is completed, active or enabled.
            view.setEnabled(item.completed || item.active || item.enabled);
            // Only the active row is raised; all others get elevation 0.
            view.setElevation(item.active ? 4 : 0);

            // Attach in-place selection listener.
            view.setOnClickListener((v) -> {
                final CaptureViewModel2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.selectStep(item.index);
                }
            });
        }

        // Rows beyond the list length are removed; e.g. 5 rows and 3 steps removes 2 rows starting
        // at position 3.
        final int viewToDispose = parent.getChildCount() - stepList.size();

        if (viewToDispose > 0) {
            parent.removeViews(stepList.size(), viewToDispose);
        }
    }
}
