/*
 * Binds each BookVO into a row that shows an image, title and cleaned intro, fills a nested
 * four-column grid of its categories through CategoryAdapter, and opens BookDetailActivity with
 * the book's id when the row is tapped.
 */
package com.dalvorix.starcomic.view.activity.book

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.databinding.ItemBookMoreBinding
import com.dalvorix.starcomic.model.net.vo.BookVO
import com.dalvorix.starcomic.view.adapter.base.RecyclerAdapter
import com.dalvorix.starcomic.view.adapter.base.RecyclerViewHolder

class BookListAdapter(private val bookList: RecyclerView, @LayoutRes layoutId: Int) :
    RecyclerAdapter<BookVO, ItemBookMoreBinding>(layoutId) {
    override fun onRecycle(holder: RecyclerViewHolder<ItemBookMoreBinding>, item: BookVO) {
        holder.binding.apply {
            // An empty crosswiseImg falls back to cover.
            img.load(item.crosswiseImg.ifEmpty { item.cover })
            title.text = item.title
            // These patterns are literal two-character escapes (backslash plus quote, r or n), not
            // real control characters, so a raw text such as a\"b\n becomes a"b.
            intro.text = item.intro.replace("\\\"", "\"").replace("\\r", "").replace("\\n", "")
            // Holders are reused, so every bind sets a fresh layout manager and adapter, and no
            // categories are left over from a previous item.
            bookCategory.layoutManager = GridLayoutManager(bookCategory.context, 4)
            bookCategory.adapter = CategoryAdapter(R.layout.item_book_category).apply {
                setList(item.category)
            }
            holder.itemView.setOnClickListener {
                // Uses the context of the RecyclerView passed to the constructor.
                AppUtil.startActivity(bookList.context, BookDetailActivity::class.java) {
                    putExtra("id", item.id)
                }
            }
        }
    }
}
