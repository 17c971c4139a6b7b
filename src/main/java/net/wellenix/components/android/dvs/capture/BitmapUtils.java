/*
 * Converts images between packed 8-bit RGB byte arrays, Android bitmaps and TensorFlow Lite
 * images, crops RGB buffers, and decodes downsampled bitmaps from a URI through the content
 * resolver. Scratch int arrays come from a shared BufferPool and go back to it before each method
 * returns. Byte arrays handed to callers also come from the pool and may be longer than the pixel
 * data they hold, so callers must rely on width and height rather than on the array length.
 */
package net.wellenix.components.android.dvs.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.ColorSpaceType;
import org.tensorflow.lite.support.image.ImageProperties;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/**
 * Helper functions to work with {@link Bitmap}s
 */
public abstract class BitmapUtils {
    /**
     * Converts image buffer represented as a set of raw RGB pixel values to a {@link Bitmap}
     */
    public static Bitmap fromRgbBytes(byte[] rgb, int width, int height, @NonNull BufferPool bufferPool) {
        // The pooled array may be longer than width*height; setPixels reads only the first
        // width*height entries because the stride equals width.
        int[] pixels = bufferPool.obtainInts(width * height);

        for (int y = 0, i = 0; y < height; y ++) {
            for (int x = 0; x < width; x ++, i ++) {
                // Input is row-major with three bytes per pixel and no row padding, so rgb must
                // hold at least width*height*3 bytes; & 0xFF undoes Java's signed byte widening.
                int r = rgb[(y * width + x) * 3] & 0xFF;
                int g = rgb[(y * width + x) * 3 + 1] & 0xFF;
                int b = rgb[(y * width + x) * 3 + 2] & 0xFF;

                // Packs an opaque ARGB pixel: r=0x12, g=0x34, b=0x56 gives 0xFF123456.
                int c = 0xFF000000
                        | (r << 16)
                        | (g << 8)
                        | b;
                pixels[i] = c;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // setPixels has already copied the values into the bitmap, so the scratch array can go
        // back to the pool.
        bufferPool.recycleInts(pixels);

        return bitmap;


    }

    /**
     * Converts {@link Bitmap} into set of raw RGB pixel values.
     */
    public static byte[] toRgbBytes(@NonNull Bitmap bitmap, @NonNull BufferPool bufferPool) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The finally block returns this scratch ARGB array to the pool even if reading pixels or
        // obtaining the output fails.
        int[] pixels = bufferPool.obtainInts(w * h);
        try {
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // The caller owns this buffer, and it may be longer than w*h*3 bytes; only the first
            // w*h*3 bytes are written, and the rest keep whatever an earlier user left there.
            byte[] result = bufferPool.obtainBytes(w * h * 3);
            for (int i = 0; i < w * h; i++) {
                int c = pixels[i];
                // Alpha is dropped, and each pixel becomes R, G, B in that order, matching the
                // layout fromRgbBytes reads.
                result[i * 3] = (byte)((c >> 16) & 0xFF);
                result[i * 3 + 1] = (byte)((c >> 8) & 0xFF);
                result[i * 3 + 2] = (byte)(c & 0xFF);
            }
            return result;
        } finally {
            bufferPool.recycleInts(pixels);
        }
    }

    /**
     * Copies the part of the raw pixel buffer inside the bounding box, clipped to the image's size.
     */
    public static byte[] cropRgb(byte[] rgb, int width, int height, Rect boundingBox, @NonNull BufferPool bufferPool) {
        if (width < 0 || height < 0)
            throw new InvalidParameterException("width and height should be > 0");

        // Clipping example: a box from (-5,10) to (50,40) in a 30x30 image becomes (0,10) to
        // (30,30), which gives a 30x20 crop.
        int x1 = Math.max(0, boundingBox.left);
        int y1 = Math.max(0, boundingBox.top);
        int x2 = Math.min(width, boundingBox.right);
        int y2 = Math.min(height, boundingBox.bottom);

        // A box lying fully outside the image gives zero width or height, so nothing is copied.
        int cw = Math.max(0, x2 - x1);
        int ch = Math.max(0, y2 - y1);

        // toZeroBased(1) returns 0, which selects 3 bytes per pixel, the RGB layout that the row
        // arithmetic below assumes.
        int c = LabelUtils.toZeroBased(1);
        if (c == 0 || c == 1) c = 3;
        else if (c == 2 || c == 3) c = 4;
        else c = 1;

        // The pooled buffer can be longer than cw*ch*c, so callers must take cw*ch*c as the data
        // length.
        byte[] result = bufferPool.obtainBytes(cw * ch * c);

        int index = 0;
        for (int y = y1; y < y2; y ++) {
            // Each source row spans width*c bytes, and the inner loop copies the contiguous byte
            // run from column x1 up to, but not including, x2.
            int rowIndex = y * width * c;
            for (int x = rowIndex + x1 * c; x < rowIndex + x2 * c; x ++) {
                result[index ++] = rgb[x];
            }
        }
        return result;
    }

    /**
     * Decodes twice: first only the bounds, then the pixels with a power-of-two inSampleSize. The
     * sample size keeps the longest side roughly above minSize where the source is large enough,
     * and it never enlarges the image.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int minSize) throws FileNotFoundException {
        InputStream inputStream = null;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in, but the
            // stream is still consumed, so it is closed here and the URI is reopened for the real
            // decode.
            BitmapFactory.decodeStream(inputStream, null, options);
            int size = Math.max(options.outWidth, options.outHeight);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Clearing the reference keeps the finally block from closing this stream a second
                // time.
                inputStream = null;
            }

            int scale = 1;
            // Example: a longest side of 4000 with minSize 1000 gives k=2000, so scale doubles to
            // 2 and stops because 2000/2 is not above 1000, and the result is about 2000 pixels. A
            // longest side of 1500 gives k=750 and keeps scale 1.
            if (size > minSize) {
                int k = (size / 2);
                while ((k / scale) > minSize)
                    scale *= 2;
            }

            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = scale;
            return BitmapFactory.decodeStream(inputStream, null, opt);

        } catch (IOException e) {
            // Propagates the checked exception without declaring it
            throw sneakyThrow(e);
        } finally {
            // Closes the second stream, or the first one if the bounds pass failed before it was
            // closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads packed RGB bytes into the TensorImage as a UINT8 tensor of shape height x width x 3.
     * Bytes beyond width*height*3, such as the tail of a pooled buffer, are ignored.
     */
    public static void loadRgbInto(@NonNull TensorImage tensorImage, byte[] src, int width, int height) {
        if (width < 0) {
            throw new IllegalArgumentException("Width of the image should not be negative.");
        }
        if (height < 0) {
            throw new IllegalArgumentException("Height of the image should not be negative.");
        }

        // Example: a 640x480 image needs 921600 bytes.
        int requiredBufferSize = width * height * 3;
        if (src.length < requiredBufferSize) {
            throw new IllegalArgumentException(
                    "Invalid image buffer size: actual " + src.length + ", required "
                            + requiredBufferSize);
        }

        ImageProperties imageProperties =
                ImageProperties.builder()
                        .setWidth(width)
                        .setHeight(height)
                        .setColorSpaceType(ColorSpaceType.RGB)
                        .build();
        TensorBuffer buffer = TensorBuffer.createDynamic(DataType.UINT8);
        buffer.loadBuffer(ByteBuffer.wrap(src, 0, requiredBufferSize), new int[]{height, width, 3});
        tensorImage.load(buffer, imageProperties);
    }

    /**
     * The cast to a type variable is erased, so the original checked exception is thrown
     * unchanged. The return type only lets callers write throw sneakyThrow(e), so the compiler
     * sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
