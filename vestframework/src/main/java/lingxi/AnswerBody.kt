package lingxi

/** The answer to a question card: the paper, the user, the question and the options chosen. */
class AnswerBody(
    val examId: String?,
    val questionPaperId: String?,
    val uid: String?,
    val questionId: String?,
    val answers: List<AnswerItem>?
)
