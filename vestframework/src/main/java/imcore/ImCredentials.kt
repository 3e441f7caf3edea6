package imcore

/** The IM account of a user and its token. */
data class ImCredentials(val account: String, val token: String)
