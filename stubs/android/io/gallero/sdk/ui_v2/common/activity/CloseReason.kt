// Stand-in for CloseReason of the outside barcode SDK io.gallero (Compose UI module), which no
// registry serves: why a scanner screen was closed.
package io.gallero.sdk.ui_v2.common.activity

enum class CloseReason { USER_CANCELED }
