/*
 * Shared player object built on a main-looper Handler and one MediaPlayer at a time. play(music)
 * releases the old player, records and announces the new piece, starts PlayService, and prepares
 * the new player asynchronously. The prepared flag gates resume, pause, seek and position, so
 * calls made while preparing are ignored until onPrepared starts playback. The ticker reposts
 * itself every second until a pause, completion, error or release removes it. Every notification
 * goes over a copy of the listener list, so a listener may add or remove itself while it is being
 * told.
 */
package com.obtenia.media.audio

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.obtenia.media.audio.constants.Actions
import com.obtenia.media.audio.model.Music
import com.obtenia.ydlcommon.base.BaseApp

/**
 * The app's audio player over Android's MediaPlayer: plays one piece at a time from its path,
 * tells its listeners of each change (duration, progress each second, pause, end), and starts the
 * background PlayService with the first piece.
 */
class MusicPlayer private constructor() {
    private var player: MediaPlayer? = null
    private var prepared = false
    private val listeners = ArrayList<PlayerListener>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper and reports both percent and milliseconds.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val position = getCurrentPosition()
            val duration = player?.duration ?: 0
            // Long arithmetic keeps position * 100 from overflowing; 30000 ms into a 120000 ms
            // piece gives 25. An unknown duration gives 0.
            listeners.toList().forEach { it.onProgress(if (duration > 0) (position * 100 / duration).toInt() else 0, position) }
            handler.postDelayed(this, 1000)
        }
    }
    var playing: Music? = null
        private set

    /**
     * Each call replaces the piece, so only one MediaPlayer is ever held.
     */
    fun play(music: Music, looping: Boolean) {
        // Releasing first also stops the old ticker and clears prepared, so the old player's
        // callbacks can no longer drive state.
        release()
        playing = music
        listeners.toList().forEach { it.onMusicChanged(music) }
        // PlayService is started on every play; it uses the application context, so the activity
        // is not held.
        PlayService.start(BaseApp.getApp(), Actions.getPlayAction())
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        mediaPlayer.isLooping = looping
        // Playback starts only here, once preparation has finished; the duration found is also
        // written into the Music object.
        mediaPlayer.setOnPreparedListener {
            prepared = true
            music.duration = it.duration.toLong()
            listeners.toList().forEach { l -> l.onDuration(music.duration) }
            resume()
        }
        mediaPlayer.setOnBufferingUpdateListener { _, percent -> listeners.toList().forEach { it.onBuffering(percent) } }
        // A looping player does not call completion, so listeners hear onComplete only for
        // non-looping play.
        mediaPlayer.setOnCompletionListener {
            handler.removeCallbacks(ticker)
            listeners.toList().forEach { it.onComplete() }
        }
        // The ticker stops on any error, and the loop stops at the first listener that returns
        // true.
        mediaPlayer.setOnErrorListener { _, what, _ ->
            handler.removeCallbacks(ticker)
            listeners.toList().any { it.onError(what) }
        }
        // setDataSource throws on a bad path; the failure is then reported through onError as
        // MEDIA_ERROR_UNKNOWN.
        try {
            mediaPlayer.setDataSource(music.path)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // playing still holds the piece after this release; only player and prepared are
            // cleared.
            release()
            listeners.toList().forEach { it.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN) }
        }
    }

    /** Goes on with the piece paused. */
    fun play() {
        // Before preparation this does nothing, because onPrepared will start playback anyway.
        if (prepared && player?.isPlaying == false) resume()
    }

    private fun resume() {
        player?.start()
        // Removing before posting keeps exactly one ticker running.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
        listeners.toList().forEach { it.onPlaying() }
    }

    fun pause() {
        val mediaPlayer = player ?: return
        // Pausing during preparation is ignored, so the piece still starts when it is prepared.
        if (!prepared || !mediaPlayer.isPlaying) return
        mediaPlayer.pause()
        handler.removeCallbacks(ticker)
        listeners.toList().forEach { it.onPaused() }
    }

    fun togglePlayPause() = if (isPlaying()) pause() else play()

    fun isPlaying(): Boolean = prepared && player?.isPlaying == true

    /** Preparing: a piece set to play that doesn't play yet (the media session counts it as playing). */
    fun isPaused(): Boolean = player != null && !prepared

    /** To [position] ms of the piece and on playing it; [index] -1 is the piece playing, the only one the player holds. */
    fun seek(index: Int, position: Int) {
        // The index is not used; only the single held player is sought.
        val mediaPlayer = player ?: return
        if (!prepared) return
        mediaPlayer.seekTo(position)
        // Seeking a paused piece also starts it again and restarts the ticker.
        if (!mediaPlayer.isPlaying) resume()
    }

    /** The piece playing to its end: its listeners go on to the next. */
    fun skipToNext() {
        // The MediaPlayer keeps its state; only the ticker stops, and listeners are told of the
        // end.
        handler.removeCallbacks(ticker)
        listeners.toList().forEach { it.onComplete() }
    }

    /** From the start of the piece again. */
    fun skipToPrevious() = seek(-1, 0)

    fun stop() {
        // Listeners hear onPaused only when a player existed, so a second stop is silent.
        val wasPlaying = player != null
        release()
        playing = null
        if (wasPlaying) listeners.toList().forEach { it.onPaused() }
    }

    /**
     * Reports 0 until preparation is done, so the player's position is never read while it is
     * preparing.
     */
    fun getCurrentPosition(): Long = if (prepared) (player?.currentPosition ?: 0).toLong() else 0

    fun addListener(listener: PlayerListener) {
        // Adding the same listener twice keeps one entry, so it is told once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    private fun release() {
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        // Clearing prepared makes later pause, seek and position calls no-ops until the next
        // preparation.
        prepared = false
    }

    companion object {
        private val instance = MusicPlayer()

        @JvmStatic
        fun getInstance(): MusicPlayer = instance
    }
}
