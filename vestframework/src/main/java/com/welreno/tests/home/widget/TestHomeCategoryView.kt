/*
 * Builds a two-row grid of up to eight category icons with names, placed by absolute margins
 * inside the fl_root frame, followed by a divider and a TestHomeRealTestView. bindData copies the
 * categories into mDataList, then fillCategoryViews reuses or creates icon and text pairs.
 * setRealTextView then adds the divider and real-test view once, below the rows counted by
 * rowCount. Sizes computed in initDimensions at construction feed every margin, and click events
 * go to the TestHomeEvent passed in.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.common.tools.DensityUtil
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.bean.TestHomeCategoryBean
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.event.TestHomeEvent

//分类View
class TestHomeCategoryView(mContext: Context, testHomeEvent: TestHomeEvent) : LinearLayout(mContext) {

    private var testHomeEvent: TestHomeEvent? = null

    var mDataList: List<TestHomeCategoryBean>? = null

    //分类总宽度
    var categoryWidth = 0

    //分类直径
    var imageViewWidth = 0

    //分类字段宽度
    var textViewWidth = 0

    //分类字段高度
    var textViewHeight = 0

    //间距
    var margin = 0

    var dp8 = 0

    //连续真题布局
    private var realTestView: TestHomeRealTestView? = null

    //分割线
    private var lineView: View? = null

    private var imageViews: MutableList<ImageView>? = null

    private var textViews: MutableList<TextView>? = null

    /**
     * Each createImageView call writes this: 1 for positions 0-3 and 2 for positions 4 and up. The
     * divider and real-test view read it to sit below the last row, so they must be created after
     * the icons.
     */
    private var rowCount: Int = 0

    /**
     * Once true, setRealTextView only updates the tips and never adds the divider or real-test
     * view again.
     */
    var hasRealTestView = false

    init {
        initView()
        this.testHomeEvent = testHomeEvent
    }

    private fun initView() {
        orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.tests_testhome_category_view, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        initDimensions()
    }


    //计算分类各尺寸
    private fun initDimensions() {
        categoryWidth = ScreenUtils.screenWidth - DensityUtil.dp2px(30f)
        textViewWidth = categoryWidth / 4
        imageViewWidth = DensityUtil.dp2px(38f)
        // Worked example: with categoryWidth 990 px and icons 114 px, each text column is 247 px
        // and margin is (990 - 456) / 8 = 66 px, using integer division.
        margin = (categoryWidth - imageViewWidth * 4) / 8
        dp8 = DensityUtil.dp2px(8f)
        textViewHeight = DensityUtil.dp2px(28f)
    }

    //绑定数据
    fun bindData(bean: TestHomeBean) {
        if (bean.body == null && bean.category == null || bean.body!!.isEmpty() && bean.category!!.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        if (mDataList == null) {
            mDataList = ArrayList()
        } else {
            (mDataList as ArrayList<TestHomeCategoryBean>).clear()
        }
        (mDataList as ArrayList<TestHomeCategoryBean>).addAll(bean.category!!)

        fillCategoryViews()
        setRealTextView(bean.body)
    }

    //填充分类View
    private fun fillCategoryViews() {
        if (imageViews == null) {
            imageViews = ArrayList()
        }
        if (textViews == null) {
            textViews = ArrayList()
        }

        // Number of icon and text pairs already in the frame. Only indexes at or past it get new
        // views; earlier ones are reused and just rebound.
        val size = imageViews!!.size

        for ((index, bean) in mDataList!!.withIndex()) {
            // Indexes 0-7 are shown, four per row, and any further categories are ignored.
            if (index > 7) {
                break
            }
            //缓存的子view不够用时，新创建一个
            if (index >= size) {
                // Listeners are attached only when a view is created, so they keep the bean and
                // index captured in that pass. Later binds that reuse this view change only its
                // image and text.
                val imageView = createImageView(index)
                val textView = createTextView(index)
                imageViews!!.add(imageView)
                textViews!!.add(textView)

                findViewById<FrameLayout>(R.id.fl_root).addView(imageView)
                findViewById<FrameLayout>(R.id.fl_root).addView(textView)

                //设置点击事件
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        BuryPointTracker.onClick(v)
                        testHomeEvent!!.onCategoryClick(bean.categoryTab, index, bean.categoryName, bean.categoryId)
                    }
                })
                textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        BuryPointTracker.onClick(v)
                        testHomeEvent!!.onCategoryClick(bean.categoryTab, index, bean.categoryName, bean.categoryId)
                    }
                })

            }
            loadCategoryImage(imageViews!!.get(index), bean)
            bindCategoryName(textViews!!.get(index), bean)
        }
    }


    //加载分类图标
    private fun loadCategoryImage(view: ImageView, bean: TestHomeCategoryBean) {
        ImageLoader2.with(getContext()).load(bean.categoryUrl).placeholder(R.drawable.tests_testhome_type_nor).centerCrop().into(view)
    }

    //绑定分类名称
    private fun bindCategoryName(view: TextView, bean: TestHomeCategoryBean) {
        view.setText(bean.categoryName)
    }

    //创建ImageView
    private fun createImageView(position: Int): ImageView {
        val layoutParams = FrameLayout.LayoutParams(imageViewWidth, imageViewWidth)

        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Positions 4-7 go to the second row, one icon-plus-text height lower, and left margins
        // repeat the same pattern per row. With margin 66 and icons 114, position 0 gets 66,
        // position 1 gets 66*2 + 180 = 312, and position 4 again gets 66.
        if (position > 3) {
            rowCount = 2
            layoutParams.topMargin = imageViewWidth + dp8 + textViewHeight
            //最左边也有个margin
            layoutParams.leftMargin = margin * (position - 3) + (imageViewWidth + margin) * (position - 4)
        } else {
            rowCount = 1
            //最左边也有个margin
            layoutParams.leftMargin = margin * (position + 1) + (imageViewWidth + margin) * position
        }
        imageView.layoutParams = layoutParams

        return imageView
    }

    //创建TextView
    private fun createTextView(position: Int): TextView {
        val layoutParams = FrameLayout.LayoutParams(textViewWidth, textViewHeight)
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        // Text cells sit directly under their icon row after dp8 of spacing and tile the width in
        // textViewWidth columns, so position 1 starts at 247 px in the example above.
        if (position > 3) {
            layoutParams.topMargin = (imageViewWidth + dp8) * 2 + textViewHeight
            layoutParams.leftMargin = textViewWidth * (position - 4)
        } else {
            layoutParams.topMargin = imageViewWidth + dp8
            layoutParams.leftMargin = textViewWidth * position
        }
        textView.layoutParams = layoutParams
        return textView
    }

    //创建真题布局
    private fun createRealTestView() {
        val realTestLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Sits dp8 plus 10dp below the rows. With one row this is about 38 + 8 + 28 + 8 + 10 = 92
        // dp, which clears the divider placed at about 82 dp.
        realTestLayoutParams.topMargin = (imageViewWidth + dp8 + textViewHeight) * rowCount + dp8 + DensityUtil.dp2px(10f)
        realTestView = TestHomeRealTestView(context, testHomeEvent!!)
        realTestView!!.setLayoutParams(realTestLayoutParams)
    }

    //创建分割线
    private fun createDividerLine() {
        val lineLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(0.5f))
        lineLayoutParams.leftMargin = DensityUtil.dp2px(15f)
        lineLayoutParams.rightMargin = lineLayoutParams.leftMargin
        lineLayoutParams.topMargin = (imageViewWidth + dp8 + textViewHeight) * rowCount + dp8

        lineView = View(context)
        lineView!!.setBackgroundColor(resources.getColor(R.color.tests_testhome_line))
        lineView!!.setLayoutParams(lineLayoutParams)
    }

    //设置真题布局的data
    private fun setRealTextView(list: MutableList<TestHomeBodyBean>?) {
        if (!hasRealTestView) {
            createDividerLine()
            //添加分割线
            findViewById<FrameLayout>(R.id.fl_root).addView(lineView)
            createRealTestView()
            findViewById<FrameLayout>(R.id.fl_root).addView(realTestView)
            hasRealTestView = true
        }
        // Tips are refreshed on every bind, while the divider and real-test view are created only
        // the first time.
        realTestView!!.setTips(list!!)
    }

    //停止翻动动画
    fun refreshRealTestView() {
        // Returns quietly when no data has been bound yet, since the real-test view is created
        // only by the first bindData that reaches setRealTextView.
        if (realTestView == null) {
            return
        }
        realTestView!!.stopLoop()
    }
}
