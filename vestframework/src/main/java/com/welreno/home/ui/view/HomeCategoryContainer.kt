/*
 * Shows the home category grid as a paged ViewPager inside a RelativeLayout. Construction inflates
 * the layout and attaches one HomeCategoryAdapter. bindHeader then pushes a header bean's category
 * list into that adapter, sizes the pager to the page count and hides the indicator row. Page
 * changes from the pager swap the selected and unselected indicator images, tracked through
 * currentPosition.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.tamsiree.rxkit.RxImageTool
import com.welreno.home.R
import com.welreno.home.adapter.HomeCategoryAdapter
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean
import kotlinx.android.synthetic.main.home_category_container.*

class HomeCategoryContainer(private val mContext: Context, private var homeEvent: HomeEventListener) : RelativeLayout(mContext), ViewPager.OnPageChangeListener {

    // Registers this container for page changes and builds one indicator ImageView per page. The
    // first starts selected to match page 0, and each is kept in indicatorViews so onPageSelected
    // can restyle it by index.
    private fun init_indicatorViews()
    {
        vp_category.addOnPageChangeListener(this)
        indicatorViews?.clear()
        ll_Indicator.visibility = visibility
        ll_Indicator.removeAllViews()
        for (pos in 0 until pageCount)
        {
            val imageView = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(indicatorWidth, indicatorHeight)
            layoutParams.rightMargin = indicatorMargin
            if (pos==0)
                imageView.setImageResource(selectedTipRes)
            else
                imageView.setImageResource(unselectedTipRes)
            indicatorViews?.add(imageView)
            ll_Indicator.addView(imageView, layoutParams)
        }
    }

    private fun initView() {
        View.inflate(mContext, R.layout.home_category_container, this)
        init_adapter()
    }

    // Created at most once in init_adapter, so bindHeader always updates the same adapter.
    private var viewCache: HomeCategoryAdapter? = null

    private fun init_adapter()
    {
        if(viewCache == null)
        {
            viewCache = HomeCategoryAdapter(context, homeEvent)
            vp_category.adapter = viewCache
        }
    }

    private var indicatorViews: MutableList<ImageView>? = mutableListOf()
    private var currentPosition = 0
    private var pageCount = 0

    private val selectedTipRes = R.drawable.home_category_tip_select
    private val unselectedTipRes = R.drawable.home_category_tip_unselect

    private val indicatorWidth = RxImageTool.dp2px(15f)
    private val indicatorHeight = RxImageTool.dp2px(5f)
    private var indicatorMargin = 0


    fun bindHeader(bean: HomeHeaderBean?) {
        bean ?: return
        val categories = bean.goldList
        categories ?: return
        viewCache?.updateData(categories, bean.hasBanner)

        // Each page holds five categories, rounded up: 7 categories give ceil(1.4) = 2 pages, and
        // an empty list gives 0.
        pageCount = Math.ceil(categories.size.toDouble() / 5).toInt()

        // Pager height grows by 65 units per page, so 2 pages ask RxImageTool.dp2px(130f) for the pager
        // height.
        val categoryLp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dp2px(pageCount * 65f))
        vp_category.layoutParams = categoryLp
        ll_Indicator.visibility = View.GONE//隐藏导航结构
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Resets the previously selected dot before highlighting the new one, then records position so
    // the next change knows which dot to reset.
    override fun onPageSelected(position: Int) {
        indicatorViews?.get(currentPosition)?.setImageResource(unselectedTipRes)
        indicatorViews?.get(position)?.setImageResource(selectedTipRes)
        currentPosition = position
    }

    init {
        initView()
        // Runs after initView, so the margin is only ready for indicator views built later.
        indicatorMargin = RxImageTool.dp2px(2f)
    }
}
