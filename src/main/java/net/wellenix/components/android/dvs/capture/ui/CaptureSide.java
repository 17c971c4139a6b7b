/*
 * Names the side, front or back, that a capture step passes to setSide.
 */
package net.wellenix.components.android.dvs.capture.ui;

public enum CaptureSide {
    Front,
    Back
}
