/*
 * Events MusicPlayer sends to every registered listener, each over a snapshot of the list.
 */
package com.obtenia.media.audio

import com.obtenia.media.audio.model.Music

/** What MusicPlayer tells of the piece it plays; positions and durations in ms. */
interface PlayerListener {
    /** An error of the player ([what] as MediaPlayer gives it); true when handled. */
    fun onError(what: Int): Boolean
    /**
     * Sent before preparation, so the piece's duration may not be known yet.
     */
    fun onMusicChanged(music: Music)
    /** Each second while playing: [percent] of the piece and the [position] reached. */
    fun onProgress(percent: Int, position: Long)
    fun onBuffering(percent: Int)
    /**
     * Sent once the piece is prepared; the same value is stored on the Music.
     */
    fun onDuration(duration: Long)
    fun onPlaying()
    fun onPaused()
    fun onComplete()
}
