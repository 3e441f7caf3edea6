/*
 * A FrameLayout for the home category grid ("金刚区"). bindData hides it for a null or empty list.
 * Otherwise it copies the list into mDataList only when the size, or any item's icon, title or id,
 * differs, then attaches a CategoryAdapter over that list to homeModulePagerBannerFlRoot with a
 * 5-column vertical grid. The private helpers place icons and titles in up to two rows of five
 * using absolute margins, and rowIndex, set during icon placement, positions a divider and a
 * real-test view beneath them. refreshRealTestView stops that view's auto scroll once it exists.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.home.R
import com.welreno.home.adapter.CategoryAdapter
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean
import kotlinx.android.synthetic.main.home_pager_banner_category_view.*

/**
 * 金刚区的view item
 */

class HomePagerBannerCategoryItemView(mContext: Context, homeEvent: HomeEventListener) : FrameLayout(mContext) {

    // A cached copy compared against each incoming list. The adapter receives this same instance,
    // so the in-place clear and addAll change what the adapter reads.
    var mDataList: ArrayList<HomeHeaderBean.CategoryGoldListDataBean>? = null
    // Filled by initDimens. textViewWidth is a fifth of the screen width, and margin is (screen
    // width minus five icon widths) / 10; for a 1080px screen and 114px icons, margin = (1080 -
    // 570) / 10 = 51.
    var categoryWidth: Int = 0
    var textViewWidth: Int = 0
    var imageViewWidth: Int = 0
    var textViewHeight: Int = 0
    var margin: Int = 0
    var dp8: Int = 0
    var dp10: Int = 0
    // Guards setRealTextView so that the divider and real-test view are added only once.
    var hasRealTestView: Boolean = false
    private var realTestView: HomePagerBannerRealView? = null
    private var dividerView: View? = null
    // Set by createImageView to 1 or 2 for the row of the last icon placed, and read by addDivider
    // and initRealTestView to compute their top margin.
    private var rowIndex: Int = 0

    // Assigned in bindData only when homeEvent is non-null; reading it before any assignment
    // throws UninitializedPropertyAccessException.
    private lateinit var categoryAdapter: CategoryAdapter

    // 定义首页的事件监听接口
    private var homeEvent: HomeEventListener? = null


    /**
     * 初始化界面
     */
    init {
        //加载布局
        inflateLayout()
        //实例化监听
        this.homeEvent = homeEvent
    }


    /**
     * 加载图片
     */
    private fun loadIcon(view: ImageView, bean: HomeHeaderBean.CategoryGoldListDataBean) {
        ImageLoader2.with(this.context)
                .load(bean.icon)
                .centerCrop()
                .into(view)
    }

    /**
     * 创建对应的小图标
     */
    private fun createImageView(index: Int): ImageView {

        // 定义图标和边界的关系
        val layouts = FrameLayout.LayoutParams(imageViewWidth, imageViewWidth)

        // 定义图标视图
        val imageView = ImageView(this.context)

        // 定义显示模式
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // 设置边界
        if (index > 4) {
            // Indexes 5 and above form the second row. Each icon sits in a slot of width
            // imageViewWidth + 2 * margin: index 0 and index 5 both get leftMargin = margin, and
            // index 1 and index 6 both get 3 * margin + imageViewWidth.
            rowIndex = 2
            // The second row starts one icon height, 10dp and one title height below the top.
            layouts.topMargin = imageViewWidth + dp10 + textViewHeight
            layouts.leftMargin = margin * (index - 4) + (index - 5) * imageViewWidth + (index - 5) * margin
        } else {
            rowIndex = 1
            layouts.leftMargin = margin * (index + 1) + index * imageViewWidth + index * margin
        }

        // 设置参数
        imageView.layoutParams = layouts
        return imageView
    }


    /**
     * 定义小图标对应的文字
     */
    private fun createTitleView(index: Int): TextView {

        // 定义文字的框
        val layouts = FrameLayout.LayoutParams(textViewWidth, textViewHeight)

        // 定义文字组件
        val textView = TextView(this.context)

        // 设置文字颜色
        textView.setTextColor(Color.parseColor("#242424"))

        //设置文字大小 sp
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        // 设置对齐方式
        textView.gravity = Gravity.CENTER_HORIZONTAL

        // 设置边界
        if (index > 4) {
            // A second-row title sits at 2 * imageViewWidth + 16dp + textViewHeight, against
            // imageViewWidth + 8dp for the first row. Titles step by a fifth of the screen width,
            // so they line up with the icon slots.
            layouts.topMargin = imageViewWidth + dp8 + imageViewWidth + dp8 + textViewHeight
            layouts.leftMargin = (index - 5) * textViewWidth
        } else {
            layouts.topMargin = imageViewWidth + dp8
            layouts.leftMargin = index * textViewWidth
        }

        // 设置参数
        textView.layoutParams = layouts

        return textView

    }


    /**
     * 判断数据是否被改变
     */
    private fun isDataChanged(bean: List<HomeHeaderBean.CategoryGoldListDataBean>?, cacheBean: List<HomeHeaderBean.CategoryGoldListDataBean>?): Boolean {

        //判断大小是否相同
        if (bean?.size != cacheBean?.size) {
            // Differing sizes, including one list null while the other is not, count as a change.
            return true
        }


        // 判断子单位里头的内容是否相同
        // 分别比较icon titles id 是否相同
        for (i in 0 until bean!!.size) {
            // Icon and title are compared case-sensitively, then id; the first mismatch reports a
            // change. Both lists are non-null here, since bindData only passes a non-empty list.
            if (!bean[i].icon.equals(cacheBean!![i].icon, false)) {
                return true
            } else if (!bean[i].title.equals(cacheBean!![i].title, false)) {
                return true
            } else if (bean[i].id != cacheBean!![i].id) {
                return true
            }
        }

        // Equal sizes with every icon, title and id matching mean the data is unchanged.
        return false
    }


    /**
     * 初始化尺寸
     */
    private fun initDimens() {

        // 获取屏幕的宽度
        categoryWidth = ScreenUtils.screenWidth

        //计算文字的宽度
        textViewWidth = categoryWidth / 5

        //图标的宽度
        imageViewWidth = RxImageTool.dp2px(38f)

        // 获取对应的中间间隔
        margin = (categoryWidth - imageViewWidth * 5) / 10

        //获取图标的距离
        dp8 = RxImageTool.dp2px(8f)

        //获取视图距离
        dp10 = RxImageTool.dp2px(10f)

        //获取组件的高度
        textViewHeight = RxImageTool.dp2px(28f)
    }


    /**
     * 添加分割线
     */
    private fun addDivider(){

        // 获取分割线的参数
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,RxImageTool.dp2px(0.5f))

        // 获取分隔线的左右边距
        val dp15 = RxImageTool.dp2px(15f)

        // 设置分隔线的左右边距
        layoutParams.rightMargin = dp15
        // The divider's top margin is rowIndex full rows of icon, 8dp and title, plus 8dp; with
        // rowIndex 2, the divider sits two rows down.
        layoutParams.leftMargin = dp15

        // 设置分割线的上边距
        layoutParams.topMargin = rowIndex * (imageViewWidth + dp8 + textViewHeight) + dp8

        // A new divider is built on each call, but setRealTextView calls this only once, because
        // of hasRealTestView.
        dividerView = View(context)
        dividerView!!.setBackgroundColor(resources.getColor(R.color.platform_big_bg_color))
        dividerView!!.layoutParams = layoutParams
    }


    /**
     * 实例化实时背测组件
     */
    private fun initRealTestView(){

        // Created only once, with a top margin 10dp below the divider's offset.
        if (realTestView == null){

            // 获取实时背测组件参数
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)

            // 根据分割线设置其上边距
            layoutParams.topMargin = rowIndex * (imageViewWidth + dp8 + textViewHeight) + dp8 + RxImageTool.dp2px(10f)

            // 实例化实时背测组件
            realTestView = HomePagerBannerRealView(context,homeEvent!!)

            // 设置布局参数
            realTestView!!.layoutParams = layoutParams

        }

    }



    /**
     * 初始化加载视图
     */
    private fun inflateLayout() {

        // Inflates into this view, then sets full width and wrap-content height as the view's own
        // layout params.
        View.inflate(this.context, R.layout.home_pager_banner_category_view, this)


        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        this.layoutParams = layoutParams
    }


    /**
     * 渲染图标
     */
    private fun renderItems() {

        // 移除全部视图
        homeModulePagerBannerFlRoot.removeAllViews()

        // The root is cleared first, then an icon and its title are added for each item, with both
        // views sending the same bean to onCategoryClick.
        for ((index, bean) in mDataList!!.withIndex()) {

            // 定义图片视图
            val imageView = createImageView(index)


            // 定义文字视图
            val titleView = createTitleView(index)

            // 添加视图到到组件上
            homeModulePagerBannerFlRoot.addView(imageView)
            homeModulePagerBannerFlRoot.addView(titleView)

            //备置监听时间
            imageView.setOnClickListener { createImageViewEvent(bean, it) }

            titleView.setOnClickListener { createTitleEvent(bean, it) }

            //加载icon
            loadIcon(imageView, bean)

            // 渲染标题
            bindTitle(titleView, bean)
        }
    }

    /**
     * 给模块背测设置数据
     */
    private fun setRealTextView(list: List<HomeHeaderBean.HomeSaleItem>){

        // The first call adds the divider and the real-test view; later calls only pass the new
        // tips.
        if (!hasRealTestView){

            // 添加分割线
            addDivider()
            homeModulePagerBannerFlRoot.addView(dividerView)

            initRealTestView()
            homeModulePagerBannerFlRoot.addView(realTestView)
            hasRealTestView = true
        }

        // 设置数据
        realTestView!!.setTips(list)

    }

    /**
     * 模块对外暴露的方法
     */
    fun bindData(list: List<HomeHeaderBean.CategoryGoldListDataBean>?, flag: Boolean) {

        //判断数据是否有内容
        if (list != null && !list.isEmpty()) {
            //设置组件可以显示的获取
            this.visibility = View.VISIBLE
        } else {
            // An empty or null list hides the view and leaves the cached data and the adapter
            // untouched.
            this.visibility = View.GONE
            return
        }

        //判断 mDataList 是否已经被实例化
        if (mDataList == null) {
            // Lazily created so that isDataChanged always has a list to compare against.
            mDataList = ArrayList()
        }

        // 判断数据是否发生改变
        if (isDataChanged(list, mDataList)) {
            // Replaced in place, so the list the adapter holds keeps its identity.
            mDataList!!.clear()
            mDataList!!.addAll(list)
        }

        // 确认事件监听是否存在
        if (homeEvent != null){

            // 实例化金刚区的适配器
            categoryAdapter = CategoryAdapter(this.context, mDataList!!, homeEvent!!, flag)

        }

        // 关联recycler View
        homeModulePagerBannerFlRoot.adapter = categoryAdapter
        // A new 5-column vertical GridLayoutManager is installed on every bindData call.
        homeModulePagerBannerFlRoot.layoutManager = GridLayoutManager(context,5,RecyclerView.VERTICAL,false)

    }


    /**
     * 刷新实时背测组件
     */
    fun refreshRealTestView(){

        // Does nothing until setRealTextView has created the real-test view.
        if (realTestView == null){
            return
        }

        // 停止自动滚动
        realTestView!!.stopAutoScroll()

    }


    /**
     * 绑定文字显示
     */
    private fun bindTitle(view: TextView, bean: HomeHeaderBean.CategoryGoldListDataBean) {
        view.text = bean.title
    }


    /**
     * 事件响应
     */
    private fun createImageViewEvent(view: HomeHeaderBean.CategoryGoldListDataBean, v: View) {
        // Icon clicks and title clicks both forward the bean to onCategoryClick; the clicked view
        // is not used.
        homeEvent!!.onCategoryClick(view)
    }


    private fun createTitleEvent(view: HomeHeaderBean.CategoryGoldListDataBean, v: View) {
        homeEvent!!.onCategoryClick(view)
    }
}
