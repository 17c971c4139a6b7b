/*
 * Holds what one capture step produced: a bitmap, a byte payload, the image source and type, and
 * the processing time in milliseconds. Equality and hashing look only at the bitmap, the source
 * and the byte contents.
 */
package net.wellenix.components.android.dvs.capture;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Objects;

import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;

public class StepData {
    public final Bitmap image;
    public final byte[] data;
    public final ImageSource source;
    public final ImageType type;
    public final long processingTimeMs;

    public StepData(Bitmap image, byte[] data, ImageSource source, ImageType type,
        long processingTimeMs)
    {
        this.image = image;
        this.data = data;
        this.source = source;
        this.type = type;
        this.processingTimeMs = processingTimeMs;
    }

    /**
     * Leaves out type and processingTimeMs, so two results differing only in those compare equal;
     * the array is compared by content, not by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StepData stepData = (StepData) o;
        return Objects.equals(image, stepData.image) &&
                source == stepData.source &&
                Arrays.equals(data, stepData.data);
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals, so equal instances always get equal hashes;
        // arrays with the same content hash the same through Arrays.hashCode.
        int result = Objects.hash(image, source);
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }
}
