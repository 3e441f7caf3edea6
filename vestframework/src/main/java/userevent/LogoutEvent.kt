package userevent

/** Posted on the EventBus when the user must be logged out on this device. */
class LogoutEvent
