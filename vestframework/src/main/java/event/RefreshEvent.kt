package event

/** Tells an open call screen to stop ringing (EventBus). */
class RefreshEvent
