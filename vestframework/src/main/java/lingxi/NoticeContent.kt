package lingxi

/** The text of a notice the chat sends (the user entered or left the chat). */
class NoticeContent(val content: String?)
