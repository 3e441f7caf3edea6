/*
 * Supplies ViewPager pages, each a HomePagerBannerCategoryItemView bound to one list of category
 * entries plus the hasBanner flag. updateData replaces the stored pages and calls
 * notifyDataSetChanged. Because getItemPosition always returns POSITION_NONE, the pager then
 * destroys and rebuilds every page instead of keeping stale views.
 */
package com.welreno.home.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean
import com.welreno.home.ui.view.HomePagerBannerCategoryItemView

class HomeCategoryAdapter(private val context: Context, private val homeEvent: HomeEventListener) : PagerAdapter() {

    private var pages = mutableListOf<List<HomeHeaderBean.CategoryGoldListDataBean>>()
    private var hasBanner = true

    // Splits source into consecutive lists of at most itemCount elements
    fun <T> chunk(source: List<T>, itemCount: Int): List<List<T>> {
        // Example with itemCount 3 and seven items: indices 0, 3 and 6 open a new chunk, and
        // indices 2 and 5 and the last index close one, giving sizes 3, 3 and 1. An itemCount of
        // zero throws ArithmeticException from the modulo.
        if (source.isEmpty()) return emptyList()
        val chunkedList = mutableListOf<List<T>>()
        var chunk = mutableListOf<T>()
        for (i in source.indices) {
            val item = source[i]
            if ((i + 1) % itemCount == 1) {
                chunk = mutableListOf<T>()
            }
            chunk.add(item)
            if (i == source.size - 1 || (i + 1) % itemCount == 0) {
                chunkedList.add(chunk)
            }
        }
        return chunkedList
    }

    fun updateData(list: List<HomeHeaderBean.CategoryGoldListDataBean>?, hasBanner: Boolean) {
        // Null or empty input returns early and leaves both the previous pages and hasBanner
        // untouched.
        if (list.isNullOrEmpty()) {
            return
        }
        this.hasBanner = hasBanner
        Log.e("http", "--------------data.size=" + list.size)

        pages.clear()
        // The whole list is stored as one page, so getCount is 1 after any update that gets past
        // the early return.
        pages.add(list)
        Log.e("http", "--------------list.size=" + pages.size)

        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = HomePagerBannerCategoryItemView(context, homeEvent)
        item.bindData(pages[position], hasBanner)
        // The view itself is returned as the page key, which lets isViewFromObject compare by
        // identity and lets destroyItem cast the key back to View.
        container.addView(item)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
