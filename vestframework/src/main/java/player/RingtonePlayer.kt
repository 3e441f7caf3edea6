/*
 * Holds at most one MediaPlayer. setDataSource only records the resource id, and play releases any
 * old player before creating a new one from that id. stop halts playback without freeing the
 * player, so release must still be called when the sound is done.
 */
package player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

/** Plays a raw sound of the call screen (ringtone, hang-up tone); [inCall] plays it on the call stream. */
class RingtonePlayer(private val context: Context, private val inCall: Boolean) {
    private var player: MediaPlayer? = null
    private var resId = 0

    fun setDataSource(resId: Int) {
        this.resId = resId
    }

    /** Plays the sound set, over and over when [loop]; [speaker] plays it as media rather than on the call stream. */
    fun play(loop: Boolean, speaker: Boolean) {
        release()
        // Example: inCall true with speaker false gives USAGE_VOICE_COMMUNICATION; every other
        // pair gives USAGE_MEDIA.
        val usage = if (inCall && !speaker) AudioAttributes.USAGE_VOICE_COMMUNICATION else AudioAttributes.USAGE_MEDIA
        val attributes = AudioAttributes.Builder().setUsage(usage).build()
        // MediaPlayer.create returns null when the resource can't be prepared, which leaves player
        // null and plays nothing.
        player = MediaPlayer.create(context, resId, attributes, 0)?.apply {
            isLooping = loop
            start()
        }
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
