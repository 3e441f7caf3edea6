package com.welreno.dynamic.fragment

/** Told by a page's comment list when a reply was added under a comment, or comments were deleted. */
interface CommentActionListener {
    /** A reply went under the comment at [comment] (its position); its reply list was [realTimeViewHeight] high before. */
    fun onReplyAdded(comment: Int, realTimeViewHeight: Int)

    /** [comment] comments (a comment and its replies) were deleted. */
    fun onCommentsDeleted(comment: Int)
}
