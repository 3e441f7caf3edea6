/*
 * Binds followed BookBean items to grid cells and makes each cell open BookDetailActivity for its
 * own book.
 */
package com.dalvorix.starcomic.view.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.bean.BookBean
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity

class FollowBookAdapter(
    layoutResId: Int
) : BaseQuickAdapter<BookBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: BookBean) {
        holder.getView<ImageView>(R.id.img).load(item.img)
        holder.setText(R.id.title, item.title)
        holder.setText(R.id.intro, item.intro.replace("\\\"","\""))
        // The listener is set again on each bind, so a recycled cell opens the book currently
        // bound to it.
        holder.itemView.setOnClickListener {
            AppUtil.startActivity(context, BookDetailActivity::class.java) {
                // The id is converted with toInt() and sent under the same "id" key that the
                // liked-books grid uses.
                putExtra("id", item.id.toInt())
            }
        }
    }
}
