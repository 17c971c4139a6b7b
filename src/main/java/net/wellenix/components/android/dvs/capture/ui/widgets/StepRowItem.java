/*
 * Compact row for one capture step: a centred title and a check icon, with a highlighted
 * background while active. init reads the layout and title hint from the theme, inflates the row,
 * applies the completed state and the background, then adds the row centred in this frame.
 * setCompleted and setActive later change the icon, the title colour and the background, each only
 * when its value changes.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import net.wellenix.components.android.dvs.capture.R;

public final class StepRowItem extends FrameLayout {

    @Nullable
    public ImageView checkIcon;

    @Nullable
    public TextView titleView;

    public boolean completed = false;

    public boolean active = false;

    public StepRowItem(@NonNull Context context) {
        super(context);
        init(context);
    }

    public final void init(@NonNull Context context) {
        // No AttributeSet, so only theme values can override the layout and the title hint.
        // aapt v1 gives attr the type id 0x01, so the attr ids of the checked-in capture R cannot be
        // kept; the styleable comes from the app R.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, ai.beans.isp.R.styleable.StepRowItem, 0, 0);

        int layoutRes = R.layout.dvs_capture_step_row_layout;
        CharSequence titleHint = null;

        try {
            layoutRes = typedArray.getResourceId(ai.beans.isp.R.styleable.StepRowItem_layout, layoutRes);
            titleHint = typedArray.getText(ai.beans.isp.R.styleable.StepRowItem_hint);
        } finally {
            typedArray.recycle();
        }

        // The row is inflated detached so it can get its own centred wrap-content params before
        // addView.
        View rootView = LayoutInflater.from(context).inflate(layoutRes, this, false);

        if (rootView != null) {
            checkIcon = rootView.findViewById(R.id.dvs_capture_step_ic_complete);
            titleView = rootView.findViewById(R.id.dvs_capture_step_title);
            // A null hint leaves the title empty until setTitle is called.
            if (titleView != null) titleView.setText(titleHint);

            // completed is still false here, so the check icon is hidden and the title uses the
            // on-surface colour.
            updateState();

            if (active) {
                setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.dvs_capture_bg_step_row_item_active));
            } else {
                setBackground(null);
            }

            rootView.setLayoutParams(new LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));

            addView(rootView);
        }
    }

    public void setActive(boolean value) {
        if (active == value) {
            return;
        }

        active = value;

        // The background drawable is loaded anew on each change; false removes the background.
        setBackground(value
                ? AppCompatResources.getDrawable(getContext(), R.drawable.dvs_capture_bg_step_row_item_active)
                : null);
    }

    /**
     * When completed, the icon is visible and the title uses the accent colour list; otherwise the
     * icon is GONE and the title uses the on-surface list.
     */
    public final void updateState() {
        int visibility = completed ? VISIBLE : GONE;
        int color = completed
                ? net.wellenix.components.android.dvs.common.R.color.dvs_common_state_color_accent
                : net.wellenix.components.android.dvs.common.R.color.dvs_common_state_color_on_surface;

        if (checkIcon != null) {
            checkIcon.setVisibility(visibility);
        }
        if (titleView != null) {
            titleView.setTextColor(AppCompatResources.getColorStateList(getContext(), color));
        }
    }

    public void setCompleted(boolean value) {
        if (completed != value) {
            completed = value;
            updateState();
        }
    }

    @Override
    public void setEnabled(boolean value) {
        // Same guard as in StepListItem: setEnabledRecursive calls back into this method for this
        // view, and the early return stops it there before the children are walked.
        if (isEnabled() == value) {
            return;
        }
        super.setEnabled(value);
        ViewUtils.setEnabledRecursive(this, value);
    }

    public void setTitle(String title) {
        if (titleView != null) titleView.setText(title);
    }
}
