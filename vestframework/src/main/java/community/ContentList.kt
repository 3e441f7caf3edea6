package community

/** A page of posts (voices and questions), how many there are in all, and which page it is. */
data class ContentList(val list: ArrayList<QuestionItem>? = null, val total: Int? = null, val page: Int = 0)
