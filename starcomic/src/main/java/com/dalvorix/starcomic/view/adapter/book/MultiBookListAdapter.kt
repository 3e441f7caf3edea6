/*
 * Renders a list of book sections, each row showing a title, a "more" link and a nested list of
 * books. A section's itemCategory becomes the row's view type. That view type picks the nested
 * layout manager in onCreateViewHolder and the book item layout in onBindViewHolder. Horizontal
 * sections stop the optional ViewPager2 from paging while they are being touched. Tapping "more"
 * opens BookListMoreActivity with the section's title and type, and tapping a book opens
 * BookDetailActivity with that book's id.
 */
package com.dalvorix.starcomic.view.adapter.book

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvorix.module_component.extensions.load
import com.dalvorix.module_utils.AppUtil
import com.dalvorix.starcomic.R
import com.dalvorix.starcomic.constant.book.BookListCategory
import com.dalvorix.starcomic.databinding.ItemBookListBinding
import com.dalvorix.starcomic.model.net.vo.BookListVO
import com.dalvorix.starcomic.model.net.vo.BookVO
import com.dalvorix.starcomic.view.activity.book.BookDetailActivity
import com.dalvorix.starcomic.view.activity.book.BookListMoreActivity

class MultiBookListAdapter(
    private val multiBookList: List<BookListVO>,
    private val viewPager2: ViewPager2? = null
) : RecyclerView.Adapter<MultiBookListAdapter.BookListViewHolder>() {

    companion object {
        /**
         * Number of columns for GRID sections.
         */
        private const val DEFAULT_GRID_SPAN_COUNT = 2
    }

    /**
     * Holds the section row's binding, which gives access to its title, its more link and its
     * nested listView.
     */
    data class BookListViewHolder(val binding: ItemBookListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookListViewHolder {
        val context = parent.context
        val binding = DataBindingUtil.inflate<ItemBookListBinding>(
            LayoutInflater.from(context),
            R.layout.item_book_list,
            parent,
            false
        )
        // view type 1: horizontal list, 2: grid, otherwise vertical list
        binding.listView.layoutManager = when(viewType){
            BookListCategory.HORIZONTAL ->
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            BookListCategory.GRID ->
                GridLayoutManager(context, DEFAULT_GRID_SPAN_COUNT)
            else ->
                LinearLayoutManager(context)
        }
        /**
         * The layout manager is set only once, here. RecyclerView reuses a holder only for the
         * same view type, so the manager keeps matching the rows bound to it later.
         */
        return BookListViewHolder(binding)
    }

    override fun onBindViewHolder(parentHolder: BookListViewHolder, position: Int) {
        // The extras title and data_type are read from the section at the position captured at
        // bind time.
        parentHolder.binding.more.setOnClickListener {
            AppUtil.startActivity(it.context, BookListMoreActivity::class.java) {
                putExtra("title", multiBookList[position].title)
                putExtra("data_type", multiBookList[position].type)
            }
        }

        parentHolder.binding.title.text = multiBookList[position].title
        if(parentHolder.itemViewType == BookListCategory.HORIZONTAL){
            // keep the ViewPager2 from swiping while the horizontal list is being touched
            parentHolder.binding.listView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Paging is enabled again on ACTION_UP and also on ACTION_CANCEL, so an
                    // interrupted gesture does not leave the pager locked.
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> viewPager2?.isUserInputEnabled = false
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL-> viewPager2?.isUserInputEnabled =true
                    }
                    // Returning false only watches the gesture and leaves the nested list to
                    // scroll itself.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }

        // A fresh nested adapter is built on every bind, and its item layout follows the same view
        // type that chose the layout manager.
        val adapter = object : BaseQuickAdapter<BookVO, BaseViewHolder>(
            when(parentHolder.itemViewType){
                BookListCategory.HORIZONTAL -> R.layout.item_book_horizontal
                BookListCategory.GRID -> R.layout.item_book_grid
                else -> R.layout.item_book_vertical
            }
        ) {
            override fun convert(baseViewHolder: BaseViewHolder, bookVO: BookVO) {
                val imgView = baseViewHolder.getView<ImageView>(R.id.img)
                // The cover is used only when crosswiseImg is empty.
                imgView.load(bookVO.crosswiseImg.takeIf { it.isNotEmpty() } ?: bookVO.cover)

                baseViewHolder.setText(R.id.title, bookVO.title)
                // Any exception in this block, for example from converting star, skips the
                // remaining star updates and is ignored.
                try{
                    when {
                        // Only stars 4 and 5 are switched here. A star value of 3 leaves both
                        // normal, 4 lights star_4 only, and 5 or more lights both.
                        bookVO.star.toInt() < 4 ->
                            baseViewHolder.getView<ImageView>(R.id.star_4).load(R.drawable.ic_star_normal)
                        else ->
                            baseViewHolder.getView<ImageView>(R.id.star_4).load(R.drawable.ic_star_light)
                    }
                    when {
                        bookVO.star.toInt() < 5 ->
                            baseViewHolder.getView<ImageView>(R.id.star_5).load(R.drawable.ic_star_normal)
                        else ->
                            baseViewHolder.getView<ImageView>(R.id.star_5).load(R.drawable.ic_star_light)
                    }
                }catch (_: Exception){}
                if(parentHolder.itemViewType == BookListCategory.VERTICAL){
                    // The rank is one-based, so the first book shows TOP1.
                    baseViewHolder.setText(R.id.order, "TOP${baseViewHolder.absoluteAdapterPosition + 1}")
                }
                baseViewHolder.setText(R.id.intro, bookVO.intro)
            }
        }
        // The index i points into the same section list that is handed to setList below.
        adapter.setOnItemClickListener { _, _, i ->
            AppUtil.startActivity(adapter.context, BookDetailActivity::class.java){
                putExtra("id", multiBookList[position].list[i].id)
            }
        }
        adapter.setList(multiBookList[position].list)
        parentHolder.binding.listView.adapter = adapter
    }

    override fun getItemViewType(position: Int): Int {
        // itemCategory must convert to one of the BookListCategory values. Any other value gets
        // the vertical manager and layout, but not the TOP rank label.
        return multiBookList[position].itemCategory.toInt()
    }
    override fun getItemCount(): Int {
        return multiBookList.size
    }
}
