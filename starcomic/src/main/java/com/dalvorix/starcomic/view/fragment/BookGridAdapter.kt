/*
 * Binds BookVO items to grid cells showing an image, a title and an intro.
 */
package com.dalvorix.starcomic.view.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.extensions.load
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.model.net.vo.BookVO

class BookGridAdapter(
    layoutResId: Int
) : BaseQuickAdapter<BookVO, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: BookVO) {
        val image = holder.getView<ImageView>(R.id.img)
        var imgUrl = item.crosswiseImg
        // An empty crosswiseImg falls back to cover, so "" with a cover of "c.jpg" loads "c.jpg".
        if (imgUrl.isEmpty()) {
            imgUrl = item.cover
        }
        image.load(imgUrl)
        holder.setText(R.id.title, item.title)
        // Turns each backslash-quote pair into a bare quote, so a\"b shows as a"b.
        holder.setText(R.id.intro, item.intro.replace("\\\"","\""))
    }
}
