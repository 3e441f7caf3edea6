package event

/** Posted on the EventBus when the user's account has been closed. */
class AccountUnregisterEvent
