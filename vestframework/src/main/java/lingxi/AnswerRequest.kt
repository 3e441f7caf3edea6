package lingxi

/** What chat/sendCustomizeMessage is sent for an answer: the answer, the user, the channel and the card's consultant. */
class AnswerRequest(val content: AnswerBody, val uid: String?, val channel: String, val doctorId: String?)
