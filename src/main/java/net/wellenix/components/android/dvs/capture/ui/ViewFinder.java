/*
 * Draws an overlay over the camera preview. A clip path is scaled uniformly to fit the
 * restrictionX and restrictionY share of the view and is centred. The area outside it is dimmed
 * and its outline is stroked, and its bounds are reported to a RectListener as fractions of the
 * view. A separate progress path is drawn up to an animated fraction of its length, a detection
 * polygon in view-relative coordinates is outlined in green, and a scan-line indicator is fitted
 * inside the clip bounds. Size changes rerun the scaling, and the setters invalidate the view so
 * onDraw picks up the new state.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import net.wellenix.components.android.dvs.capture.NormalizedPoints;
import net.wellenix.components.android.dvs.capture.ui.widgets.ScanLineDrawable;
import net.wellenix.components.android.dvs.capture.ui.widgets.ViewUtils;

public class ViewFinder extends View {
    public Path clipPath;
    public Path scaledClipPath;
    /**
     * Holds left, top, right and bottom as fractions of the view size. It covers the full view, 0
     * to 1, until a clip path has been fitted.
     */
    public RectF clipRect = new RectF(0,0,1,1);
    public RectListener clipBoundsListener;
    /**
     * The largest share of the width and height that the fitted clip and progress paths may take.
     * It is clamped to 0..1 when read from attributes.
     */
    public float restrictionX = 1;
    public float restrictionY = 1;
    public boolean shadowClipPathEnabled = true;
    public boolean strokeClipPathEnabled = true;
    public boolean shadowAllEnabled = false;
    public ValueAnimator progressAnimator;
    /**
     * progress is the value being drawn, possibly in the middle of an animation. targetProgress is
     * the last clamped value requested.
     */
    public float progress = 0;
    public float targetProgress = 0;
    public ScanLineDrawable indicator;
    public float clipStrokeWidth = 1;
    public float progressStrokeWidth = 1;
    public Paint clipShadowPaint;
    public Paint clipStrokePaint;
    public Paint progressPaint;
    public Paint detectionPaint;
    public Path progressPath;
    public Path progressSegment;
    public Path scaledProgressPath;
    public NormalizedPoints detectionRegion;

    /**
     * Runs from every constructor while the view has no size yet, so the update calls leave no
     * scaled path behind. The real fitting happens in onSizeChanged.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        // aapt v1 gives attr the type id 0x01, so the attr ids of the checked-in capture R cannot be
        // kept; the styleable comes from the app R.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                ai.beans.isp.R.styleable.ViewFinder, 0, 0);
        try {
            boolean shadow = attributes.getBoolean(ai.beans.isp.R.styleable.ViewFinder_shadowClipPath, false);
            float restrictionX = attributes.getFloat(ai.beans.isp.R.styleable.ViewFinder_clipRestrictionX, 1);
            float restrictionY = attributes.getFloat(ai.beans.isp.R.styleable.ViewFinder_clipRestrictionY, 1);

            // Clamping keeps each fraction in range, so 1.5 becomes 1 and -0.2 becomes 0.
            this.restrictionX = Math.min(Math.max(0, restrictionX), 1);
            this.restrictionY = Math.min(Math.max(0, restrictionY), 1);

            this.updateClipPath();
            this.updateScaledProgressPath();
            this.invalidate();

            // The shadow attribute defaults to false, which overrides the field's initial value of
            // true.
            this.setShadowClipPath(shadow);

            // Stroke widths must be set before the first draw, because each paint copies its width
            // when it is lazily created and is not updated afterwards.
            this.clipStrokeWidth = attributes.getDimension(ai.beans.isp.R.styleable.ViewFinder_clipStrokeWidth, ViewUtils.dpToPx(2, context));
            this.progressStrokeWidth = attributes.getDimension(ai.beans.isp.R.styleable.ViewFinder_progressStrokeWidth, ViewUtils.dpToPx(4, context));
        } finally {
            attributes.recycle();
        }
    }

    public ViewFinder(Context context) {
        super(context);
        this.readAttributes(context, null);
    }

    public ViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }

    public ViewFinder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs);
    }

    public ViewFinder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.readAttributes(context, attrs);
    }

    /**
     * Scales the path uniformly by the smaller of the two fit ratios, then centres it. Take a path
     * with bounds from the origin to 100 by 50, in a 1000 by 2000 view with restrictions 0.9 and
     * 1. Then scale = min(900 / 100, 2000 / 50) = 9, the size becomes 900 by 450, dx = 50 and dy =
     * 775, giving clipRect = (0.05, 0.3875, 0.95, 0.6125).
     */
    public final void updateClipPath() {
        float width = this.getWidth();
        float height = this.getHeight();

        // With no path, or no size yet, the clip falls back to the whole view.
        if (this.clipPath == null || width < 1 || height < 1) {
            this.scaledClipPath = null;
            this.clipRect = new RectF(0, 0, 1, 1);
        } else {
            RectF bounds = new RectF();
            this.clipPath.computeBounds(bounds, true);
            float scale = Math.min(width * this.restrictionX / bounds.width(), height * this.restrictionY / bounds.height());

            Matrix transform = new Matrix();
            transform.setScale(scale, scale);
            this.scaledClipPath = new Path(this.clipPath);
            this.scaledClipPath.transform(transform);

            this.scaledClipPath.computeBounds(bounds, true);
            float dx = (width - bounds.width()) / 2;
            float dy = (height - bounds.height()) / 2;
            Matrix translate = new Matrix();
            translate.setTranslate(dx, dy);
            this.scaledClipPath.transform(translate);

            float l = dx / width;
            float r = l + bounds.width() / width;
            float t = dy / height;
            float b = t + bounds.height() / height;
            this.clipRect = new RectF(l, t, r, b);
        }

        // The listener hears every recompute, even when the rect did not change.
        RectListener listener = this.clipBoundsListener;
        if (listener != null) listener.onRectChanged(this.clipRect);
    }

    /**
     * Posted 3500 ms after each showIndicator call. Removing the pending copy first restarts that
     * delay.
     */
    public final ViewFinderInvalidator hideIndicatorTask = new ViewFinderInvalidator(this);
    public final void showIndicator(int indicatorId) {
        this.removeCallbacks(this.hideIndicatorTask);
        if (this.indicator != null) {
            // The old indicator's animation is stopped and its callback detached, so it no longer
            // asks this view to redraw.
            this.indicator.animator.cancel();
            this.indicator.setCallback(null);
        }

        Drawable indicator = ResourcesCompat.getDrawable(this.getContext().getResources(), indicatorId, null);
        this.indicator = new ScanLineDrawable(indicator);
        // Together with verifyDrawable, this callback lets the indicator's invalidations redraw
        // this view.
        this.indicator.setCallback(this);

        this.postDelayed(this.hideIndicatorTask, 3500);
    }

    private Paint getClipPathStrokePaint() {
        if (this.clipStrokePaint == null) {
            this.clipStrokePaint = new Paint();
            this.clipStrokePaint.setColor(Color.WHITE);
            this.clipStrokePaint.setAlpha(127);
            this.clipStrokePaint.setStyle(Paint.Style.STROKE);
            this.clipStrokePaint.setStrokeWidth(this.clipStrokeWidth);
            this.clipStrokePaint.setAntiAlias(true);
        }

        return this.clipStrokePaint;
    }

    private Paint getClipShadowPaint() {
        if (this.clipShadowPaint == null) {
            this.clipShadowPaint = new Paint();
            this.clipShadowPaint.setColor(Color.BLACK);
            this.clipShadowPaint.setAlpha(180);
            this.clipShadowPaint.setAntiAlias(true);
        }

        return this.clipShadowPaint;
    }

    private Paint getDetectionRegionPaint() {
        if (this.detectionPaint == null) {
            this.detectionPaint = new Paint();
            this.detectionPaint.setColor(Color.GREEN);
            this.detectionPaint.setStyle(Paint.Style.STROKE);
            this.detectionPaint.setStrokeWidth(this.progressStrokeWidth);
            this.detectionPaint.setAntiAlias(true);
        }

        return this.detectionPaint;
    }

    private Paint getProgressPaint() {
        if (this.progressPaint == null) {
            this.progressPaint = new Paint();
            this.progressPaint.setColor(Color.GREEN);
            this.progressPaint.setAlpha(255);
            this.progressPaint.setStyle(Paint.Style.STROKE);
            this.progressPaint.setStrokeWidth(this.progressStrokeWidth);
            this.progressPaint.setAntiAlias(true);
        }

        return this.progressPaint;
    }

    /**
     * Cuts the first progress share of the scaled progress path's length. For example, a path 400
     * long at progress 0.25 gives a segment 100 long from the start of the path.
     */
    public final void updateProgressSegment() {
        Path path = this.scaledProgressPath;
        // A null segment means onDraw draws no progress.
        if (path == null || this.progress <= 0) {
            this.progressSegment = null;
        } else {
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            float segmentLength = length * this.progress;

            if (this.progressSegment == null) {
                this.progressSegment = new Path();
            } else {
                this.progressSegment.reset();
            }

            measure.getSegment(0, segmentLength, this.progressSegment, true);
            // The zero-length rLineTo keeps the extracted segment drawable on older Android
            // releases, where a getSegment result may otherwise not render.
            this.progressSegment.rLineTo(0, 0);
        }
    }

    /**
     * Uses the same fit-and-centre scaling as updateClipPath, but from the progress path's own
     * bounds. The two outlines therefore line up only when both paths have the same bounds.
     */
    public final void updateScaledProgressPath() {
        float width = this.getWidth();
        float height = this.getHeight();

        if (this.progressPath != null && width >= 1 && height >= 1) {
            RectF bounds = new RectF();
            this.progressPath.computeBounds(bounds, true);
            float scale = Math.min(width * this.restrictionX / bounds.width(), height * this.restrictionY / bounds.height());

            Matrix transform = new Matrix();
            transform.setScale(scale, scale);
            this.scaledProgressPath = new Path(this.progressPath);
            this.scaledProgressPath.transform(transform);

            this.scaledProgressPath.computeBounds(bounds, true);
            float dx = (width - bounds.width()) / 2;
            float dy = (height - bounds.height()) / 2;
            Matrix translate = new Matrix();
            translate.setTranslate(dx, dy);
            this.scaledProgressPath.transform(translate);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The drawing order sets the layering: the detection region, then the dimming and clip
        // outline, then progress, then the indicator on top. As a result, the dimming also darkens
        // any detection line that lies outside the clip.
        float width = this.getWidth();
        float height = this.getHeight();

        NormalizedPoints detectionRegion = this.detectionRegion;
        if (detectionRegion != null) {
            float[] points = detectionRegion.coordinates;
            Paint drPaint = this.getDetectionRegionPaint();
            // Points are x,y pairs scaled by the view size, so they are fractions of it. The loop
            // draws each edge between consecutive points, for example three edges for four points,
            // and the block below adds the closing edge from the last point to the first.
            for (int i = 0; i < points.length - 2; i+=2) {
                float x1 = points[i] * width;
                float y1 = points[i + 1] * height;
                float x2 = points[i + 2] * width;
                float y2 = points[i + 3] * height;
                canvas.drawLine(x1, y1, x2, y2, drPaint);
            }

            if (points.length >= 4) {
                float x1 = points[0] * width;
                float y1 = points[1] * height;
                float x2 = points[points.length - 2] * width;
                float y2 = points[points.length - 1] * height;
                canvas.drawLine(x1, y1, x2, y2, drPaint);
            }
        }

        // shadowAll dims the whole view and skips both the clip dimming and the outline.
        if (this.shadowAllEnabled) {
            canvas.drawRect(0, 0, width, height, this.getClipShadowPaint());
        } else if (this.scaledClipPath != null) {
            if (this.shadowClipPathEnabled) {
                Paint shadowPaint = this.getClipShadowPaint();
                canvas.save();
                // DIFFERENCE clipping dims everything outside the path and leaves its inside
                // clear. Save and restore keep that clip from affecting later drawing.
                canvas.clipPath(this.scaledClipPath, Region.Op.DIFFERENCE);
                canvas.drawRect(0, 0, width, height, shadowPaint);
                canvas.restore();
            }

            if (this.strokeClipPathEnabled) {
                Paint strokePaint = this.getClipPathStrokePaint();
                canvas.drawPath(this.scaledClipPath, strokePaint);
            }
        }

        if (this.progressSegment != null) {
            Paint progressPaint = this.getProgressPaint();
            canvas.drawPath(this.progressSegment, progressPaint);
        }

        if (this.indicator != null) {
            float iWidth = this.indicator.getIntrinsicWidth();
            float iHeight = this.indicator.getIntrinsicHeight();

            // The indicator is scaled uniformly to fit clipRect and is centred on it. For example,
            // an intrinsic size of 100 by 20 inside a 900 by 450 clip gives scale min(9, 22.5) =
            // 9, so the indicator is drawn at 900 by 180.
            float scale = Math.min(
                    width * this.clipRect.width() / iWidth,
                    height * this.clipRect.height() / iHeight);
            float sWidth = iWidth * scale;
            float sHeight = iHeight * scale;
            float cx = width * (this.clipRect.left + this.clipRect.right) / 2;
            float cy = height * (this.clipRect.top + this.clipRect.bottom) / 2;

            this.indicator.setBounds(
                    (int)(cx - sWidth / 2),
                    (int)(cy - sHeight / 2),
                    (int)(cx + sWidth / 2),
                    (int)(cy + sHeight / 2)
            );
            this.indicator.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Order matters: the progress segment is cut from the scaled progress path, so that path
        // must be refreshed first.
        this.updateClipPath();
        this.updateScaledProgressPath();
        this.updateProgressSegment();
    }

    public void setClipBoundsListener(RectListener listener) {
        this.clipBoundsListener = listener;

        // The current rect is delivered at once, so a new listener need not wait for the next
        // layout.
        if (listener != null)
            listener.onRectChanged(this.clipRect);
    }

    public void setClipPath(Path path) {
        // Only a different Path object triggers refitting. Changing the same instance in place
        // needs another call with a new Path.
        if (this.clipPath != path) {
            this.clipPath = path;
            this.updateClipPath();
            this.invalidate();
        }
    }

    public void setDetectionRegion(NormalizedPoints shape) {
        this.detectionRegion = shape;
        this.invalidate();
    }

    /**
     * Animates from the currently drawn progress to the clamped target over 150 ms. Any running
     * animation is cancelled first, so an interrupted change continues from where it stopped. A
     * change of 0.001 or less is applied at once.
     */
    public void setProgress(float value) {
        if (this.targetProgress == value)
            return;
        if (this.progressAnimator != null && this.progressAnimator.isRunning())
            this.progressAnimator.cancel();
        this.progressAnimator = null;

        this.targetProgress = Math.min(1, Math.max(0, value));
        if (Math.abs(this.progress - this.targetProgress) > 0.001f) {
            ValueAnimator animator = ValueAnimator.ofFloat(this.progress, this.targetProgress);
            animator.setDuration(150L);
            animator.addUpdateListener(animation -> {
                this.progress = (float)animation.getAnimatedValue();
                this.updateProgressSegment();
                this.invalidate();
            });
            animator.start();
            this.progressAnimator = animator;
        } else {
            this.progress = this.targetProgress;
            this.updateProgressSegment();
            this.invalidate();
        }
    }

    public void setProgressPath(Path path) {
        // Uses the same identity check as setClipPath. The new path is refitted, and the segment
        // is recut at the current progress.
        if (this.progressPath != path) {
            this.progressPath = path;
            this.updateScaledProgressPath();
            this.updateProgressSegment();
            this.invalidate();
        }
    }

    public void setShadowAll(boolean value) {
        this.shadowAllEnabled = value;
        this.invalidate();
    }

    public void setShadowClipPath(boolean value) {
        this.shadowClipPathEnabled = value;
        this.invalidate();
    }

    public void setStrokeClipPath(boolean value) {
        this.strokeClipPathEnabled = value;
        this.invalidate();
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Accepting the indicator here lets it schedule invalidations on this view.
        return super.verifyDrawable(who) || who == this.indicator;
    }
}
