package events

/** Posted when a comment was sent: pages showing comments reload. */
class CommentRefreshEvent
