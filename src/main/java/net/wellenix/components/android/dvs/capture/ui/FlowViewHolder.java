/*
 * Looks up the flow screen's source selector, back button and step row once from the inflated
 * view, so FlowFragment can use them as fields.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.ui.widgets.SourceSelector;

public final class FlowViewHolder {

	public final SourceSelector sourceSelector;
	public final View backButton;
	public final LinearLayout stepsRow;

	/**
	 * findViewById returns null for an id the layout lacks, so any field can be null.
	 */
	public FlowViewHolder(View view) {
		sourceSelector = view.findViewById(R.id.source_selector);
		backButton = view.findViewById(R.id.back_button);
		stepsRow = view.findViewById(R.id.steps_row);
		FragmentContainerView container = view.findViewById(R.id.container);
	}
}
