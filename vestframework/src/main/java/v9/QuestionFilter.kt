package v9

/** The word a knowledge (wiki) search looks for. */
class QuestionFilter(val keywords: String)
