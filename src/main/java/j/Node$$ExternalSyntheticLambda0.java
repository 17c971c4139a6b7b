/*
 * Bundles three function roles whose behaviour an integer variant, fixed at construction, selects:
 * consuming discards elements, the int function allocates an array of the given length typed by
 * variant, and the to-long function maps every element to one.
 */
package j$.util.stream;

import j$.util.function.Consumer;
import j$.util.function.IntFunction;
import j$.util.function.ToLongFunction;

public final class Node$$ExternalSyntheticLambda0 implements Consumer, IntFunction, ToLongFunction {
    public final int $r8$classId;

    public Node$$ExternalSyntheticLambda0(int classId) {
        this.$r8$classId = classId;
    }

    private void acceptSliceOfRef(Object t) {}
    private void acceptSliceOfRefSecond(Object t) {}

    private void acceptNode(Object t) {}

    // Ignores every element, whatever the variant.
    @Override
    public void accept(Object t) {
        int id = $r8$classId;
    }
    @Override
    public Consumer andThen(Consumer after) {
        switch ($r8$classId) {
            case 0: return Consumer.super.andThen(after);
            case 7: return Consumer.super.andThen(after);
            default: return Consumer.super.andThen(after);
        }
    }

    @Override
    public Object apply(int value) {
        // Variants 1 and 3 give Object arrays, 4 Integer, 5 Long, and any other Double; variant 5
        // with 3 yields three null Longs, and a negative length throws NegativeArraySizeException.
        switch ($r8$classId) {
            case 1: return new Object[value];
            case 3: return new Object[value];
            case 4: return new Integer[value];
            case 5: return new Long[value];
            default: return new Double[value];
        }
    }

    @Override
    public long applyAsLong(Object value) {
        return 1L;
    }
}
