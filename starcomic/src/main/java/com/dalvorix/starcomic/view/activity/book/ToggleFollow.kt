/*
 * Toggles a book's follow state in default MMKV under keys built from bookId, keeping the icon,
 * toast and stored JSON in step with the stored flag.
 */
package com.dalvorix.starcomic.view.activity.book

import com.blankj.utilcode.util.GsonUtils
import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_component.extensions.load
import com.dalvorix.starcomic.R
import com.tencent.mmkv.MMKV

import es.dmoral.toasty.Toasty

// Flips the follow state in MMKV; a followed book also keeps its JSON snapshot there.
fun toggleFollow(activity: BookDetailActivity) {
    LoadingDialog.cancel()
    // decodeBool yields false for a missing key, so a book never followed takes the follow branch.
    if(MMKV.defaultMMKV().decodeBool("follow@${activity.bookId}")) {
        activity.binding.bookFollowIc.load(R.drawable.ic_follow_normal)
        Toasty.normal(activity, "已取消收藏").show()
        MMKV.defaultMMKV().encode("follow@${activity.bookId}", false)
        MMKV.defaultMMKV().remove("follow/json@${activity.bookId}")
    } else {
        activity.binding.bookFollowIc.load(R.drawable.ic_follow_selected)
        Toasty.success(activity, "收藏成功").show()
        MMKV.defaultMMKV().encode("follow@${activity.bookId}", true)
        // The snapshot is serialized from bookBean at follow time; later changes to bookBean are
        // not stored until the book is followed again.
        MMKV.defaultMMKV().encode("follow/json@${activity.bookId}", GsonUtils.toJson(activity.bookBean))
    }
}
