/*
 * Pairs a NormalizedPoints value with a byte array in two final fields, kept as passed in.
 */
package net.wellenix.components.android.dvs.capture;

public final class ContentPair {
    public final NormalizedPoints first;
    public final byte[] bytes;

    public ContentPair(NormalizedPoints first, byte[] bytes) {
        this.first = first;
        this.bytes = bytes;
    }
}
