/*
 * Callbacks from a comment list to the page that holds it. Every method has a default, so
 * implementers override only what they need. onReplyAdded forwards to scrollToItem, so a page that
 * overrides only scrollToItem still hears of added replies.
 */
package com.welreno.dynamic.fragment

/**
 * Told by a page's comment list when a reply was added under a comment, or comments were deleted. The comment page
 * names the first [scrollToItem] and hears of the row in view through [onIndexChanged].
 */
interface CommentActionListener {
    /** A reply went under the comment at [comment] (its position); its reply list was [realTimeViewHeight] high before. */
    fun onReplyAdded(comment: Int, realTimeViewHeight: Int) = scrollToItem(comment, realTimeViewHeight)

    /** [comment] comments (a comment and its replies) were deleted. */
    fun onCommentsDeleted(comment: Int) {}

    /** The comment page's name for [onReplyAdded]: scroll past what the reply list at [position] grew by. */
    fun scrollToItem(position: Int, offset: Int) {}

    /**
     * Does nothing by default, so a page that does not track the row in view may leave it out.
     */
    fun onIndexChanged(index: Int) {}
}
