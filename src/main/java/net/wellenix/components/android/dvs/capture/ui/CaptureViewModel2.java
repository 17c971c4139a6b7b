/*
 * Holds the state of a document capture flow as LiveData that several fragments share. The
 * constructor reads one key out of the Base64 JSON license key and registers a chain of
 * forever-observers: selected document type → step list → current step and completion flags →
 * allowed sources and selected source. It then publishes the sorted document types, so setting one
 * value ripples synchronously down the chain. The step-changing methods all go through
 * updateSteps, which republishes a rebuilt list so the same chain recomputes everything derived
 * from it.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.util.Base64;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.wellenix.components.android.dvs.capture.CaptureConfig;
import net.wellenix.components.android.dvs.capture.CaptureError;
import net.wellenix.components.android.dvs.capture.CaptureResult;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.capture.StepDescription;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptureViewModel2 extends ViewModel {

	public final CaptureConfig config;

	/**
	 * Each *Live field refers to the same MutableLiveData object as the field before it, so
	 * writing through either name notifies the same observers.
	 */
	public final MutableLiveData<CaptureScreen> navigationTarget = new MutableLiveData<>();
	public final MutableLiveData<CaptureScreen> navigationTargetLive = navigationTarget;

	public final MutableLiveData<List<DocumentType>> documentTypes = new MutableLiveData<>();
	public final MutableLiveData<List<DocumentType>> documentTypesLive = documentTypes;

	public final MutableLiveData<DocumentType> selectedDocumentType = new MutableLiveData<>();
	public final MutableLiveData<DocumentType> selectedDocumentTypeLive = selectedDocumentType;

	public final MutableLiveData<List<StepItem>> steps = new MutableLiveData<>();
	public final MutableLiveData<List<StepItem>> stepsLive = steps;

	public final MutableLiveData<StepItem> currentStep = new MutableLiveData<>();
	public final MutableLiveData<StepItem> currentStepLive = currentStep;

	public final MutableLiveData<Set<ImageSource>> sources = new MutableLiveData<>();
	public final MutableLiveData<Set<ImageSource>> sourcesLive = sources;

	public final MutableLiveData<ImageSource> selectedSource = new MutableLiveData<>();
	public final MutableLiveData<ImageSource> selectedSourceLive = selectedSource;

	public final MutableLiveData<Boolean> noneCompleted = new MutableLiveData<>();
	public final MutableLiveData<Boolean> noneCompletedLive = noneCompleted;

	public final MutableLiveData<Boolean> anyCompleted = new MutableLiveData<>();
	public final MutableLiveData<Boolean> anyCompletedLive = anyCompleted;

	public final MutableLiveData<Boolean> allCompleted = new MutableLiveData<>();
	public final MutableLiveData<Boolean> allCompletedLive = allCompleted;

	public final MutableLiveData<CaptureResult> loadingState = new MutableLiveData<>();
	public final MutableLiveData<CaptureResult> loadingStateLive = loadingState;

	public final MutableLiveData<CaptureError> error = new MutableLiveData<>();
	public final MutableLiveData<CaptureError> errorLive = error;

	public final String commonLicenseKey;

	public CaptureViewModel2(CaptureConfig config) {
		this.config = config;

		String clk;
		// Decodes the key as Base64, parses the text as JSON and takes its commonLicenseKey
		// string; bad Base64 or JSON without that key lands in the catch.
		try {
			// Extract commonLicenseKey from licenseKey
			clk = new JSONObject(new String(Base64.decode(config.licenseKey, Base64.DEFAULT)))
					.getString("commonLicenseKey");
		} catch (JSONException | IllegalArgumentException e) {
			// The failure is reported through the error LiveData instead of being thrown, and
			// construction goes on with an empty key.
			error.setValue(new CaptureError(
					CaptureError.ErrorCode.InvalidLicenseKey,
					"Invalid format of license key."));

			clk = "";
		}

		commonLicenseKey = clk;

		// None of these values is set when the observers are registered, so nothing fires yet; the
		// setValue calls at the end of the constructor drive the first pass through the whole
		// chain.
		selectedDocumentType.observeForever(type -> steps.setValue(buildSteps(type)));
		// Current is the last step flagged active, so a list with no active step yields a null
		// current step.
		steps.observeForever(list -> {
			StepItem current = null;

			boolean none = true;
			boolean any = false;
			boolean all = true;

			if (list != null && !list.isEmpty()) {
				for (StepItem s : list) {
					if (s.active) {
						current = s;
					}

					// Example: [completed, active but not completed] gives none=false, any=true,
					// all=false.
					none = none && !s.completed;
					any = any || s.completed;
					all = all && s.completed;
				}

				this.currentStep.setValue(current);
				this.noneCompleted.setValue(none);
				this.anyCompleted.setValue(any);
				this.allCompleted.setValue(all);
			} else {
				this.currentStep.setValue(null);
				this.noneCompleted.setValue(false);
				this.anyCompleted.setValue(false);
				this.allCompleted.setValue(false);
			}
		});
		currentStep.observeForever(step -> {
			ImageSource source;

			if (step != null) {
				Set<ImageSource> arr = step.description.sources;
				sources.setValue(arr);

				source = selectedSource.getValue();
				// With nothing selected yet, the first source the set's iterator yields is picked;
				// returning early skips the final setValue, which would otherwise overwrite that
				// pick with null.
				if (source == null) {
					if (!arr.isEmpty()) {
						selectedSource.setValue(arr.iterator().next());
					}

					return;
				} else if (arr.contains(source)) {
					return;
				} else {
					// Otherwise the selection moves to the first allowed source, or to null when
					// the step allows none.
					source = arr.isEmpty() ? null : arr.iterator().next();
				}
			} else {
				// No current step clears both the sources and the selection, which FlowFragment
				// treats as a signal to close.
				sources.setValue(null);
				source = null;
			}

			selectedSource.setValue(source);
		});

		// Types are the template keys in natural order; exactly one type skips the selector and
		// opens the steps directly.
		ArrayList<DocumentType> types = new ArrayList<>(config.templates.keySet());
		Collections.sort(types);
		documentTypes.setValue(types);

		if (types.size() == 1) {
			selectedDocumentType.setValue(types.get(0));
			navigationTarget.setValue(CaptureScreen.StepsFragment);
		} else {
			// Setting null still notifies the chain: buildSteps(null) runs, and when templates has
			// no entry for null the step list becomes null and the derived values are cleared.
			selectedDocumentType.setValue(null);
			navigationTarget.setValue(CaptureScreen.DocumentTypeSelectorFragment);
		}
	}

	/**
	 * Fresh steps carry no data and are not completed; only the first is enabled and active, and
	 * only the final one is marked last. Example: three descriptions give indexes 0..2, with step
	 * 0 enabled and active and step 2 last. Returns null when the type has no template.
	 */
	public final ArrayList<StepItem> buildSteps(DocumentType type) {
		List<StepDescription> arr = config.templates.get(type);
		if (arr != null) {
			ArrayList<StepItem> steps = new ArrayList<>(arr.size());
			for (int i = 0; i < arr.size(); i++) {
				steps.add(new StepItem(
						i,
						arr.get(i),
						null,
						i == 0,
						false,
						i == 0,
						i == arr.size() - 1));
			}

			return steps;
		} else {
			return null;
		}
	}

	/**
	 * Passes each step with its own index to the replacer and publishes the resulting list so the
	 * observers recompute; returns false and publishes nothing when there is no list.
	 */
	public final boolean updateSteps(StepReplacer replacer) {
		List<StepItem> arr = steps.getValue();
		if (arr != null) {
			ArrayList<StepItem> result = new ArrayList<>(arr.size());
			for (StepItem step : arr) {
				result.add(replacer.replaceStep(step.index, step));
			}

			this.steps.setValue(result);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Makes the first step the only enabled and active one while keeping each step's data and
	 * completion, then shows the flow screen; with no steps it does neither.
	 */
	public final void resetSteps() {
		if (updateSteps(((i, s) -> new StepItem(
							s.index, s.description, s.data,
							i == 0,
							s.completed,
							i == 0,
							s.last)))) {
			navigationTarget.setValue(CaptureScreen.FlowFragment);
		}
	}

	/**
	 * Stores the data on the current step and marks it enabled, completed and inactive, then
	 * enables and activates the next step; every other step becomes inactive. On the last step,
	 * next is one past the end, so no step stays active, the current step turns null and the flow
	 * closes.
	 */
	public final void completeCurrentStep(StepData data) {
		StepItem current = currentStep.getValue();
		if (current != null) {
			final int position = current.index;
			final int next = position + 1;

			updateSteps(((i, s) -> {
				if (i == position) {
					return new StepItem(s.index, s.description, data, true, true, false, s.last);
				} else {
					return new StepItem(
							s.index, s.description, s.data,
							s.enabled || i == next,
							s.completed,
							i == next,
							s.last);
				}
			}));
		}
	}

	/**
	 * The current step stays active while taking the data and the completed mark; the next step is
	 * enabled but not activated, so advanceStep can move there later.
	 */
	public final void attachStepData(StepData data) {
		StepItem current = currentStep.getValue();
		if (current != null) {
			final int position = current.index;
			final int next = position + 1;

			updateSteps(((i, s) -> {
				if (i == position) {
					return new StepItem(s.index, s.description, data, s.enabled, true, true, s.last);
				} else {
					return new StepItem(
							s.index, s.description, s.data,
							s.enabled || i == next,
							s.completed,
							false,
							s.last);
				}
			}));
		}
	}

	/**
	 * Runs only once the current step is completed; it moves activity to the next index and leaves
	 * enabled flags as they are, and past the last step no step stays active.
	 */
	public final void advanceStep() {
		StepItem current = currentStep.getValue();
		if (current != null && current.completed) {
			final int next = current.index + 1;

			updateSteps(((i, s) -> new StepItem(
							s.index, s.description, s.data,
							s.enabled,
							s.completed,
							i == next,
							s.last)));
		}
	}

	/**
	 * Activates the step whose index equals position, whatever its enabled flag, and shows the
	 * flow screen; a position matching no index leaves no step active.
	 */
	public final void selectStep(long position) {
		if (updateSteps(((i, s) -> new StepItem(
							s.index, s.description, s.data,
							s.enabled,
							s.completed,
							i == position,
							s.last)))) {
			navigationTarget.setValue(CaptureScreen.FlowFragment);
		}
	}
}
