/*
 * Immutable pair of a NormalizedPoints quad and an integer count, both fixed by the constructor.
 */
package net.wellenix.components.android.dvs.capture;

public final class QuadResult {
    public final NormalizedPoints quad;
    public final int count;

    public QuadResult(NormalizedPoints quad, int count) {
        this.quad = quad;
        this.count = count;
    }
}
