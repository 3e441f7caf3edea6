package community

/** A page of a question's answers and how many there are in all. */
class AnswerList(val list: MutableList<QaAnswer>? = null, val total: Int? = null)
