/*
 * ARouter provider contract for opening a private chat by target id.
 */
package com.obtenia.ydl_router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 聊天服务
 */
interface RouterChatService : IProvider {

    fun toChatPrivate(targetId: String)


}
