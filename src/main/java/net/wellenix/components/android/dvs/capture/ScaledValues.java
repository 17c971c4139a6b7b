/*
 * Groups a float array with a scale and an offset; the fields are final, but the array's contents
 * can still change.
 */
package net.wellenix.components.android.dvs.capture;

public final class ScaledValues {
    public final float[] values;
    public final float scale;
    public final float offset;

    public ScaledValues(float[] values, float scale, float offset) {
        this.values = values;
        this.scale = scale;
        this.offset = offset;
    }
}
