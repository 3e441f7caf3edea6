package tracking

/** A tracking event an H5 page posts, handed on through the EventBus. */
class TrackEvent(
    val type: Int,
    val eventId: Long,
    val firstMode: Int,
    val secondMode: Int,
    val firstLevelEntry: Int,
    val part: String?,
    val position: String?,
    val element: String?,
    val channel: String?,
    val thirdParam: String?
)
