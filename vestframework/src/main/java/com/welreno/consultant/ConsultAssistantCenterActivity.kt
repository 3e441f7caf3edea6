/*
 * Routed screen with no layout of its own; on setup it hides the action bar and starts a chat
 * through the assistant singleton.
 */
package com.welreno.consultant

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.consultant.modular.singlton.AssistantSingleton

@Route(path = "/consult/ChatService")
class ConsultAssistantCenterActivity : BaseActivity() {
    override fun layoutResId(): Int = 0
    override fun initDataAndEvent() {
        supportActionBar?.hide()
        AssistantSingleton.getAssistant().startChat("", this, 1)
    }
}
