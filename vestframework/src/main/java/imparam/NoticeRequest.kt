package imparam

/** Asks for the user's notice groups. */
data class NoticeRequest(val uid: String)
