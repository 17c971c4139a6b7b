/*
 * Names the three screens of the capture flow, used as navigation targets.
 */
package net.wellenix.components.android.dvs.capture.ui;

public enum CaptureScreen {
    DocumentTypeSelectorFragment,
    StepsFragment,
    FlowFragment
}
