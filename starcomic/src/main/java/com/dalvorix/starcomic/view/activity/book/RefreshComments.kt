/*
 * Zero-argument callback that reloads the activity's comment adapter from commentList (skipped
 * while the adapter is null) and shows a success toast 500 ms later; LoadingDialog is left alone.
 */
package com.dalvorix.starcomic.view.activity.book

import androidx.lifecycle.lifecycleScope

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RefreshComments(
    private val activity: BookDetailActivity
): () -> Unit {
    override fun invoke() {
        activity.commentAdapter?.setList(activity.commentList)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(500)
            activity.lifecycleScope.launch(Dispatchers.Main) {
                Toasty.success(activity, "已加载更多评论").show()
            }
        }
    }
}
