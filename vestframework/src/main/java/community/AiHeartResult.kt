/*
 * Reply body with one nullable count, null when the reply leaves it out.
 */
package community

/** The chat time left after a heartbeat of the AI chat page. */
class AiHeartResult {
    var allCanChatTime: Int? = null
}
