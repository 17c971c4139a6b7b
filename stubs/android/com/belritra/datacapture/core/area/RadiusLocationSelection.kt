// Stand-in for the location selections of the outside barcode SDK com.belritra.datacapture (core
// module), which no registry serves: only the members the app calls.
package com.belritra.datacapture.core.area

import com.belritra.datacapture.core.common.geometry.FloatWithUnit

interface LocationSelection

class RadiusLocationSelection(val radius: FloatWithUnit) : LocationSelection
