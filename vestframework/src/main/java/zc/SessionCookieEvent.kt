package zc

/** The web session's cookies are to be dropped. */
class SessionCookieEvent
