/*
 * Int consumer that drops each value; the variant stored by its constructor is read but leaves
 * behaviour unchanged.
 */
package j$.util.stream;

import j$.util.function.BiConsumer$_CC;
import j$.util.function.IntConsumer;

public final class Node$OfInt$$ExternalSyntheticLambda0 implements IntConsumer {
    public final int $r8$classId;

    private void acceptNodeOfInt(int t) {}

    private void acceptSliceOfInt(int t) {}

    public Node$OfInt$$ExternalSyntheticLambda0(int classId) {
        this.$r8$classId = classId;
    }

    // Ignores every value, whatever the variant.
    @Override
    public final void accept(int t) {
        int id = $r8$classId;
    }

    @Override
    public final IntConsumer andThen(IntConsumer after) {
        // Whatever the variant, chaining delegates to the same shared default helper, passing this
        // consumer and the one given.
        switch ($r8$classId) {
            case 0:
                return BiConsumer$_CC.$default$andThen(this, after);
            default:
                return BiConsumer$_CC.$default$andThen(this, after);
        }
    }
}
