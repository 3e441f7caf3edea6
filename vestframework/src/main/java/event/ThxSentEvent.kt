package event

/** Posted when a thank has been sent; the thank lists reload. */
class ThxSentEvent
