package lingxi

/** What chat/sendNoticeMessage is sent: the notice, the user, its type (66 in the chat, 67 left it) and the session. */
class NoticeRequest(val content: NoticeContent, val uid: String?, val type: String, val sessionId: String?)
