/*
 * Holds the label value chosen by the classifier output parser.
 */
package net.wellenix.components.android.dvs.capture;

public final class ClassLabel {
    public final int label;

    public ClassLabel(int label) {
        this.label = label;
    }
}
