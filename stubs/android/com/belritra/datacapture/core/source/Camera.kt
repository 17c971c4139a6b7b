// Stand-in for the camera frame source of the outside barcode SDK com.belritra.datacapture (core
// module), which no registry serves: only the members the app and the SDK slices call. The device
// camera is not part of the stand-in, so no default camera is ever available.
package com.belritra.datacapture.core.source

interface FrameSource

enum class FrameSourceState { ON, OFF }

enum class CameraPosition { WORLD_FACING }

class CameraSettings

class Camera private constructor(val settings: CameraSettings?) : FrameSource {
    var desiredState = FrameSourceState.OFF
        private set

    fun switchToDesiredState(state: FrameSourceState) {
        desiredState = state
    }

    companion object {
        /** Null: this stand-in has no camera to offer. */
        @JvmStatic
        fun getDefaultCamera(settings: CameraSettings?): Camera? = null
    }
}
