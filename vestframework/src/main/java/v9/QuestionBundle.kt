package v9

/** Which fields of a knowledge (wiki) entry a search asks for. */
class QuestionBundle(val id: Boolean, val cate_id: Boolean, val title: Boolean, val intro: Boolean, val content: Boolean)
