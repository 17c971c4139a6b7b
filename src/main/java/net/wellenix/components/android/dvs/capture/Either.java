package net.wellenix.components.android.dvs.capture;

/**
 * This holds one of two values. isLeft tells which field to read, and the factories set the other
 * to null. As the factories are written, right(x) stores x in the field left (isLeft true) and
 * left(x) stores x in the field right, so the field left has the type of R and right that of L.
 */
public final class Either<L, R> {

    public final R left;
    public final L right;
    public final boolean isLeft;

    public Either(R left,
        L right,
        boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L left) {
        return new Either<>(null, left, false);
    }

    public static <L, R> Either<L, R> right(R right) {
        return new Either<>(right, null, true);
    }
}
