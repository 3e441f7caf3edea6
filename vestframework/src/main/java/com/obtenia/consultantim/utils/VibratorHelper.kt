/*
 * Starts and stops the device vibrator for a ringing call, using waveform effects, which need API
 * 26 or later.
 */
package com.obtenia.consultantim.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** Vibrates while a consult call rings. */
object VibratorHelper {
    /** Vibrates in [pattern] (off/on times in ms), over and over when [repeat]. */
    @JvmStatic
    fun vibrate(context: Context, pattern: LongArray, repeat: Boolean) {
        // Repeat index 0 restarts the pattern from its first entry, and -1 plays it once; [0, 500,
        // 1000] vibrates at once for 500 ms, then pauses for 1000 ms.
        vibrator(context).vibrate(VibrationEffect.createWaveform(pattern, if (repeat) 0 else -1))
    }

    @JvmStatic
    fun cancel(context: Context) {
        // Stops any pattern that is running, including a repeating one.
        vibrator(context).cancel()
    }

    private fun vibrator(context: Context) = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
