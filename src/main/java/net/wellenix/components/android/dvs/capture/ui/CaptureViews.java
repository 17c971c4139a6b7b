/*
 * Looks up the capture screen's views once from a root view and keeps them in final fields, so
 * callers need not repeat findViewById.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import net.wellenix.components.android.dvs.capture.R;

public final class CaptureViews {
    public final TextView typeDescription;
    public final ViewGroup stepsList;
    public final View documentTypeLayout;
    public final Button resetButton;
    public final Button submitButton;
    public final Button startButton;
    public final NestedScrollView scrollableContent;
    public final View flowButtons;
    public final View bottomBar;

    /**
     * Each lookup yields null if root holds no view with that id, and a view of another class than
     * its field's type throws ClassCastException here.
     */
    public CaptureViews(View root) {
        typeDescription = root.findViewById(R.id.tv_type_description);
        stepsList = root.findViewById(R.id.steps_list);
        documentTypeLayout = root.findViewById(R.id.document_type_layout);
        resetButton = root.findViewById(R.id.btn_reset);
        submitButton = root.findViewById(R.id.btn_submit);
        startButton = root.findViewById(R.id.btn_start);
        scrollableContent = root.findViewById(R.id.ly_scrollable_content);
        flowButtons = root.findViewById(R.id.ly_flow_buttons);
        bottomBar = root.findViewById(R.id.ly_bottom_bar);
    }
}
