// Stand-in for TrackedObject of the outside barcode SDK com.belritra.datacapture, which no registry
// serves: an object followed across frames, with its corners in frame coordinates.
package com.belritra.datacapture.barcode.internal.module.tracking.capture

import com.belritra.datacapture.core.common.geometry.Quadrilateral

class TrackedObject(val identifier: Int, val quadrilateral: Quadrilateral)
