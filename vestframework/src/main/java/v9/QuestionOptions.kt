package v9

/** Where a knowledge (wiki) search comes from. */
class QuestionOptions(val source: String)
