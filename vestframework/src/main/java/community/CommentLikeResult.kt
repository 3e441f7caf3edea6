package community

import androidx.recyclerview.widget.RecyclerView

/** What a like of a comment did: the comment, liked or not now, and the row (adapter, position) that shows it. */
class CommentLikeResult(
    val isFirstLevel: Boolean,
    val comment: Comment,
    val liked: Boolean,
    val adapter: RecyclerView.Adapter<*>,
    val position: Int
)
