/*
 * Shows a score as a row of up to five star views, each 11dp square. setGrade fills the row with
 * full stars for the whole part of the score, and one split star for any fraction. It then adds
 * grey stars from the rounded-up score up to five. The constructors only set the horizontal
 * orientation and the layout params. A small id-to-view cache backs getViewById.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydlcommon.utils.LogUtils
import com.welreno.im.R
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Each constructor stores the context and calls init. No attributes are read.
 */
class ImRedStarGradeView : LinearLayout {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * This field hides View's own context property inside the class, and setGrade passes it to
     * inflate.
     */
    private var context: Context? = null

    constructor(context: Context) : super(context) {
        this.context = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.context = context
        init()
    }

    /**
     * A parent that adds this view with its own layout params, for example during XML inflation,
     * replaces these.
     */
    private fun setupLayout() {
        orientation = HORIZONTAL

        // Set layout parameters
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            RxImageTool.dip2px(11f)
        )
    }

    /**
     * Appends child views and never removes existing ones, so calling it twice adds a second set
     * of stars after the first.
     */
    fun setGrade(gradeStar: Float) {
        try {
            val grade = gradeStar.toDouble()
            val gradeFloor = floor(grade)
            // For grade 3.4, floor gives 3 full stars. The count is capped at 5, so 7.0 also gives
            // 5.
            var starNum = gradeFloor.toInt()
            if (starNum > 5) {
                starNum = 5
            }
            val starWidth = RxImageTool.dip2px(11f)
            for (i in 0 until starNum) {
                val real = inflate(context, R.layout.im_good_icon_layout, null)
                val layoutParams = LayoutParams(starWidth, starWidth)
                real.layoutParams = layoutParams
                addView(real)
            }
            // Any fractional part adds one split star. For 3.4 the fraction is 0.4, so the red
            // part is dip2px(4.4) wide and the grey part dip2px(6.6), which adds up to one 11dp
            // star.
            if (grade > gradeFloor) {
                // 进位
                val fraction = grade - gradeFloor
                val real = inflate(context, R.layout.im_good_icon_layout, null)
                var layoutParams = LayoutParams(starWidth, starWidth)
                real.layoutParams = layoutParams

                var textView = real.findViewById<LinearLayout>(R.id.im_red_star)
                // The red container is narrowed to the fraction while its icon keeps the full
                // width, so only part of the red star shows.
                layoutParams = LayoutParams(
                    // 划掉达到[用户评分]级别
                    RxImageTool.dip2px((11 * fraction).toFloat()),
                    starWidth
                )
                textView.layoutParams = layoutParams

                var imageView = real.findViewById<ImageView>(R.id.im_red_star_icon)
                layoutParams = LayoutParams(starWidth, starWidth)
                imageView.layoutParams = layoutParams

                textView = real.findViewById(R.id.im_grey_star)
                layoutParams = LayoutParams(
                    // 剩余级别
                    RxImageTool.dip2px(
                        (11 * (1 - fraction)).toFloat()
                    ),
                    starWidth
                )
                textView.layoutParams = layoutParams

                imageView = real.findViewById(R.id.im_grey_star_icon)
                layoutParams = LayoutParams(starWidth, starWidth)
                // The grey icon is aligned right so that its visible part is the right-hand
                // remainder of the star.
                layoutParams.gravity = Gravity.RIGHT
                imageView.layoutParams = layoutParams
                addView(real)
            }

            // 去掉达到[用户评分]级别
            val clGg = ceil(grade).toInt()
            // ceil counts the split star as used. For 3.4 it gives 4, so one grey star follows.
            // For 5.0 it gives 5, so no grey star is added.
            for (i in clGg until 5) {
                val real = inflate(context, R.layout.im_good_grey_icon_layout, null)
                val layoutParams = LayoutParams(starWidth, starWidth)
                real.layoutParams = layoutParams
                addView(real)
            }
        } catch (e: Exception) {
            // Any exception thrown while inflating or laying out is logged, and the method returns
            // with whatever stars were already added.
            LogUtils.logError(e.toString())
        }
    }

    /**
     * setupLayout is the only setup step, so each constructor ends with a horizontal row 11dp
     * high.
     */
    private fun init() {
        setupLayout()
    }

    // 清理缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    // 获取view
    fun getViewById(viewId: Int): View? {
        // Same lookup as in TitleBarBottom. Hits come from the cache, misses search this view's
        // children, and only views that were found get cached.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)

            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
