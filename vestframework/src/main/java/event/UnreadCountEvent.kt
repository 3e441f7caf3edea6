package event

/** The unread counts changed: the badge is counted again. */
class UnreadCountEvent
