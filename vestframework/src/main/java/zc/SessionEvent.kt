package zc

/** The user's session changed (signed in or out): open web pages load again. */
class SessionEvent
