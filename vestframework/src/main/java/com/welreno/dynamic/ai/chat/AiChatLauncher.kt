/*
 * Starts AiModelActivity from the given activity with a plain explicit intent that carries no
 * extras.
 */
package com.welreno.dynamic.ai.chat

import android.app.Activity
import android.content.Intent
import com.welreno.dynamic.ai.AiModelActivity

/** Opens the AI companion: its model page first, which leads on to the chat. */
object AiChatLauncher {
    @JvmStatic
    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, AiModelActivity::class.java))
    }
}
