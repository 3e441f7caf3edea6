/*
 * Requests long-lasting audio focus for music through AudioFocusRequest, which needs API 26 or
 * later, and listens for focus changes. When focus is lost, for good or for a while, the shared
 * MusicPlayer is paused. Ducking losses and focus gains do nothing, so playback is never resumed
 * from here.
 */
package com.obtenia.media.audio.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.obtenia.media.audio.MusicPlayer

/** The audio focus of the background player: another app taking it pauses the player. */
class AudioManagerHolder private constructor() : AudioManager.OnAudioFocusChangeListener {

    fun init(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The result of the request is not checked, so playback goes on even if the focus was
        // refused.
        audioManager.requestAudioFocus(
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setOnAudioFocusChangeListener(this)
                .build()
        )
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // LOSS_TRANSIENT_CAN_DUCK is not matched, so a short ducking loss keeps playing.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            MusicPlayer.getInstance().pause()
        }
    }

    companion object {
        private val instance = AudioManagerHolder()

        @JvmStatic
        fun getInstance(): AudioManagerHolder = instance
    }
}
