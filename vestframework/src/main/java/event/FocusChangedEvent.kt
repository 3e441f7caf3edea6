package event

/** Posted when the user follows ("1") or unfollows someone; screens showing a follow button update. */
class FocusChangedEvent(val status: String)
