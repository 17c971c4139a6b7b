package net.wellenix.components.android.dvs.capture.ui;

import java.util.Objects;

import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.capture.StepDescription;

/**
 * One step of the capture flow as the step lists show it. Immutable: CaptureViewModel2 publishes
 * a new item for every change, and the lists compare items with equals to skip unchanged rows.
 */
public final class StepItem {
    public final int index;
    public final StepDescription description;
    public final StepData data;
    public final boolean enabled;
    public final boolean completed;
    public final boolean active;
    public final boolean last;

    public StepItem(int index, StepDescription description, StepData data, boolean enabled,
                    boolean completed, boolean active, boolean last) {
        this.index = index;
        this.description = description;
        this.data = data;
        this.enabled = enabled;
        this.completed = completed;
        this.active = active;
        this.last = last;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StepItem that = (StepItem) o;
        return index == that.index && enabled == that.enabled && completed == that.completed
                && active == that.active && last == that.last
                && Objects.equals(description, that.description) && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, description, data, enabled, completed, active, last);
    }
}
