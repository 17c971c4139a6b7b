/*
 * Declares a class with no members, properties or behaviour.
 */
package ai.beans.isp.fragment.drawer

class SettingsRadioWithButton
