/*
 * Replaces the step with the given id by an item, which may be null, and returns a StepItem.
 */
package net.wellenix.components.android.dvs.capture.ui;

import androidx.annotation.Nullable;

public interface StepReplacer {
    StepItem replaceStep(int stepId, @Nullable StepItem item);
}
