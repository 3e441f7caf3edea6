/*
 * Reply body holding the total and one page of comments.
 */
package community

/** A page of comments and how many there are in all. */
class CommentList {
    var total: Int? = null
    var list: MutableList<Comment>? = null
}
