package imparam

/** Asks for a page of the user's interactions. */
data class AnalyticsTracker(val uid: String, val page: String, val pageSize: String)
