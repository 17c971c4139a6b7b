/*
 * Long consumer matching the int and double ones: values are discarded and the stored variant
 * changes no outcome.
 */
package j$.util.stream;

import j$.util.function.BiConsumer$_CC;
import j$.util.function.LongConsumer;

public final class Node$OfLong$$ExternalSyntheticLambda0 implements LongConsumer {
    public final int $r8$classId;

    private void acceptNodeOfLong(long t) {}

    private void acceptSliceOfLong(long t) {}

    public Node$OfLong$$ExternalSyntheticLambda0(int classId) {
        this.$r8$classId = classId;
    }

    // Ignores every value, whatever the variant.
    @Override
    public final void accept(long t) {
        int id = $r8$classId;
    }

    @Override
    public final LongConsumer andThen(LongConsumer after) {
        // Case 0 and the default branch are identical, so chaining with another consumer goes
        // through the shared helper for every variant.
        switch ($r8$classId) {
            case 0:
                return BiConsumer$_CC.$default$andThen(this, after);
            default:
                return BiConsumer$_CC.$default$andThen(this, after);
        }
    }
}
