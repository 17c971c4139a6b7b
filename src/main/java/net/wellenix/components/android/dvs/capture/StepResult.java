/*
 * Joins a step's description to the data captured for it, both kept as given.
 */
package net.wellenix.components.android.dvs.capture;

public class StepResult {
    public final StepDescription description;
    public final StepData data;

    public StepResult(StepDescription description, StepData data) {
        this.description = description;
        this.data = data;
    }
}
