/*
 * Gives feedback as a short bleep sound, a vibration, or both, with each one switched on
 * separately. Turning a channel on creates its MediaPlayer or Vibrator straight away, and turning
 * it off drops it. As a lifecycle observer, the class rebuilds the enabled channels on ON_START
 * and drops them on ON_STOP. playBleepSound vibrates first without waiting, then suspends until
 * the sound finishes. The sound comes from a Uri or a raw resource; the Uri is tried first and the
 * resource is the fallback.
 */
package io.gallero.sdk.util.snap

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.gallero.sdk.base.R

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SoundControllerImpl : SoundController, LifecycleObserver {

    private var bleepUri: Uri? = null

    @RawRes
    private var bleepResId: Int? = null

    private var bleepEnabled = false
    private var vibrationEnabled = false
    private var vibratePermissionChecked = false

    /**
     * With no source given, the bundled R.raw.bleep resource is used.
     */
    constructor(context: Context) : this(context, R.raw.bleep)
    constructor(context: Context, bleepUri: Uri) : this(context, null, bleepUri)
    constructor(context: Context, @RawRes bleepResId: Int) : this(context, bleepResId, null)

    constructor(context: Context, @RawRes bleepResId: Int? = R.raw.bleep, bleepUri: Uri? = null) {
        this.context = context
        this.bleepUri = bleepUri
        this.bleepResId = bleepResId
    }

    private val context: Context

    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    private var vibrationEffect: VibrationEffect? = null

    /**
     * Setting one source clears the other, so only it is used. The player is rebuilt at once, even
     * while bleeping is off.
     */
    override fun setBleepResId(@RawRes resId: Int) {
        bleepResId = resId
        bleepUri = null
        prepareBleepPlayer()
    }

    override fun setBleepUri(uri: Uri) {
        bleepUri = uri
        bleepResId = null
        prepareBleepPlayer()
    }

    override fun setBleepEnabled(enable: Boolean) {
        // Only an off-to-on change builds the player. Turning it off always releases the player,
        // even if it was already off.
        if (bleepEnabled && enable) {
            // both flags are enabled, nothing to do
        } else if (!bleepEnabled && enable) {
            // creating media player when bleeping enabled
            prepareBleepPlayer()
        } else if (!enable) {
            // releasing and clearing player when bleeping was disabled by caller
            releaseMediaPlayer()
        }
        bleepEnabled = enable
    }

    override fun setVibrationEnabled(enable: Boolean) {
        if (vibrationEnabled && enable) {
            // both flags are enabled, nothing to do
        } else if (!vibrationEnabled && enable) {
            // initializing vibrator when vibration enabled
            initVibrator()
        } else if (!enable) {
            // clearing vibrator when vibration was disabled by caller
            vibrator = null
        }
        vibrationEnabled = enable
    }

    /**
     * These annotation-driven callbacks only fire once this object is registered as an observer on
     * a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun setUp() {
        if (bleepEnabled) prepareBleepPlayer()
        if (vibrationEnabled) initVibrator()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun release() {
        releaseMediaPlayer()
        vibrator = null
    }

    private fun releaseMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun releaseVibrator() {
        vibrator = null
    }

    /**
     * The new player is created before the old one is released, and mediaPlayer takes whatever was
     * created. If MediaPlayer.create returns null for both sources, mediaPlayer ends up null.
     * Throws IllegalStateException when neither source is set.
     */
    private fun prepareBleepPlayer() {
        var player: MediaPlayer? = null

        check(bleepUri != null || bleepResId != null) {
            "Bleep sound resource not set! " +
                    "Use one of constructors or setter methods to set bleep sound " +
                    "from app's resources or file' Uri."
        }

        // Trying to create player from bleepUri if it's set
        if (bleepUri != null) {
            player = MediaPlayer.create(context, bleepUri)
        }
        // Trying to create player from bleepResId, if setting from bleepUri failed, or it's not set
        if ((bleepUri == null || player == null) && bleepResId != null) {
            // For example, a Uri pointing to a missing file makes create return null, so the raw
            // resource is tried next.
            player = MediaPlayer.create(context, bleepResId!!)
        }
        mediaPlayer?.release()
        mediaPlayer = player
    }

    private fun initVibrator() {
        // Android 12 (S) and later get the default vibrator from VibratorManager, while older
        // versions use the deprecated VIBRATOR_SERVICE.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        }
    }

    /**
     * The permission lookup runs only on the first call, and that call returns its result. Later
     * calls return true without checking again.
     */
    private fun checkVibratePermission(): Boolean {
        if (!vibratePermissionChecked) {
            vibratePermissionChecked =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.VIBRATE
                ) == PackageManager.PERMISSION_GRANTED
            return vibratePermissionChecked
        }
        return true
    }

    override suspend fun playBleepSound() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (vibrationEnabled && vibrator != null && checkVibratePermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (vibrationEffect == null) {
                        // API 29 and later use the predefined click effect, and API 26–28 use a
                        // 100 ms one-shot at default amplitude. The effect is built once and then
                        // reused.
                        vibrationEffect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                        } else {
                            VibrationEffect.createOneShot(
                                vibrationDurationMs,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        }
                    }

                    vibrator?.vibrate(
                        vibrationEffect!!,
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build()
                    )
                } else {
                    // Before API 26, the duration-only call vibrates for vibrationDurationMs.
                    @Suppress("DEPRECATION")
                    vibrator?.vibrate(vibrationDurationMs)
                }
            }
            if (bleepEnabled) {
                // Each call builds a fresh player and releases the previous one, so every bleep
                // plays from the start.
                prepareBleepPlayer()
                // If no player could be created, the caller resumes at once instead of waiting for
                // a completion that never comes.
                if (mediaPlayer == null) continuation.resume(Unit)
                // resumes the caller once the bleep has finished playing
                mediaPlayer?.setOnCompletionListener { continuation.resume(Unit) }
                mediaPlayer?.start()
            } else {
                // This overload also takes an onCancellation handler, which here does nothing.
                continuation.resume(Unit) { }
            }
        }
    }

    companion object {
        const val vibrationDurationMs: Long = 100
    }
}
