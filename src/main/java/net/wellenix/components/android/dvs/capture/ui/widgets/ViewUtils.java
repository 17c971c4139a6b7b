/*
 * Static helpers shared by the capture widgets: a dp-to-pixel conversion, short 150 ms
 * fade-and-scale transitions for showing, hiding and swapping view content, and a recursive enable
 * toggle. The swap helpers shrink and fade a visible view out, change its content in the end
 * action, then grow it back. When the view is not visible, they change the content at once.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ViewUtils {

    public static float dpToPx(float dp, @NonNull Context context) {
        // Scales by densityDpi / 160 without rounding, so 12 dp at 420 dpi gives 2.625 × 12 = 31.5
        // px.
        return (context.getResources().getDisplayMetrics().densityDpi / 160f) * dp;
    }

    public static void animateVisibility(@NonNull View view, int visibility) {
        // Runs only when the visibility changes; the view is left at alpha 0 and scale 0.6 when
        // the new visibility is set, and animateIn resets these before growing the view back.
        if (view.getVisibility() != visibility) {
            view.animate()
                    .setStartDelay(0)
                    .setDuration(150)
                    .alpha(0f)
                    .scaleX(0.6f)
                    .scaleY(0.6f)
                    .withEndAction(() -> view.setVisibility(visibility))
                    .start();
        }
    }

    public static void animateIn(@NonNull View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setScaleX(0.6f);
            view.setScaleY(0.6f);

            // The 150 ms delay lets a hide started at the same moment on another view finish
            // first, so the two transitions run back to back over 300 ms; visibility becomes
            // VISIBLE only once the animation starts.
            view.animate()
                    .setStartDelay(150)
                    .setDuration(150)
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .withStartAction(() -> view.setVisibility(View.VISIBLE))
                    .start();
        }
    }

    public static void setImageResourceAnimated(@NonNull ImageView view, int imageResource) {
        if (view.getVisibility() == View.VISIBLE) {
            // The view goes out for 150 ms, the image is swapped, and it comes back in for 150 ms,
            // so the new image appears halfway through a 300 ms transition.
            view.animate()
                    .setStartDelay(0)
                    .setDuration(150)
                    .alpha(0f)
                    .scaleX(0.6f)
                    .scaleY(0.6f)
                    .withEndAction(() -> {
                        view.setImageResource(imageResource);
                        view.animate()
                                .setDuration(150)
                                .alpha(1f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .start();
                    })
                    .start();
        } else {
            // A hidden view needs no transition, so the image is set immediately.
            view.setImageResource(imageResource);
        }
    }

    public static void setImageBitmapAnimated(@NonNull ImageView view, @NonNull Bitmap bitmap) {
        if (view.getVisibility() == View.VISIBLE) {
            view.animate()
                    .setStartDelay(0)
                    .setDuration(150)
                    .alpha(0f)
                    .scaleX(0.6f)
                    .scaleY(0.6f)
                    .withEndAction(() -> {
                        view.setImageBitmap(bitmap);
                        view.animate()
                                .setDuration(150)
                                .alpha(1f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .start();
                    })
                    .start();
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    public static void setTextAnimated(@NonNull TextView view, @NonNull String text) {
        // Also skips the animation when the text already matches, comparing against the string
        // form of the current text.
        if (view.getVisibility() == View.VISIBLE && !text.equals(view.getText().toString())) {
            view.animate()
                    .setStartDelay(0)
                    .setDuration(150)
                    .alpha(0f)
                    .scaleX(0.6f)
                    .scaleY(0.6f)
                    .withEndAction(() -> {
                        view.setText(text);
                        view.animate()
                                .setDuration(150)
                                .alpha(1f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .start();
                    })
                    .start();
        } else {
            view.setText(text);
        }
    }

    public static void setEnabledRecursive(@NonNull View view, boolean value) {
        // The parent is set first, then each child depth-first. setEnabled is called on every
        // view, so overrides that recurse themselves must return early when the state is
        // unchanged, as StepListItem and StepRowItem do.
        view.setEnabled(value);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                setEnabledRecursive(group.getChildAt(i), value);
            }
        }
    }
}
