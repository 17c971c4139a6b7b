/*
 * Empty marker returned when no anchor matches the detected embedding.
 */
package net.wellenix.components.android.dvs.capture;

public final class NoDocument {
}
