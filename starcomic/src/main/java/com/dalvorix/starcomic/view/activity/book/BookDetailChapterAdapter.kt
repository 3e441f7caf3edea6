/*
 * Shows a book's chapters as list rows and opens the reader when a row is tapped. Rows at adapter
 * position 2 and later are marked VIP. Opening one of those first shows a loading dialog, then a
 * reward ad through KsAdHelper, and only the ad's third callback starts ComicReadActivity. The
 * hosting BookDetailActivity is held so the ad can be shown from it.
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
import es.dmoral.toasty.Toasty

class BookDetailChapterAdapter(
    val activity: BookDetailActivity,
    layout: Int
) : BaseQuickAdapter<ChapterVO, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: ChapterVO) {

        // Any exception while binding is swallowed, so a failing field leaves the row partly
        // filled instead of crashing the list.
        try {
            // For example, positions 0 and 1 hide the VIP badge and position 2 shows it. The click
            // handler below uses the same threshold, so the two must change together.
            helper.setVisible(R.id.vip, helper.absoluteAdapterPosition >= 2)
            helper.setText(R.id.title, item.chapterName)
            helper.getView<ImageView>(R.id.img).load(item.chapterCover)
        } catch (e: Exception) {

        }

        // A new listener is set on every bind. It reads absoluteAdapterPosition when the tap
        // happens, not when the row was bound, so the position reflects the list at click time.
        helper.itemView.setOnClickListener(View.OnClickListener {

            // Chapters from the third one on are unlocked by watching a reward ad
            if (helper.absoluteAdapterPosition >= 2) {
                LoadingDialog.show(context, "广告请求中...")

                // The first callback takes two ignored arguments, closes the loading dialog and
                // shows an error toast. The second only closes the dialog. The third opens the
                // reader.
                KsAdHelper.showRewardAd(
                    activity,
                    { _, _ ->
                        LoadingDialog.cancel()
                        Toasty.error(context, "数据请求异常").show()
                    },
                    {
                        LoadingDialog.cancel()
                    },
                    {
                        // These four extras repeat the ones in the free branch below. Keep both
                        // sets identical.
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
