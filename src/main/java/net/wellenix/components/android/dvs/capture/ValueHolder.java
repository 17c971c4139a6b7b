/*
 * Immutable holder for a single int value.
 */
package net.wellenix.components.android.dvs.capture;

public final class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
