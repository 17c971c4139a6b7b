/*
 * Empty marker returned when no class score is high enough.
 */
package net.wellenix.components.android.dvs.capture;

public final class NoClassLabel {
}
