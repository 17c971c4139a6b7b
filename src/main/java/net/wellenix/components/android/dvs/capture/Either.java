package net.wellenix.components.android.dvs.capture;

/**
 * This holds one of two values. isLeft tells which field to read, and the factories set the other
 * to null.
 */
public final class Either {

    public final Object left;
    public final Object right;
    public final boolean isLeft;

    public Either(Object left,
        Object right,
        boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static Either left(Object left) {
        return new Either(null, left, false);
    }

    public static Either right(Object right) {
        return new Either(right, null, true);
    }
}
