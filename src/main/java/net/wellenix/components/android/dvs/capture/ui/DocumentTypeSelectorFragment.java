/*
 * Shows one tappable row per document type from the shared capture view model and passes a tap to
 * a DocumentTypeListener looked up from the parent fragment. The view model is fetched in onCreate
 * and must be present before the view is built. The listener is looked up in onResume and dropped
 * in onPause, so taps reach it only while the fragment is resumed. The list is redrawn whenever
 * the view model publishes new types.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.common.DocumentType;

public class DocumentTypeSelectorFragment extends Fragment {

	public DocumentTypeListener listener;

	public CaptureViewModel2 viewModel;

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must implement CaptureViewModelProvider, otherwise this cast throws
		// ClassCastException.
		CaptureViewModelProvider host = (CaptureViewModelProvider) UiUtils.requireHost(this);
		viewModel = host.provideCaptureViewModel();
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.dvs_capture_document_type_selector_fragment,
				container,
				false);
	}

	@Override
	public final void onResume() {
		super.onResume();

		listener = (DocumentTypeListener) UiUtils.findHost(getParentFragment(), DocumentTypeListener.class);
	}

	@Override
	public final void onPause() {
		super.onPause();

		listener = null;
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (viewModel == null) {
			throw new IllegalStateException("Shared CaptureViewModel has not been initialized.");
		}

		ViewGroup typesList = view.findViewById(R.id.types_list);

		viewModel.documentTypesLive.observe(getViewLifecycleOwner(), list ->
				renderTypes(typesList, list));
	}

	/**
	 * Clears the container and inflates one row per type; each row shows the type's display name
	 * and passes its own type to onTypeClicked.
	 */
	public final void renderTypes(ViewGroup container, List<DocumentType> types) {
		container.removeAllViewsInLayout();

		LayoutInflater inflater = getLayoutInflater();

		for (int i = 0; i < types.size(); i++) {
			View item = inflater.inflate(
					R.layout.dvs_capture_document_type_list_item,
					container,
					false);
			container.addView(item);

			TextView tvTypeDescription = item.findViewById(R.id.tv_type_description);
			DocumentType type = types.get(i);
			tvTypeDescription.setText(UiUtils.documentTypeName(requireContext(), type));
			item.setOnClickListener(v -> onTypeClicked(type, v));
		}
	}

	/**
	 * Taps that arrive while the fragment is paused are dropped, because the listener is null
	 * then.
	 */
	private void onTypeClicked(DocumentType type, View v) {
		if (listener != null) {
			listener.onDocumentTypeSelected(type);
		}
	}
}
