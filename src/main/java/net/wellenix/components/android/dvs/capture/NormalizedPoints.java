/*
 * Stores points as interleaved x, y floats relative to a rectangle, and maps them into absolute
 * coordinates inside a given rectangle.
 */
package net.wellenix.components.android.dvs.capture;

import android.graphics.RectF;

public final class NormalizedPoints {
    public final float[] coordinates;

    public NormalizedPoints(float[] coordinates) {
        this.coordinates = coordinates;
    }

    public final NormalizedPoints mapToRect(RectF rect) {
        float x1 = rect.left;
        float y1 = rect.top;
        float w = rect.width();
        float h = rect.height();

        float[] result = new float[coordinates.length];
        for (int i = 0; i < result.length; i ++) {
            // Even indices are x and odd ones are y. In rect (10, 20, 110, 220), the point (0.5,
            // 0.25) becomes (60, 70).
            if ((i & 1) == 0)
                result[i] = x1 + w * coordinates[i];
            else
                result[i] = y1 + h * coordinates[i];
        }

        return new NormalizedPoints(result);
    }
}
