/*
 * Wraps a message of any type for the chat list; isAi and data just return isAiSide and message.
 */
package com.welreno.dynamic.ai.chat

/** A row of the chat: its message, which side it is on, and whether it is the AI's typing row. */
class ChatItem<T>(val message: T, val isAiSide: Boolean = false, val isTyping: Boolean = false) {
    val isAi: Boolean get() = isAiSide
    val data: T get() = message
}
