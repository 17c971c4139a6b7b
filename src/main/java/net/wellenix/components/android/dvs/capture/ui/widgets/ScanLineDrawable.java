/*
 * Wraps a drawable and plays a scanning effect over it: the wrapped drawable pulses in scale and
 * alpha while a gradient line sweeps up and down its bounds. The constructor builds and starts one
 * linear 0 to 1 animator. Its update listener turns progress into strength (the fade envelope) and
 * position (the line height) and invalidates, and draw reads those fields to paint the frame and
 * the line.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ScanLineDrawable extends DrawableWrapper {

    public final @NonNull
    ValueAnimator animator;
    public final @NonNull
    Paint paint = new Paint();
    public float position;
    public float progress;
    public float strength;
    public @Nullable
    LinearGradient gradient;
    public @Nullable
    Rect lastBounds;

    public ScanLineDrawable(@NonNull Drawable childDrawable) {
        super(childDrawable);

        paint.setStrokeWidth(8f);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);

        // Timing in ms: 300 delay, 200 fade-in, 2850 hold and 150 fade-out; duration = 2850 + 650
        // = 3500, so the four phases fill it exactly.
        final long interval = 650;

        final long intervalFadeIn = 200;
        final long intervalFadeOut = 150;
        final long keepDuration = Math.max(intervalFadeIn, 2850);

        final long duration = keepDuration + interval;

        final TimeInterpolator interpolatorFadeIn = new OvershootInterpolator();
        final TimeInterpolator interpolatorFadeOut = new AccelerateInterpolator();

        animator = ValueAnimator.ofFloat(0f, 1f);

        // Phase lengths as fractions of 3500 ms: delay 300/3500 ≈ 0.086, fade-in ≈ 0.057, hold ≈
        // 0.814 and fade-out ≈ 0.043, so the fade-out starts at ≈ 0.957.
        float fractionDelay = (float) (300) / (float) duration;
        float fractionFadeIn = (float) intervalFadeIn / (float) duration;
        float fractionKeep = (float) keepDuration / (float) duration;
        float fractionFadeOut = (float) intervalFadeOut / (float) duration;

        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);

        animator.addUpdateListener((ValueAnimator animation) -> {
            progress = (float) animation.getAnimatedValue();

            if (progress < fractionDelay) {
                strength = 0f;
            } else if (progress < (fractionDelay + fractionFadeIn)) {
                // The overshoot curve passes 1 before settling, so strength briefly exceeds 1;
                // draw clamps alpha to 255, but the scale goes slightly past full size.
                strength = interpolatorFadeIn.getInterpolation((progress - fractionDelay) / fractionFadeIn);
            } else if (progress < (fractionDelay + fractionFadeIn + fractionKeep)) {
                strength = 1f;
            } else {
                strength = 1f - interpolatorFadeOut.getInterpolation((progress - fractionDelay - fractionFadeIn - fractionKeep) / fractionFadeOut);
            }

            // Integer division gives 3500 / 1000 = 3, so position = (cos(3π·progress) + 1) / 2
            // runs 1 → 0 → 1 → 0: bottom, top, bottom, and it ends at the top.
            int repeats = (int) (duration / 1000);
            position = (float) ((Math.cos(progress * repeats * Math.PI) + 1d) / 2d);

            invalidateSelf();
        });

        // No repeat count is set, so the effect plays once, starting at construction.
        animator.start();
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Nothing is drawn before the first animator update; after the end, progress stays 1 and
        // strength is 0, so the frame is drawn fully transparent.
        if (progress > 0) {
            final Rect rect = getBounds();

            float pivotX = rect.left + (rect.right - rect.left) / 2f;
            float pivotY = rect.top + (rect.bottom - rect.top) / 2f;

            final float STRENGTH_FACTOR = 0.1f;

            // prepare
            float scale = 1f - STRENGTH_FACTOR + (STRENGTH_FACTOR * strength);
            // With strength 0 the frame is scaled to 0.9 about the centre and is transparent; at
            // strength 1 it is full size with alpha 255.
            int alpha = (int) (255f * (strength));
            // A position of 0 is the top edge and 1 is the bottom edge.
            int y = rect.top + (int) (position * rect.height());

            // draw
            setAlpha(Math.min(255, Math.max(0, alpha)));

            // Saving and restoring keeps the scale from leaking into whatever draws on this canvas
            // next.
            int saved = canvas.save();

            // ---- Draw frame
            canvas.scale(scale, scale, pivotX, pivotY);
            super.draw(canvas);

            // ---- Draw line
            paint.setAlpha(Math.min(255, Math.max(0, alpha)));

            // The gradient spans the width of the bounds, so it is recreated only when the bounds
            // change; null positions spread the five colours evenly.
            if (gradient == null || !rect.equals(lastBounds)) {
                lastBounds = new Rect(rect);
                gradient = new LinearGradient(
                        rect.left, rect.top, rect.right, rect.top,
                        new int[]{0x67f5, 0xFF0067F5, 0xFF00D1FF, 0xFF0067F5, 0x67f5},
                        null,
                        Shader.TileMode.CLAMP);
            }

            paint.setShader(gradient);

            canvas.drawLine(rect.left, y, rect.right, y, paint);

            canvas.restoreToCount(saved);
        }
    }
}
