package bindevent

/** Posted on the EventBus when a phone has been bound to the account. */
class PhoneBindEvent
