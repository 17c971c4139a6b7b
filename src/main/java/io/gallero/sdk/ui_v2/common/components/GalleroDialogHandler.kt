/*
 * Bundles an alert dialog config with a lock flag and three button callbacks that default to doing
 * nothing.
 */
package io.gallero.sdk.ui_v2.common.components

import io.gallero.sdk.ui_v2.common.GalleroAlertDialog

data class GalleroDialogHandler constructor(
  val config: GalleroAlertDialog,
  val shouldLock: Boolean = false,
  val okButtonClick: () -> Unit = {},
  val actionButtonClick: () -> Unit = {},
  val cancelButtonClick: () -> Unit = {},
)
