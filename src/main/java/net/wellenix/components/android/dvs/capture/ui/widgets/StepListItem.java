/*
 * List entry for one capture step, showing an image, a title, a description and a completion icon.
 * init inflates a layout chosen by an attribute and looks up the four child views. The setters
 * then write to those views, each skipping the work when its view is missing from the layout. The
 * image slot shows the set bitmap, or the hint resource when no bitmap is set.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.wellenix.components.android.dvs.capture.R;

public class StepListItem extends FrameLayout {

    public ImageView imageView;

    public TextView descriptionView;

    public TextView titleView;

    public ImageView completeIcon;

    public Bitmap image;
    /**
     * Resource id shown in imageView while image is null; it stays 0 until setImageHint is called.
     */
    public int imageHint;

    public StepListItem(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public StepListItem(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StepListItem(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StepListItem(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // aapt v1 gives attr the type id 0x01, so the attr ids of the checked-in capture R cannot be
        // kept; the styleable comes from the app R.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ai.beans.isp.R.styleable.StepListItem, 0, 0);

        int layoutRes = R.layout.dvs_capture_step_layout;

        try {
            // Falls back to the default step layout when the attribute is absent.
            layoutRes = typedArray.getResourceId(ai.beans.isp.R.styleable.StepListItem_layout, layoutRes);
        } finally {
            typedArray.recycle();
        }

        // Attaching to this view makes inflate return this, so the lookups search the inflated
        // children.
        View rootView = LayoutInflater.from(context).inflate(layoutRes, this, true);
        if (rootView != null) {
            imageView = rootView.findViewById(R.id.dvs_capture_step_image);
            descriptionView = rootView.findViewById(R.id.dvs_capture_step_description);
            titleView = rootView.findViewById(R.id.dvs_capture_step_title);
            completeIcon = rootView.findViewById(R.id.dvs_capture_step_ic_complete);
        }
    }

    public Bitmap getImage() {
        return image;
    }

    public CharSequence getTitle() {
        // Returns null when the layout has no title view.
        return titleView != null
                ? titleView.getText()
                : null;
    }

    public void setCompleted(boolean value) {
        if (completeIcon != null) {
            // GONE also frees the icon's space in the layout.
            completeIcon.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    public void setDescription(String value) {
        if (descriptionView != null) descriptionView.setText(value);
    }

    @Override
    public void setEnabled(boolean value) {
        // Besides skipping needless work, this return ends the recursion: setEnabledRecursive
        // calls setEnabled on this view again, which now finds the state already set and returns
        // before the children are walked.
        if (super.isEnabled() == value) {
            return;
        }

        super.setEnabled(value);
        ViewUtils.setEnabledRecursive(this, value);
    }

    public void setImage(Bitmap value) {
        // Bitmaps are compared by reference, so passing the same bitmap does nothing;
        // setImage(null) after a photo shows imageHint again.
        if (image != value) {
            image = value;
            if (imageView != null) {
                if (value != null) {
                    imageView.setImageBitmap(value);
                } else {
                    imageView.setImageResource(imageHint);
                }
            }
        }
    }

    public void setImageHint(int value) {
        if (imageHint != value) {
            imageHint = value;
            // A new hint is shown only while no bitmap is set; otherwise it appears only after
            // setImage(null).
            if (imageView != null && image == null) {
                imageView.setImageResource(value);
            }
        }
    }

    public void setTitle(String value) {
        if (titleView != null) titleView.setText(value);
    }
}
