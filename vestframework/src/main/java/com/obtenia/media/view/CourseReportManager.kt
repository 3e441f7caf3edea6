package com.obtenia.media.view

import android.content.Context

/** Which course or FM item is playing, for the play reports; released with the main screen. */
class CourseReportManager {
    companion object {
        /** The id of the item playing, -1 for none. */
        var playingId: Int = -1

        private var type: PlayTypeEnum? = null
        private var running = false
        private var playing = false

        /** The kind of item being reported. */
        @get:JvmName("currentPlayType")
        val playType: PlayTypeEnum?
            get() = type

        fun setPlayType(playType: PlayTypeEnum) {
            type = playType
        }

        fun setRunning(running: Boolean) {
            this.running = running
        }

        fun isPlaying(): Boolean = playing

        fun play(context: Context) {
            playing = running
        }

        fun resume(context: Context) {
            playing = running
        }

        fun stop() {
            playing = false
        }

        fun release() {
            playingId = -1
            playing = false
        }
    }
}
