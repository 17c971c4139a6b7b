/*
 * Label values 1 to 8 and helpers for them: toZeroBased rejects 0 with NullPointerException and
 * otherwise subtracts one, and firstLabels returns a fresh copy of a prefix, throwing when count
 * exceeds eight.
 */
package net.wellenix.components.android.dvs.capture;

public abstract class LabelUtils {
    public static final int[] labels = new int[]{1, 2, 3, 4, 5, 6, 7, 8};

    public static int toZeroBased(int label) {
        if (label == 0)
            throw new NullPointerException();
        return label - 1;
    }

    public static int[] firstLabels(int count) {
        int[] result = new int[count];
        System.arraycopy(labels, 0, result, 0, count);
        return result;
    }
}
