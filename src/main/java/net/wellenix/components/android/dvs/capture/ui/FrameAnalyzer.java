/*
 * Turns each camera frame into packed RGB bytes cropped to the frame's crop rectangle, and hands
 * them to the active step of the fragment's session view model. analyze checks the first plane's
 * size, strides and pixel width, then copies its bytes into a buffer taken from the fragment's
 * detectionHelper. In that same buffer it strips row padding, drops the fourth byte of each pixel
 * and crops. The buffer is recycled right after submitFrame returns, so a step must not keep the
 * array.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;

public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    public final CameraScanFragment controller;

    public FrameAnalyzer(CameraScanFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void analyze(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (width < 1 || height < 1) {
            Log.e("CameraImageAnalyzer", "Invalid size of the image.");
            return;
        }

        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        if (planes.length < 1) {
            Log.e("CameraImageAnalyzer", "Invalid numbers of planes in the image.");
            image.close();
            return;
        }

        ImageProxy.PlaneProxy plane = planes[0];
        int pixelStride = plane.getPixelStride();
        // Four bytes per pixel are required, because the conversion below keeps the first three of
        // each.
        if (pixelStride != 4) {
            Log.e("CameraImageAnalyzer", "Invalid format of pixels in the image.");
            image.close();
            return;
        }

        int rowStride = plane.getRowStride();
        // These are the bytes needed for the whole frame, with row padding on every row but the
        // last. For example, a rowStride of 2560 times 479 rows plus 2560 bytes gives 1,228,800.
        int remainingCount = (rowStride * (height - 1)) + (pixelStride * width);
        ByteBuffer byteBuffer = plane.getBuffer();
        int remaining = byteBuffer.remaining();
        // A shorter buffer would make the bulk get below throw BufferUnderflowException.
        if (remaining < remainingCount) {
            Log.e("CameraImageAnalyzer", "Invalid image data.");
            image.close();
            return;
        }

        if (rowStride < (pixelStride * width)) {
            Log.e("CameraImageAnalyzer", "Invalid format of pixels in the image.");
            image.close();
            return;
        }

        CaptureSessionViewModel viewModel;
        RectF clipRect;
        // viewModel and clipRect are read under the fragment's lock, so both come from the same
        // moment.
        synchronized (controller) {
            viewModel = controller.viewModel;
            clipRect = controller.clipRect;
        }

        int rectWidth = 0;
        int rectHeight = 0;
        byte[] data = null;
        // With no view model, or with an empty crop rectangle, the frame is only closed and
        // nothing is submitted.
        if (viewModel != null) {
            Rect imageRect = image.getCropRect();
            rectWidth = imageRect.width();
            rectHeight = imageRect.height();
            if (rectWidth > 0 && rectHeight > 0) {
                data = controller.detectionHelper.obtainBytes(remainingCount);
                byteBuffer.get(data, 0, remainingCount);

                // Drop the padding at the end of each row.
                int rowSize = width * pixelStride;
                if (rowStride > rowSize) {
                    if (rowStride < rowSize) {
                        throw new InvalidParameterException("Row stride is less then row size.");
                    }
                    // For example, width 640 gives a rowSize of 2560. With a rowStride of 2688,
                    // each row is copied into a tight buffer of 2560 × height bytes, and the
                    // padded buffer is recycled.
                    byte[] imageData = controller.detectionHelper.obtainBytes(rowSize * height);
                    for (int y = 0; y < height; y++) {
                        System.arraycopy(data, y * rowStride, imageData, y * width * pixelStride, rowSize);
                    }
                    controller.detectionHelper.recycleBytes(data);
                    data = imageData;
                }

                // Convert RGBA to RGB in place.
                int l = width * height * pixelStride;
                int j = 0;
                // Writing in place works because j never passes i: pixel k is read at 4k and
                // written at 3k.
                for (int i = 0; i < l; i += pixelStride) {
                    data[j] = data[i];
                    data[j + 1] = data[i + 1];
                    data[j + 2] = data[i + 2];
                    j += 3;
                }

                if (width < 0 || height < 0) {
                    throw new InvalidParameterException("width and height should be > 0");
                }
                // Crop the RGB data to the crop rectangle in place.
                int x = Math.max(0, imageRect.left);
                int y = Math.max(0, imageRect.top);
                int right = Math.min(width, imageRect.right);
                int bottom = Math.min(height, imageRect.bottom);
                int index = 0;
                for (j = y; j < bottom; j++) {
                    int offset = j * width * 3;
                    for (int i = offset + (x * 3); i < offset + (right * 3); i++) {
                        data[index++] = data[i];
                    }
                }
            }
        }

        // The plane's bytes were already copied, so the frame can be released before the step
        // runs.
        image.close();

        if (data != null) {
            BaseCaptureStep activeTask = viewModel.activeTask;
            if (activeTask != null) {
                // rectWidth and rectHeight come from the unclamped crop rectangle.
                activeTask.submitFrame(data, rectWidth, rectHeight, clipRect);
            }
            controller.detectionHelper.recycleBytes(data);
        }
    }
}
