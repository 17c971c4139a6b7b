/*
 * Finds the images, texts, buttons and confirmation area of a result layout once by id, so callers
 * can reach them as plain fields instead of repeating the lookups.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.wellenix.components.android.dvs.capture.R;

public final class ResultViewHolder {

	public final ImageView resultImage;
	public final ImageView instructionImage;
	public final TextView instructionTitle;
	public final TextView instructionSubtitle;
	public final Button addPhotoButton;
	public final View confirmationLayout;
	public final Button retakeButton;
	public final Button nextButton;

	/**
	 * Each lookup searches the given view's hierarchy. An id the layout lacks leaves that field
	 * null, and a view of a different type than its field fails the implicit cast.
	 */
	public ResultViewHolder(View v) {
		resultImage = v.findViewById(R.id.iv_result);
		instructionImage = v.findViewById(R.id.iv_instruction);
		instructionTitle = v.findViewById(R.id.tv_instruction_title);
		instructionSubtitle = v.findViewById(R.id.tv_instruction_subtitle);
		addPhotoButton = v.findViewById(R.id.btn_add_photo);
		confirmationLayout = v.findViewById(R.id.ly_confirmation);
		retakeButton = v.findViewById(R.id.btn_retake);
		nextButton = v.findViewById(R.id.btn_next);
	}
}
