/*
 * Holds one chat message, also reachable under the alias ChatMessage. The constructor's like and
 * curIndex only seed the mutable favourite and pos. aiSide prefers answer, then content, then an
 * empty string, so a user message whose answer is null shows its content.
 */
package com.welreno.dynamic.ai.chat

/**
 * One message of the AI chat: the user's [content], or the AI's [answer] with its [id] and its
 * like state ([favourite]: 0 none, 1 liked, 2 disliked). [pos] is the list row a like result is for.
 */
class AiChatMsg(
    var id: Int = 0,
    var content: String? = null,
    var answer: String? = null,
    like: Int = 0,
    curIndex: Int = -1
) {
    var favourite: Int = like
    var pos: Int = curIndex

    /** The text shown in the message's bubble. */
    val aiSide: String get() = answer ?: content ?: ""
}

typealias ChatMessage = AiChatMsg
