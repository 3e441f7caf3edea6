/*
 * Every call returns at once and does nothing beyond its callback: recognition only reports an
 * error, and speaking only calls back.
 */
package com.welreno.dynamic.ai.speech

/**
 * Stand-in for the cloud speech service behind the AI chat's voice mode (recognition and
 * synthesis with the model's key, region and voice), which can't be had here: recognition reports
 * that it is unavailable, and speaking ends at once.
 */
class SpeechHelper {
    interface Listener<T> {
        fun onError(it: String?)
        fun onPartialResult(msg: T?)
        fun onResult(resutls: T?)
    }

    fun configure(key: String, region: String, voiceName: String) {}

    fun startListening(listener: Listener<String>) {
        listener.onError("no speech service")
    }

    fun stopListening() {}

    fun speak(text: String, onDone: (Void?) -> Unit) {
        // onDone runs synchronously with null before speak returns, so callers must not expect it
        // to come later.
        onDone(null)
    }

    fun stopPlaying() {}

    fun release() {}
}
