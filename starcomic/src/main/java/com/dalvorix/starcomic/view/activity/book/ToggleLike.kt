/*
 * Dismisses LoadingDialog, then toggles a per-book like flag in default MMKV keyed "like@" plus
 * bookId; unlike follow, no book data is stored alongside it.
 */
package com.dalvorix.starcomic.view.activity.book

import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_component.extensions.load
import com.dalvorix.starcomic.R
import com.tencent.mmkv.MMKV

import es.dmoral.toasty.Toasty

// Flips the like state persisted in MMKV and updates the icon to match.
fun toggleLike(activity: BookDetailActivity) {
    LoadingDialog.cancel()
    // A missing key decodes as false, so the first call marks the book liked.
    if(MMKV.defaultMMKV().decodeBool("like@${activity.bookId}")) {
        activity.binding.bookLikeIc.load(R.drawable.ic_book_like_normal)
        Toasty.normal(activity, "已取消点赞").show()
        MMKV.defaultMMKV().encode("like@${activity.bookId}", false)
    } else {
        activity.binding.bookLikeIc.load(R.drawable.ic_book_like_selected)
        Toasty.success(activity, "点赞成功").show()
        MMKV.defaultMMKV().encode("like@${activity.bookId}", true)
    }
}
