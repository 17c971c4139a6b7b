/*
 * Looks up the capture screen's views once from an inflated layout and keeps them in final fields
 * for later use.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import net.wellenix.components.android.dvs.capture.R;

public final class CaptureViewHolder {
    public final PreviewView previewView;
    public final ViewFinder viewFinder;
    public final TextView instructionText;
    public final ViewGroup successLayout;
    public final ViewGroup permissionsLayout;
    public final ViewGroup cameraLayout;
    public final TextView goSettingsText;
    public final ImageView lightButton;

    /**
     * findViewById returns null for an id that is absent from the given hierarchy, so a field
     * stays null when the layout lacks that view. A view of an unexpected type under one of these
     * ids makes the assignment throw ClassCastException.
     */
    public CaptureViewHolder(View view) {
        this.previewView = view.findViewById(R.id.preview);
        this.viewFinder = view.findViewById(R.id.view_finder);
        this.instructionText = view.findViewById(R.id.tv_instruction);
        this.successLayout = view.findViewById(R.id.ly_success);
        this.permissionsLayout = view.findViewById(R.id.ly_permissions);
        this.cameraLayout = view.findViewById(R.id.ly_camera);
        this.goSettingsText = view.findViewById(R.id.tv_go_settings);
        this.lightButton = view.findViewById(R.id.btn_light);
    }
}
