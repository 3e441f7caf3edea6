package eb

/** Marks an interaction read. */
data class ReadRequest(val id: String)
