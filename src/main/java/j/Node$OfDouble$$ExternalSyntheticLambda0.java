/*
 * Double consumer whose variant, stored at construction, alters nothing: accepted values are
 * dropped and chaining is handed to a shared default helper.
 */
package j$.util.stream;

import j$.util.function.BiConsumer$_CC;
import j$.util.function.DoubleConsumer;

public final class Node$OfDouble$$ExternalSyntheticLambda0 implements DoubleConsumer {
    public final int $r8$classId;

    private void acceptNodeOfDouble(double t) {}

    private void acceptSliceOfDouble(double t) {}

    public Node$OfDouble$$ExternalSyntheticLambda0(int classId) {
        this.$r8$classId = classId;
    }

    // Ignores every value, whatever the variant.
    @Override
    public final void accept(double t) {
        int id = $r8$classId;
    }

    @Override
    public final DoubleConsumer andThen(DoubleConsumer after) {
        // Both branches make the identical helper call with this consumer and the given one, so
        // every variant chains the same way.
        switch ($r8$classId) {
            case 0:
                return BiConsumer$_CC.$default$andThen(this, after);
            default:
                return BiConsumer$_CC.$default$andThen(this, after);
        }
    }
}
