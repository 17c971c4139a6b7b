// Stand-in for the sound-controller contract of the outside barcode SDK io.gallero, which no registry
// serves: the members SoundControllerImpl implements, and a silent controller.
package io.gallero.sdk.util.snap

import android.net.Uri

interface SoundController {
    fun setBleepResId(resId: Int)
    fun setBleepUri(uri: Uri)
    fun setBleepEnabled(enable: Boolean)
    fun setVibrationEnabled(enable: Boolean)
    fun setUp()
    fun release()
    suspend fun playBleepSound()
}

/** Plays nothing. */
class StubSoundController : SoundController {
    override fun setBleepResId(resId: Int) {}
    override fun setBleepUri(uri: Uri) {}
    override fun setBleepEnabled(enable: Boolean) {}
    override fun setVibrationEnabled(enable: Boolean) {}
    override fun setUp() {}
    override fun release() {}
    override suspend fun playBleepSound() {}
}
