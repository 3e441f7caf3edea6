package param

/** Asks the backend to drop a session from the user's list. */
data class DeleteChatParam(val toUid: String, val chatType: Int, val uid: String)
