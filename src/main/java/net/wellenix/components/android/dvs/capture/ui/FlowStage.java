/*
 * Two stage values, Start and Flow, with no data or behaviour.
 */
package net.wellenix.components.android.dvs.capture.ui;

public enum FlowStage {
    Start, Flow
}
