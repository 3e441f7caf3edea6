package param

/** Pins (topStatus 1) or unpins (0) a session of the list. */
data class TopChatParam(val toUid: String, val chatType: Int, val topStatus: Int)
