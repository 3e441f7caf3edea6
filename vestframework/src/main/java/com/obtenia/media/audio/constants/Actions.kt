/*
 * Intent action strings for PlayService; MusicPlayer uses the play action each time a piece
 * starts.
 */
package com.obtenia.media.audio.constants

/** The actions PlayService is started with. */
object Actions {
    private const val PLAY = "com.obtenia.media.audio.PLAY"
    private const val STOP = "com.obtenia.media.audio.STOP"

    @JvmStatic
    fun getPlayAction(): String = PLAY

    @JvmStatic
    fun getStopAction(): String = STOP
}
