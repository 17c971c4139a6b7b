/*
 * Marker type with no data, used as the empty side of an Either.
 */
package net.wellenix.components.android.dvs.capture;

public final class EmptyResult {
}
