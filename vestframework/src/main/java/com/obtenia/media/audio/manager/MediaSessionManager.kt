/*
 * Connects the music player to a system media session. After attachContext creates and activates
 * the session, updateMetadata and updatePlaybackState push the current track's details and
 * position to it. SessionCallback routes transport commands such as play, seek, skip and stop back
 * to the MusicPlayer singleton. One shared instance holds the session and context, so every caller
 * works on the same session. Before attachContext the session is null, and every update is skipped
 * without effect.
 */
package com.obtenia.media.audio.manager

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.obtenia.media.audio.MusicPlayer
import com.obtenia.media.audio.model.Music
import com.obtenia.media.audio.utils.BitmapLoader

class MediaSessionManager private constructor() {

    companion object {
        private const val TAG = "MediaSessionManager"
        /**
         * A single mask of transport actions is sent with every playback state, so adding a
         * control means adding its flag here.
         */
        private const val supportedActions =
            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_STOP


        fun getInstance(): MediaSessionManager {
            return InstanceHolder.getInstance()
        }
    }

    /**
     * Holds the only instance; the object is initialised on first access, which gives lazy
     * creation through JVM class initialisation.
     */
    private object InstanceHolder {
        private val instance = MediaSessionManager()
        fun getInstance(): MediaSessionManager {
            return instance
        }
    }

    private var mediaSession: MediaSessionCompat? = null
    private var context: Context? = null
    /**
     * One callback object is reused, so a session recreated by attachContext gets the same
     * handler.
     */
    private val callback = SessionCallback()


    private fun initSession() {
        // context is non-null here because initSession is called only from attachContext, right
        // after context is set.
        mediaSession = MediaSessionCompat(context!!, TAG)
        //设置flag为FLAG_HANDLES_MEDIA_BUTTONS和FLAG_HANDLES_TRANSPORT_CONTROLS，
        //否则锁屏界面无法显示信息，该flag已经被标注为deprecated，
        //或许有更好的方式来设置锁屏界面
        mediaSession?.setFlags(
            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
        )
        mediaSession?.setCallback(callback)
        // Activating the session lets it receive media button and transport commands.
        mediaSession?.isActive = true
    }

    /**
     * Each call builds a fresh session from the given context and replaces the reference to the
     * previous one.
     */
    fun attachContext(context: Context) {
        this.context = context
        initSession()
    }

    fun updateMetadata(music: Music?) {
        if (music == null) {
            mediaSession?.setMetadata(null)
            return
        }
        // coverPath must be non-null or the !! throws; the new metadata is applied only when
        // BitmapLoader invokes MetadataUpdater.onComplete with the cover bitmap.
        BitmapLoader.loadBitmap(music.coverPath!!, MetadataUpdater(music, this))
    }

    fun updatePlaybackState() {
        val player = MusicPlayer.getInstance()
        var state = PlaybackStateCompat.STATE_PAUSED
        if (player.isPlaying() || player.isPaused()) {
            state = PlaybackStateCompat.STATE_PLAYING
        }
        // The position comes straight from the player and the speed is fixed at 1.0, letting
        // controllers extrapolate progress from this snapshot.
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(supportedActions)
                .setState(state, player.getCurrentPosition(), 1.0f)
                .build()
        )
    }

    /**
     * Captures the track and the manager so the callback can write into the manager's private
     * session once the cover bitmap is ready; artist fills both the artist and album-artist keys.
     */
    private class MetadataUpdater(private val music: Music, private val manager: MediaSessionManager) :
        BitmapLoader.BitmapCallback {

        override fun onComplete(bitmap: Bitmap) {
            val builder = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.album)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, music.artist)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.duration)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
            manager.mediaSession?.setMetadata(builder.build())
        }
    }

    private class SessionCallback : MediaSessionCompat.Callback() {
        /**
         * Play and pause both call togglePlayPause, so the outcome follows the player's current
         * state rather than the command received.
         */
        override fun onPause() {
            MusicPlayer.getInstance().togglePlayPause()
        }

        override fun onPlay() {
            MusicPlayer.getInstance().togglePlayPause()
        }

        override fun onSeekTo(pos: Long) {
            // The seek position arrives as a Long and is narrowed to Int before it is handed to
            // the player.
            MusicPlayer.getInstance().seek(-1, pos.toInt())
        }

        override fun onSkipToNext() {
            MusicPlayer.getInstance().skipToNext()
        }

        override fun onSkipToPrevious() {
            MusicPlayer.getInstance().skipToPrevious()
        }

        override fun onStop() {
            MusicPlayer.getInstance().stop()
        }
    }
}
