/*
 * Finishes a pull-to-refresh after a one-second pause by updating the book and like view models on
 * the main thread, toasting success and closing the indicator.
 */
package com.dalvorix.starcomic.view.activity.book

import androidx.lifecycle.lifecycleScope
import com.dalvorix.starcomic.viewmodel.common.BookDetailViewModel
import com.dalvorix.starcomic.viewmodel.common.CartoonLikeViewModel
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun BookDetailActivity.refreshBook(layout: QMUIPullRefreshLayout) {
    /** 延迟1000毫秒 */
    delay(1000)
    lifecycleScope.launch(Dispatchers.Main) {
        /** 获取最新的[BookDetailViewModel] */
        val vm = viewModelStore[BookDetailViewModel::class.java.name] as BookDetailViewModel
        // The book id comes from the launching intent; when the "id" extra is absent, 122 is used.
        vm.update(intent.getIntExtra("id", 122))
        /** [CartoonLikeViewModel]也要更新 */
        (viewModelStore[CartoonLikeViewModel::class.java.name] as CartoonLikeViewModel).update()
        Toasty.success(layout.context, "刷新成功").show()
        // Runs last, so the indicator stays visible until both update calls have returned.
        layout.finishRefresh()
    }
}
