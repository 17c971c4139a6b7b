/*
 * Hosts one capture step: a row of step indicators, a source selector and a child container that
 * swaps between manual upload and camera scan fragments. It takes the shared view model from the
 * host and redraws from its LiveData. The step list drives the indicator row, the source set
 * decides whether the selector shows, and the selected source picks the child fragment. When the
 * selected source or the current step turns null, the fragment pops itself off the parent back
 * stack once.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import net.wellenix.components.android.dvs.capture.ui.widgets.StepRowItem;
import net.wellenix.components.android.dvs.common.ImageSource;
// aapt v1 gives attr the type id 0x01, so the anim and attr ids of the checked-in R classes cannot be kept; these come from the app R.
import ai.beans.isp.R;

public class FlowFragment extends Fragment {

	/**
	 * The fade pair applies when neither source fragment is present yet; the slide pairs apply
	 * when switching between the two.
	 */
	public final static int fadeInAnim = R.anim.dvs_common_fade_in;
	public final static int fadeOutAnim = R.anim.dvs_common_fade_out;
	public final static int slideInLeftAnim = R.anim.dvs_common_slide_in_left;
	public final static int slideOutRightAnim = R.anim.dvs_common_slide_out_right;
	public final static int slideInRightAnim = R.anim.dvs_common_slide_in_right;
	public final static int slideOutLeftAnim = R.anim.dvs_common_slide_out_left;

	public CaptureViewModel2 viewModel;

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CaptureViewModelProvider host = (CaptureViewModelProvider) UiUtils.requireHost(this);
		viewModel = host.provideCaptureViewModel();
	}

	@Nullable
	@Override
	public final View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(
				net.wellenix.components.android.dvs.capture.R.layout.dvs_capture_flow_fragment,
				container,
				false);
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (viewModel == null) {
			throw new IllegalStateException("ViewModel has not been initialized.");
		}

		FlowViewHolder holder = new FlowViewHolder(view);

		viewModel.stepsLive.observe(getViewLifecycleOwner(), list ->
				renderSteps(holder.stepsRow, list));
		viewModel.sourcesLive.observe(getViewLifecycleOwner(), set -> {
			// The selector appears only when the step allows both upload and camera; with a single
			// source there is nothing to switch.
			boolean showTabs = set != null &&
			                   set.contains(ImageSource.ManualUpload) &&
			                   set.contains(ImageSource.CameraScan);

			holder.sourceSelector.setVisibility(showTabs ? View.VISIBLE : View.GONE);
		});
		viewModel.selectedSourceLive.observe(getViewLifecycleOwner(), source -> {
			holder.sourceSelector.setActiveSource(source);
			FragmentManager fm = getChildFragmentManager();
			if (source != null) {
				FragmentTransaction tx;

				switch (source) {
				case ManualUpload:
					// A fragment already shown under the same tag is left alone, so repeated
					// values do not restart it.
					if (fm.findFragmentByTag("manual") == null) {
						tx = fm.beginTransaction();

						int enter, exit;
						// Switching over from the camera fragment uses a slide pair, while a first
						// show uses the fade pair.
						if (fm.findFragmentByTag("camera") != null) {
							enter = slideInRightAnim;
							exit = slideOutLeftAnim;
						} else {
							enter = fadeInAnim;
							exit = fadeOutAnim;
						}

						tx.setCustomAnimations(enter, exit);
						tx.replace(net.wellenix.components.android.dvs.capture.R.id.container, new ManualUploadFragment(), "manual");
					} else {
						return;
					}

					break;
				case CameraScan:
					if (fm.findFragmentByTag("camera") == null) {
						tx = fm.beginTransaction();

						int enter, exit;
						if (fm.findFragmentByTag("manual") != null) {
							enter = slideInLeftAnim;
							exit = slideOutRightAnim;
						} else {
							enter = fadeInAnim;
							exit = fadeOutAnim;
						}

						tx.setCustomAnimations(enter, exit);
						tx.replace(net.wellenix.components.android.dvs.capture.R.id.container, new CameraScanFragment(), "camera");
					} else {
						return;
					}
					break;
				default:
					return;
				}

				tx.commit();
			} else {
				// A null source closes the flow; this happens when the current step is cleared or
				// when it allows no source.
				closeFlow();
			}
		});
		viewModel.currentStepLive.observe(getViewLifecycleOwner(), currentStep -> {
			if (currentStep == null) {
				closeFlow();
			}
		});

		// Back pops the parent back stack.
		holder.backButton.setOnClickListener(v -> getParentFragmentManager().popBackStack());
		holder.sourceSelector.setListener(this::selectSource);
	}

	/**
	 * Reuses the row's children, which alternate step view and connector arrow, and rebinds only
	 * steps whose data changed.
	 */
	public final void renderSteps(LinearLayout stepsRow, List<StepItem> list) {
		/*
		 * массив состоит из нечетного количества элементов (шаг-коннекторLeft...коннекторRight-шаг)
		 */

		for (int i = 0; i < stepsRow.getChildCount(); i++) {
			View c = stepsRow.getChildAt(i);

			// Any child that breaks that alternation means the row was not built here, so it is
			// cleared and rebuilt from scratch.
			if (((i % 2) == 0 && !(c instanceof StepRowItem)) ||
			    ((i % 2) != 0 && !(c instanceof ImageView))) {
				stepsRow.removeAllViews();
				break;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			StepItem item = list.get(i);

			int viewIndex = i * 2;
			StepRowItem ctx = (StepRowItem) stepsRow.getChildAt(viewIndex);
			ImageView connector = (ImageView) stepsRow.getChildAt(viewIndex + 1);

			// Missing views are appended; adding the step view before its connector keeps steps at
			// even positions and arrows at odd ones.
			if (ctx == null) {
				ctx = new StepRowItem(stepsRow.getContext());
				ctx.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						1));
				stepsRow.addView(ctx);
			}

			// The last step gets no connector, so a row of n steps needs 2n-1 views.
			if (connector == null && i < (list.size() - 1)) {
				connector = new ImageView(stepsRow.getContext());
				connector.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						0.5F));
				connector.setImageResource(net.wellenix.components.android.dvs.capture.R.drawable.dvs_capture_ic_arrow_forward);
				connector.setImageTintList(
						AppCompatResources.getColorStateList(
								stepsRow.getContext(),
								net.wellenix.components.android.dvs.common.R
										.color
										.dvs_common_state_color_on_surface));
				stepsRow.addView(connector);
			}

			// The tag holds the item last bound; an equal item skips rebinding and keeps its click
			// listener.
			if (!item.equals(ctx.getTag(net.wellenix.components.android.dvs.capture.R.id.dvs_capture_step_view_data_tag))) {
				ctx.setTag(net.wellenix.components.android.dvs.capture.R.id.dvs_capture_step_view_data_tag, item);

				ctx.setTitle(UiUtils.stepTitle(requireContext(), item.description));
				ctx.setActive(item.active);
				ctx.setCompleted(item.completed);
				ctx.setEnabled(item.enabled);

				ctx.setOnClickListener(v -> {
					if (viewModel != null) {
						viewModel.selectStep(item.index);
					}
				});

				if (connector != null) {
					// The arrow after a step is enabled once that step is active or completed.
					connector.setEnabled(item.active || item.completed);
				}
			}
		}

		int viewCount = stepsRow.getChildCount();
		// Views left over from a longer list are trimmed: going from 4 steps (7 views) to 3 keeps
		// 5 and removes 2, and an empty list removes all.
		int viewNeededCount = Math.max(0, list.size() * 2 - 1);

		if (viewCount > viewNeededCount) {
			stepsRow.removeViews(viewNeededCount, viewCount - viewNeededCount);
		}
	}

	/**
	 * The source observer and the current-step observer can both call closeFlow for one change;
	 * this flag lets the back stack pop only once.
	 */
	private boolean closeRequested;

	private void closeFlow() {
		if (!closeRequested) {
			closeRequested = true;
			getParentFragmentManager().popBackStack();
		}
	}

	/**
	 * Selector taps take effect only for a source the current step allows; others are ignored.
	 */
	private void selectSource(ImageSource source) {
		if (source != null) {
			CaptureViewModel2 model = viewModel;

			StepItem current = model.currentStep.getValue();
			if (current != null && current.description.sources.contains(source)) {
				model.selectedSource.setValue(source);
			}
		}
	}
}
