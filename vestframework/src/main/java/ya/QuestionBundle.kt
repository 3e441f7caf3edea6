package ya

/** The backend's answer to a read mark. */
class QuestionBundle
