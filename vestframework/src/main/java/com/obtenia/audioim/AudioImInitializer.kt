package com.obtenia.audioim

import android.content.Context

/** Sets the audio module up when its service is created: keeps the application it runs in. */
class AudioImInitializer private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context?) {
        this.context = context?.applicationContext
    }

    companion object {
        private val instance = AudioImInitializer()

        @JvmStatic
        fun getInstance(): AudioImInitializer = instance
    }
}
