/*
 * Ignores its (code, message) arguments: dismisses LoadingDialog, refreshes the comment adapter
 * from the activity's commentList, then shows a success toast after 500 ms.
 */
package com.dalvorix.starcomic.view.activity.book

import androidx.lifecycle.lifecycleScope

import com.dalvorix.module_component.dialog.LoadingDialog

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommentsLoaded(
    private val activity: BookDetailActivity
): (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        LoadingDialog.cancel()
        activity.commentAdapter?.setList(activity.commentList)
        // Waits on IO, then relaunches on Main for the toast; both stop if the activity's
        // lifecycle is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(500)
            activity.lifecycleScope.launch(Dispatchers.Main) {
                Toasty.success(activity, "已加载更多评论").show()
            }
        }
    }
}
