/*
 * Opens the comment-publishing dialog only after a login check, then routes each published
 * comment. A first-level comment is inserted into the list's CommentAdapter, and the caller's
 * callback then runs for every comment, first-level or reply.
 */
package com.welreno.dynamic.fragment

import androidx.fragment.app.FragmentActivity
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.adapter.CommentAdapter
import com.welreno.dynamic.dialog.PublishCommentDialog
import com.welreno.user.api.service.IUserService
import community.Comment
import service.ServiceLocator

/** Opens the comment box of a voice or an answer (type 1, 2), or of a reply to a comment ([parentId]). */
object CommentDialogs {
    /**
     * Signed-in users only. A published first-level comment goes to the top of [wrapper]'s list; then [callback]
     * gets it.
     */
    fun showCommentDialog(
        activity: FragmentActivity,
        position: String,
        element: String,
        type: Int,
        entityId: Int,
        parentId: Int = -1,
        hint: String = "",
        wrapper: LoadMoreWrapper? = null,
        callback: ((Comment) -> Unit)? = null
    ) {
        // A false result from the login check ends the call before any dialog is created.
        if (!ServiceLocator.get(IUserService::class.java).checkLogin(activity, true)) return
        val dialog = PublishCommentDialog.newInstance(type, parentId, entityId, hint, position, element)
        // Only a parentId of -1, the default, marks a first-level comment. With no wrapper, or an
        // inner adapter that is not a CommentAdapter, the insert is skipped without error and only
        // the callback runs.
        dialog.setPublishCallback { comment ->
            if (parentId == -1) (wrapper?.innerAdapter as? CommentAdapter)?.addComment(comment)
            callback?.invoke(comment)
        }
        dialog.show(activity.supportFragmentManager, "publish_comment")
    }
}
