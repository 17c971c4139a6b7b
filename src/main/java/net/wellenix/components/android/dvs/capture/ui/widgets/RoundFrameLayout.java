/*
 * Frame layout that clips its drawing to a rounded rectangle with a 12 dp corner radius. Every
 * constructor runs init, which turns drawing on and sets the radius; onDraw then builds the clip
 * path once per size and applies it.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundFrameLayout extends FrameLayout {

    public Path clipPath;
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public float cornerRadius = 0;

    public RoundFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(@NonNull Context context) {
        // ViewGroups skip onDraw by default, so without this the clip would never be applied.
        setWillNotDraw(false);
        cornerRadius = ViewUtils.dpToPx(12, context);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        // The path is rebuilt only on the first draw or a size change, so a new cornerRadius on
        // its own shows only after a resize or after clipPath is set to null.
        if (width != cachedWidth || height != cachedHeight || clipPath == null) {
            cachedWidth = width;
            cachedHeight = height;

            clipPath = new Path();
            clipPath.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CCW);
        }

        // The clip is not restored, so what is drawn on this canvas afterwards, children included,
        // stays inside the rounded shape.
        canvas.clipPath(clipPath);
    }
}
