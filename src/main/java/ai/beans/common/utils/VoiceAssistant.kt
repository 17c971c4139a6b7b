package ai.beans.common.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import java.util.UUID

/**
 * Speaks navigation prompts in US English through the device's text-to-speech engine. Prompts that
 * come before the engine is ready are not spoken.
 */
class VoiceAssistant(context: Context) : TextToSpeech.OnInitListener {
    private val textToSpeech = TextToSpeech(context.applicationContext, this)
    private var isReady = false

    override fun onInit(status: Int) {
        isReady = status == TextToSpeech.SUCCESS
        if (isReady) {
            textToSpeech.language = Locale.US
        }
    }

    fun speak(text: String) {
        if (isReady) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, UUID.randomUUID().toString())
        }
    }

    /** Releases the text-to-speech engine; call when the assistant is no longer needed. */
    fun shutdown() {
        isReady = false
        textToSpeech.stop()
        textToSpeech.shutdown()
    }
}
