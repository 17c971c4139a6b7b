package net.wellenix.components.android.dvs.capture;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class GeometryUtils {
    /**
     * Scales fractional coordinates to pixels; the int cast truncates toward zero, so 0.5 of width
     * 101 gives 50.
     */
    public static Rect scaleToRect(final int imageWidth, final int imageHeight, final RectF rect) {
        return new Rect((int)(rect.left * imageWidth), (int)(rect.top * imageHeight), (int)(rect.right * imageWidth), (int)(rect.bottom * imageHeight));
    }

    /**
     * Calculates signed distance between a point and the line through two points.
     *
     * @param x1 first point of line X
     * @param y1 first point of line Y
     * @param x2 second point of line X
     * @param y2 second point of line Y
     * @param px point X coordinate to calculate distance
     * @param py point Y coordinate to calculate distance
     * @return signed distance from point px, py to the line, the sign tells the side of the line
     */
    public static float signedDistance(float x1, float y1, float x2, float y2, float px, float py) {
        // Coinciding points give length 0, so the result is NaN or infinite.
        float dy = y2 - y1;
        float dx = x1 - x2;
        float length = (float)Math.sqrt(dx * dx + dy * dy);
        // For example, the line (0,0)-(1,0) and point (0,2) give -2.
        return dx / length * py + dy / length * px + (x2 * y1 - x1 * y2) / length;
    }

    /**
     * Calculate unit vector from the first point to the second one
     *
     * @param x1 first point X
     * @param y1 first point Y
     * @param x2 second point X
     * @param y2 second point Y
     * @param destination destination array to write result
     * @param destinationOffset index of first element of 2 to write result
     */
    public static void lineDirection(float x1, float y1, float x2, float y2, float[] destination, int destinationOffset) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // Coinciding points give NaN components.
        float distance = (float)Math.sqrt(dy * dy + dx * dx);
        destination[destinationOffset] = dx / distance;
        destination[destinationOffset + 1] = dy / distance;
    }
}
