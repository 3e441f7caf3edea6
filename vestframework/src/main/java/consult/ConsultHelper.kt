/*
 * Caches consult sessions in memory by session id. A later put for the same id replaces the
 * earlier session, and an unknown id gives null.
 */
package consult

/** The consult chats opened in this run, by session id. */
object ConsultHelper {
    private val sessions = HashMap<String?, ConsultSession>()

    @JvmStatic
    fun get(sessionId: String?): ConsultSession? = sessions[sessionId]

    @JvmStatic
    fun put(sessionId: String, session: ConsultSession) {
        sessions[sessionId] = session
    }
}
