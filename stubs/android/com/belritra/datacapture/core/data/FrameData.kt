// Stand-in for FrameData of the outside barcode SDK com.belritra.datacapture (core module), which no
// registry serves: the camera frame a capture result came from.
package com.belritra.datacapture.core.data

interface FrameData
