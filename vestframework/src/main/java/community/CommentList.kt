package community

/** A page of comments and how many there are in all. */
class CommentList(val list: MutableList<Comment>? = null, val total: Int? = null)
