/*
 * Two-button picker for the image source, either camera scan or manual upload. init inflates a
 * layout chosen by an attribute, wires each button's click to the listener and calls
 * updateSelection. setActiveSource later marks one button selected, raises it and fades its
 * background in. Clicks only notify the listener and do not change activeSource, so the owner must
 * call setActiveSource to show the choice.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.common.ImageSource;

public class SourceSelector extends FrameLayout {

    @Nullable
    public OnSourceSelectedListener listener;

    /**
     * Null means no source is active, so both buttons show the unselected state.
     */
    @Nullable
    public ImageSource activeSource = null;
    public float activeElevation = 0;

    @Nullable
    public TextView cameraButton;
    @Nullable
    public TextView manualButton;

    /**
     * A single animator is shared by both buttons; at most one button can match activeSource, so
     * at most one fade runs.
     */
    @Nullable
    public ObjectAnimator animator = null;

    public SourceSelector(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SourceSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SourceSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SourceSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // attrs is null from the one-argument constructor; the default layout is then used.
        // aapt v1 gives attr the type id 0x01, so the attr ids of the checked-in capture R cannot be
        // kept; the styleable comes from the app R.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ai.beans.isp.R.styleable.SourceSelector, 0, 0);

        int layoutRes = R.layout.dvs_capture_source_selector_layout;

        try {
            // Falls back to the default layout when the attribute is absent or attrs is null.
            layoutRes = typedArray.getResourceId(ai.beans.isp.R.styleable.SourceSelector_layout, layoutRes);
        } finally {
            typedArray.recycle();
        }

        // With attachToRoot true the inflater returns this view, so the lookups below search the
        // inflated children; a layout missing a button id leaves that field null.
        View contentView = LayoutInflater.from(context).inflate(layoutRes, this, true);

        if (contentView != null) {
            cameraButton = contentView.findViewById(R.id.dvs_capture_btn_camera);
            if (cameraButton != null) {
                cameraButton.setOnClickListener((v) -> {
                    // The listener is read at click time, so setListener may be called after
                    // construction.
                    if (listener != null) listener.onSourceSelected(ImageSource.CameraScan);
                });
            }

            manualButton = contentView.findViewById(R.id.dvs_capture_btn_manual);
            if (manualButton != null) {
                manualButton.setOnClickListener((v) -> {
                    if (listener != null) listener.onSourceSelected(ImageSource.ManualUpload);
                });
            }
        }

        // Elevation for the active button, 4 dp, which is 12 px at 480 dpi.
        activeElevation = ViewUtils.dpToPx(4, context);

        updateSelection();
    }

    /**
     * Applies activeSource to both buttons. Any running fade is cancelled first. The matching
     * button is then selected, raised to activeElevation, and its background alpha is reset to 50
     * and animated to 255; the other button is unselected, flat and fully opaque.
     */
    public final void updateSelection() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (cameraButton != null) {
            Drawable background = cameraButton.getBackground();
            if (activeSource == ImageSource.CameraScan) {
                cameraButton.setSelected(true);
                cameraButton.setElevation(activeElevation);
                if (background != null) {
                    background.setAlpha(50);
                    // With a single target value, the start is taken from the background's current
                    // alpha (50), so the fade runs from 50 to 255 over the default duration.
                    animator = ObjectAnimator.ofInt(background, "alpha", 255);
                    animator.start();
                }
            } else {
                cameraButton.setSelected(false);
                cameraButton.setElevation(0);
                if (background != null) {
                    background.setAlpha(255);
                }
            }
        }

        if (manualButton != null) {
            Drawable background = manualButton.getBackground();
            if (activeSource == ImageSource.ManualUpload) {
                manualButton.setSelected(true);
                manualButton.setElevation(activeElevation);
                if (background != null) {
                    background.setAlpha(50);
                    animator = ObjectAnimator.ofInt(background, "alpha", 255);
                    animator.start();
                }
            } else {
                manualButton.setSelected(false);
                manualButton.setElevation(0);
                if (background != null) {
                    background.setAlpha(255);
                }
            }
        }
    }

    public void setActiveSource(@Nullable ImageSource value) {
        // Setting the same value again is ignored, so no fade restarts.
        if (value != activeSource) {
            activeSource = value;
            updateSelection();
        }
    }

    public void setListener(@Nullable OnSourceSelectedListener listener) {
        this.listener = listener;
    }
}
