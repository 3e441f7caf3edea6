/*
 * Process-wide state for play reports, kept in a companion object. running switches reporting on
 * and off, playing follows running when play or resume is called, and report merges fields and
 * takes the playing id from "fmId". release resets the id and the playing flag but keeps the
 * report fields and the type.
 */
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

        /** The fields of the play report of the item playing. */
        val reports = HashMap<String, String>()

        fun setRunning(running: Boolean) {
            this.running = running
        }

        fun isRunning(): Boolean = running

        fun stopReporting() {
            running = false
            playing = false
        }

        /** Reports [fields] for the item now playing; its "fmId" becomes the playing id. */
        fun report(fields: Map<String, String>) {
            // Keys that are already present are overwritten by the new values.
            reports.putAll(fields)
            // "12" sets the id to 12; a value that isn't a number leaves the previous id in place.
            fields["fmId"]?.toIntOrNull()?.let { playingId = it }
        }

        fun isPlaying(): Boolean = playing

        fun play(context: Context) {
            // While reporting is off this leaves playing false, and resume does the same.
            playing = running
        }

        fun resume(context: Context) {
            playing = running
        }

        fun stop() {
            playing = false
        }

        /**
         * The reports map and the play type are left as they are.
         */
        fun release() {
            playingId = -1
            playing = false
        }
    }
}
