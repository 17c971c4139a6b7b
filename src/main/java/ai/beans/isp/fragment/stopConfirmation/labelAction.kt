/*
 * Lists the ways a label can be entered: scanned, skipped or typed.
 */
package ai.beans.isp.fragment.stopConfirmation

enum class labelAction { scanned, scan_skipped, typed_in }
