// Stand-in for internal view helpers of the outside barcode SDK com.belritra.datacapture (core
// module), which no registry serves: only the members the SDK slices in src/main/java call.
package com.belritra.datacapture.core.internal.sdk.extensions

import android.view.View

/** Configuration.ORIENTATION_* of the view's resources. */
fun View.getOrientation(): Int = resources.configuration.orientation
