package userevent

/** Posted on the EventBus when the user has logged in. */
class LoginEvent
