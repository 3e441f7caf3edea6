package userevent

/** Posted on the EventBus when the user's profile changed: pages showing it reload. */
class ProfileChangedEvent
