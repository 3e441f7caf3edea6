package com.obtenia.media.audio

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.obtenia.media.audio.model.Music

/** The app's audio player: plays one piece at a time from its path. */
class MusicPlayer private constructor() {
    private var player: MediaPlayer? = null
    var playing: Music? = null
        private set

    fun play(music: Music, looping: Boolean) {
        player?.release()
        playing = music
        player = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            isLooping = looping
            setOnPreparedListener { it.start() }
            try {
                setDataSource(music.path)
                prepareAsync()
            } catch (e: Exception) {
                release()
                player = null
            }
        }
    }

    companion object {
        private val instance = MusicPlayer()

        @JvmStatic
        fun getInstance(): MusicPlayer = instance
    }
}
