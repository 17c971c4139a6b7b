package ai.beans.isp.barcodescanner

import ai.beans.isp.application.IspApplication
import android.media.AudioManager
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.net.Uri

/**
 * Plays sounds for scan events.
 */
@Suppress("DEPRECATION")
class BeepHelper {

    /**
     * Volume 100 is the top of ToneGenerator's 0–100 range.
     */
    val toneG: ToneGenerator by lazy { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100) }
    /**
     * Plays the default notification sound on the alarm stream.
     * @param duration Currently unused
     */
    fun beep(duration: Int = 0) {

        // If there is no default notification sound, the Uri is null and nothing plays.
        val notification: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notification?.also { notification ->
            RingtoneManager.getRingtone(IspApplication.context, notification)?.apply {
                // The ringtone plays on the alarm stream, so its loudness follows the alarm
                // volume.
                this.streamType = AudioManager.STREAM_ALARM

                this.play()
            }
        }
    }

    fun errorBeep() {
    }


}
