package cb

/** A notice group was opened: its unread count is read again. */
class MessageRefreshEvent
