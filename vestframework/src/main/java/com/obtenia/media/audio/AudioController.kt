/*
 * Keeps the media session in step with MusicPlayer. init attaches the context, registers this
 * controller as a player listener, and pushes the current piece and state at once, so the session
 * is right even when something was already playing. After that, a change of piece updates the
 * metadata, and duration, playing, paused and complete events update the playback state. stop
 * halts the player and refreshes the session itself.
 */
package com.obtenia.media.audio

import android.content.Context
import com.obtenia.media.audio.manager.MediaSessionManager
import com.obtenia.media.audio.model.Music

/** Joins MusicPlayer to the media session for the background service: the session follows the player. */
class AudioController private constructor() : PlayerListener {

    fun init(context: Context) {
        // The session needs its context before the updates below can use it.
        MediaSessionManager.getInstance().attachContext(context)
        // Calling init again adds no second copy, because addListener skips duplicates.
        MusicPlayer.getInstance().addListener(this)
        MediaSessionManager.getInstance().updateMetadata(MusicPlayer.getInstance().playing)
        MediaSessionManager.getInstance().updatePlaybackState()
    }

    fun stop() {
        // Stopping clears the piece and only reports onPaused when a player existed, so the state
        // is refreshed here as well.
        MusicPlayer.getInstance().stop()
        MediaSessionManager.getInstance().updatePlaybackState()
    }

    /**
     * Returning false leaves the error unhandled by this listener; when no listener handles it,
     * MediaPlayer goes on to call its completion listener.
     */
    override fun onError(what: Int): Boolean = false

    override fun onMusicChanged(music: Music) = MediaSessionManager.getInstance().updateMetadata(music)

    /**
     * Progress and buffering do not change the session, so they are ignored.
     */
    override fun onProgress(percent: Int, position: Long) {}

    override fun onBuffering(percent: Int) {}

    override fun onDuration(duration: Long) = MediaSessionManager.getInstance().updatePlaybackState()

    override fun onPlaying() = MediaSessionManager.getInstance().updatePlaybackState()

    override fun onPaused() = MediaSessionManager.getInstance().updatePlaybackState()

    override fun onComplete() = MediaSessionManager.getInstance().updatePlaybackState()

    companion object {
        private val instance = AudioController()

        @JvmStatic
        fun getInstance(): AudioController = instance
    }
}
