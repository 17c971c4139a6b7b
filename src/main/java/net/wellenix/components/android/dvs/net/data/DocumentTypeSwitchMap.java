/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package net.wellenix.components.android.dvs.net.data;

public class DocumentTypeSwitchMap {
}
