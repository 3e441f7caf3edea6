/*
 * A single shared holder whose bus() hands out EventBus's default instance, so every caller posts
 * to and registers on the same bus.
 */
package com.welreno.consultant.preview

import de.greenrobot.event.EventBus

/** The preview's shared parts: the event bus its pages use. */
class AppContainer private constructor() {
    fun bus(): EventBus = EventBus.getDefault()

    companion object {
        private val instance = AppContainer()

        @JvmStatic
        fun get(): AppContainer = instance
    }
}
