package event

/** Posted on the EventBus when the user's phone has been changed. */
class PhoneChangedEvent
