/*
 * Captures a face from camera frames. Each frame is cropped to the window and run through the face
 * detector, and detections with a scale of 0.8 or less are treated as no face. Without
 * useLeftOrRight, 20 forward-facing frames in position finish the step with the largest-scale full
 * frame. With it, phase 0 does the same forward scan, then phase 1 waits for a left turn and phase
 * 2 for a right turn, each advanced by complete. Progress for the three phases is mapped into
 * 0–0.5, 0.5–0.75 and 0.75–1. Eight misses in a row reset everything to phase 0.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import net.wellenix.components.android.dvs.capture.BitmapUtils;
import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.FaceDetector;
import net.wellenix.components.android.dvs.capture.GeometryUtils;
import net.wellenix.components.android.dvs.capture.NormalizedPoints;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.ScaledValues;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.image.TensorImage;

public final class FaceScanStep extends BaseCaptureStep {

    /**
     * True when the magnitude of the first GeometryUtils.signedDistance value is under a tenth of
     * the second; for example, 0.02 against 0.3 gives about 0.067. A zero second distance gives
     * infinity or NaN, which are both false.
     */
    public static boolean isLookingRight(final ScaledValues scaled) {
        final float[] keypoints = scaled.values;

        final float rx = keypoints[4];
        final float ry = keypoints[5];
        final float lx = keypoints[6];
        final float ly = keypoints[7];
        final float rmx = keypoints[8];
        final float rmy = keypoints[9];
        final float lmx = keypoints[10];
        final float lmy = keypoints[11];

        final float distance1 = GeometryUtils.signedDistance(rx, ry, lx, ly, rmx, rmy);
        final float distance2 = GeometryUtils.signedDistance(rx, ry, lx, ly, lmx, lmy);

        final float metric = Math.abs(distance1) / Math.abs(distance2);

        return metric < 0.1f;
    }

    /**
     * Uses the inverse ratio of isLookingRight, so the two tests can never both hold for one
     * detection.
     */
    public static boolean isLookingLeft(final ScaledValues scaled) {
        final float[] keypoints = scaled.values;

        final float rx = keypoints[4];
        final float ry = keypoints[5];
        final float lx = keypoints[6];
        final float ly = keypoints[7];
        final float rmx = keypoints[8];
        final float rmy = keypoints[9];
        final float lmx = keypoints[10];
        final float lmy = keypoints[11];

        final float distance1 = GeometryUtils.signedDistance(rx, ry, lx, ly, rmx, rmy);
        final float distance2 = GeometryUtils.signedDistance(rx, ry, lx, ly, lmx, lmy);

        final float metric = Math.abs(distance2) / Math.abs(distance1);

        return metric < 0.1f;
    }

    public final CaptureSessionViewModel host;

    /**
     * When set, the step runs the three phases forward, left and right; otherwise only the forward
     * scan.
     */
    public final boolean useLeftOrRight;

    public final FaceDetector faceDetector;

    public final Integer forwardHint;
    public final Integer defaultHint;
    public final Integer closerHint;
    public final Integer fartherHint;
    public final Integer leftHint;
    public final Integer rightHint;

    /**
     * Holds the full camera frame, not the crop, with the largest face scale seen so far.
     */
    public Bitmap bestBitmap = null;
    public float bestScore = 0.0f;

    public int frameCount = 0;

    public int missCount = 0;

    public int phase = 0; // 0 - forward; 1 - left; 2 - right

    public FaceScanStep(final CaptureSessionViewModel viewModel, final boolean useLeftOrRight) {
        super(viewModel);

        this.host = viewModel;

        this.useLeftOrRight = useLeftOrRight;

        this.faceDetector = CaptureSessionViewModel.getConfig(this.host).createFaceDetector();

        this.forwardHint = R.string.dvs_capture_camera_scan_face_forward_hint;
        this.defaultHint = R.string.dvs_capture_camera_scan_face_default_hint;
        this.closerHint = R.string.dvs_capture_camera_scan_face_move_closer_hint;
        this.fartherHint = R.string.dvs_capture_camera_scan_face_move_farther_hint;
        this.leftHint = R.string.dvs_capture_camera_scan_face_look_at_left_hint;
        this.rightHint = R.string.dvs_capture_camera_scan_face_look_at_right_hint;

        // Queued on the step's executor, so the initial UI state is set there after construction.
        executor.execute(this::start);
    }

    @Override
    public final void release() {
        final FaceDetector detector = this.faceDetector;
        final Interpreter interpreter = detector.interpreter;

        if (interpreter != null) {
            interpreter.close();
            detector.interpreter = null;
        }
    }

    /**
     * The crop buffer is returned to the pool before the detection is examined, since only the
     * ScaledValues are kept.
     */
    public final ScaledValues detectFace(final byte[] image, final int width, final int height, final RectF window) {
        final Rect scaled = GeometryUtils.scaleToRect(width, height, window);
        final byte[] cropped = BitmapUtils.cropRgb(image, width, height, scaled, this.host.session);

        final Either detected;

        try {
            final TensorImage tensorImage = new TensorImage(DataType.FLOAT32);
            BitmapUtils.loadRgbInto(tensorImage, cropped, scaled.width(), scaled.height());

            detected = this.faceDetector.detect(tensorImage);
        } finally {
            this.host.session.recycleBytes(cropped);
        }

        if (detected.isLeft) {
            final ScaledValues bbox = (ScaledValues) detected.left;

            // Smaller detections return null and count as misses for the caller.
            if (bbox.scale > 0.8f) {
                return bbox;
            }
        }

        return null;
    }

    public final void start() {
        this.setHint(this.defaultHint);
        this.setProgressTotal(0.8f);
        this.setProgress(0.0f);
        this.setImage(R.drawable.dvs_capture_face);
        this.setResult((NormalizedPoints) null);
        this.setSide(CaptureSide.Front);
    }

    @Override
    public final void processFrame(final byte[] image, final int width, final int height, final RectF window) {
        if (this.useLeftOrRight) {
            if (this.phase == 0) {
                this.processFrameForward(image, width, height, window);
            } else if (this.phase == 1) {
                this.processFrameLeft(image, width, height, window);
            } else if (this.phase == 2) {
                this.processFrameRight(image, width, height, window);
            }
        } else {
            this.processFrameForward(image, width, height, window);
        }
    }

    private void processFrameForward(final byte[] image, final int width, final int height, final RectF window) {
        final ScaledValues bbox = this.detectFace(image, width, height, window);

        if (bbox != null) {
            final Integer hint;

            // An offset of 0.3, for example, asks the user to move closer, and 0.9 asks them to
            // move farther. Neither case counts the frame.
            if (bbox.offset < 0.4f) {
                hint = this.closerHint;
            } else if (bbox.offset > 0.8f) {
                hint = this.fartherHint;
            } else {
                final float[] keypoints = bbox.values;

                // Any of these keypoint coordinates outside its bound shows the default hint, and
                // the frame is neither counted nor treated as a miss.
                if (keypoints[10] > 0.85f || keypoints[8] < 0.15f || keypoints[7] > 0.9f
                        || keypoints[1] < 0.25f || keypoints[3] < 0.25f) {
                    hint = this.defaultHint;
                } else if (!FaceScanStep.isLookingLeft(bbox) && !FaceScanStep.isLookingRight(bbox)) {
                    this.frameCount++;

                    this.missCount = 0;

                    // For example, 10 counted frames give 0.5. With side phases, updateProgress
                    // maps that to 0.25.
                    this.updateProgress(Math.min(1.0f, this.frameCount / 20.0f));

                    this.setHint(this.forwardHint);

                    // The frame with the largest face scale is the one kept for the result.
                    if (bbox.scale > this.bestScore) {
                        this.bestScore = bbox.scale;

                        if (this.bestBitmap != null) {
                            this.bestBitmap.recycle();
                        }

                        this.bestBitmap = BitmapUtils.fromRgbBytes(image, width, height, this.host.session);
                    }

                    // After 20 counted frames complete runs: with side phases it moves to phase 1,
                    // otherwise it finishes the step.
                    if (this.frameCount >= 20) {
                        this.frameCount = 0;

                        this.complete();
                    }

                    // Returns early because the hint was already set above.
                    return;
                } else {
                    // The face is turned sideways, so the user is prompted to face forward and the
                    // frame isn't counted.
                    hint = this.forwardHint;
                }
            }

            this.setHint(hint);
        } else if (this.missCount++ > 6) {
            this.reset();
        }
    }

    private void processFrameLeft(final byte[] image, final int width, final int height, final RectF window) {
        final ScaledValues bbox = this.detectFace(image, width, height, window);

        if (bbox != null) {
            // Any detected face resets the miss count here, even when it isn't turned yet.
            this.missCount = 0;

            if (FaceScanStep.isLookingLeft(bbox)) {
                this.updateProgress(1.0f);

                this.complete();
            } else {
                this.setHint(this.leftHint);
            }
        } else if (this.missCount++ > 6) {
            this.reset();
        }
    }

    private void processFrameRight(final byte[] image, final int width, final int height, final RectF window) {
        final ScaledValues bbox = this.detectFace(image, width, height, window);

        if (bbox != null) {
            this.missCount = 0;

            if (FaceScanStep.isLookingRight(bbox)) {
                this.updateProgress(1.0f);

                this.complete();
            } else {
                this.setHint(this.rightHint);
            }
        } else if (this.missCount++ > 6) {
            this.reset();
        }
    }

    /**
     * Returns to phase 0, so progress made in the side phases is lost as well.
     */
    public final void reset() {
        this.bestScore = 0.0f;

        this.missCount = 0;
        this.frameCount = 0;
        this.phase = 0;

        if (this.bestBitmap != null) {
            this.bestBitmap.recycle();
            this.bestBitmap = null;
        }

        this.setProgress(0.0f);

        this.setHint(this.defaultHint);
    }

    /**
     * With side phases, phase 0 maps value to value*0.5, phase 1 to 0.5 plus value*0.25 and phase
     * 2 to 0.75 plus value*0.25; for example, phase 1 with 1.0 gives 0.75. Without side phases,
     * nothing is shown until a best frame exists.
     */
    public final void updateProgress(final float value) {
        final float progressValue;

        if (this.useLeftOrRight) {
            if (this.phase == 0) {
                progressValue = value * 0.5f;
            } else if (this.phase == 1) {
                progressValue = value * 0.25f + 0.5f;
            } else if (this.phase == 2) {
                progressValue = value * 0.25f + 0.75f;
            } else {
                return;
            }
        } else if (this.bestBitmap == null) {
            return;
        } else {
            progressValue = value;
        }

        this.setProgress(progressValue);
    }

    /**
     * In phases 0 and 1 this only advances the phase; the next frame then shows the left or right
     * hint. A result is produced only at the end, and only if a best frame exists.
     */
    public final void complete() {
        if (this.useLeftOrRight) {
            if (this.phase == 0) {
                this.phase = 1;
            } else if (this.phase == 1) {
                this.phase = 2;
            } else {
                if (this.phase != 2 || this.bestBitmap == null) {
                    return;
                }

                this.setHint(null);

                final long resultTimestamp = SystemClock.elapsedRealtime() - startTime;

                // Create bitmap result
                final StepData asyncResult = new StepData(this.bestBitmap, null, ImageSource.CameraScan, ImageType.Face, resultTimestamp);

                // bestBitmap is handed to the result here and is not recycled.
                this.finishStep(asyncResult);
            }
        } else {
            if (this.bestBitmap == null) {
                return;
            }

            this.setHint(null);

            final long resultTimestamp = SystemClock.elapsedRealtime() - startTime;

            // Create bitmap result
            final StepData asyncResult = new StepData(this.bestBitmap, null, ImageSource.CameraScan, ImageType.Face, resultTimestamp);

            this.finishStep(asyncResult);
        }
    }
}
