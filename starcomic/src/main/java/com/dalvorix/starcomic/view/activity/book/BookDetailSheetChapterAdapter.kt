/*
 * Lists chapters inside a bottom sheet and also shows each chapter's add time. Tapping a row first
 * cancels the sheet through the shared Ref, then opens the reader. Rows at position 2 and later go
 * through a loading dialog and a KsAdHelper reward ad before ComicReadActivity starts.
 */
package com.dalvorix.starcomic.view.activity.book

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.sdk.helper.KsAdHelper
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.net.vo.ChapterVO
import com.dalvorix.starcomic.view.activity.read.ComicReadActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * The Ref lets the adapter see the sheet assigned to it later. Its element may still be null,
 * which the safe call on cancel allows for.
 */
class BookDetailSheetChapterAdapter(
    val dialog: Ref.ObjectRef<BottomSheetDialog?>,
    val activity: BookDetailActivity,
    layoutId: Int
) : BaseQuickAdapter<ChapterVO, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: ChapterVO) {

        // Binding errors are swallowed so that one bad chapter does not stop the sheet from
        // rendering.
        try {
            helper.setVisible(R.id.vip, helper.absoluteAdapterPosition >= 2)
            helper.setText(R.id.title, item.chapterName)
            helper.setText(R.id.time, item.addTime)
            helper.getView<ImageView>(R.id.img).load(item.chapterCover)
        } catch (e: Exception) {

        }

        helper.itemView.setOnClickListener(View.OnClickListener {
            // The sheet is closed before both the ad path and the free path, so it is already gone
            // even if the ad then fails.
            dialog.element?.cancel()

            // Chapters from the third one on are unlocked by watching a reward ad
            if (helper.absoluteAdapterPosition >= 2) {
                LoadingDialog.show(context, "广告请求中...")
                // Unlike the chapter list on the detail page, the first callback here only closes
                // the loading dialog and shows no error toast.
                KsAdHelper.showRewardAd(
                    activity,
                    { _, _ ->
                        LoadingDialog.cancel()
                    },
                    {
                        LoadingDialog.cancel()
                    },
                    {
                        // These extras must match the free branch below: title, order, book_id and
                        // chapter_id.
                        AppUtil.startActivity(context, ComicReadActivity::class.java) {
                            putExtra("title", item.chapterName)
                            putExtra("order", item.chapterOrder)
                            putExtra("book_id", item.bookId)
                            putExtra("chapter_id", item.id)
                        }
                    })
            } else
                AppUtil.startActivity(context, ComicReadActivity::class.java) {
                    putExtra("title", item.chapterName)
                    putExtra("order", item.chapterOrder)
                    putExtra("book_id", item.bookId)
                    putExtra("chapter_id", item.id)
                }
        })

    }
}
