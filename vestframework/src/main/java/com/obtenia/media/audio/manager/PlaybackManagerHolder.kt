/*
 * Holds a context so the background PlayService can be stopped later from anywhere.
 */
package com.obtenia.media.audio.manager

import android.content.Context
import android.content.Intent
import com.obtenia.media.audio.PlayService

/** The background playback's service: cancelled, it stops. */
class PlaybackManagerHolder private constructor() {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    /**
     * Before init the context is null, so cancel does nothing.
     */
    fun cancel() {
        context?.let { it.stopService(Intent(it, PlayService::class.java)) }
    }

    companion object {
        private val instance = PlaybackManagerHolder()

        @JvmStatic
        fun getInstance(): PlaybackManagerHolder = instance
    }
}
