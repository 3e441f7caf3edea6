/*
 * Builds a collapsing header inside an AppBarLayout and draws the toolbar's title and subtitle
 * onto its own canvas. On attach it sorts its children into a Toolbar, an ImageView icon, a child
 * tagged "custom" and one end view, then registers itself as the AppBarLayout's offset listener.
 * Each offset change becomes a ratio from 0 (expanded) to 1 (collapsed). That ratio moves the
 * toolbar, icon and end view, blends the text sizes and triggers a redraw. A blank anchor view
 * added inside the toolbar marks the horizontal span that collapsed content moves toward, and taps
 * on the drawn text reach a CollapsingListener.
 */
package com.obtenia.ydlcommon.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.obtenia.ydlcommon.R

/**
 * Works only as a direct child of an AppBarLayout, because the offset listener is registered only
 * in that case.
 */
class CollapsingToolbarWidthIconWithVGLayout : FrameLayout, AppBarLayout.OnOffsetChangedListener {
    /**
     * Recomputed in each onLayout; while false, the title is not drawn and text sizes are not
     * updated on scroll.
     */
    private var anchorVisible: Boolean = false
    /**
     * Stays 0 until the first drawTitle without an icon stores the height of the built text
     * layouts; after that it is not recomputed.
     */
    private var titleBlockHeight: Int = 0
    private var mainPressed: Boolean = false
    private var subPressed: Boolean = false
    private var toolbar: Toolbar? = null
    private var iconView: ImageView? = null
    private var endView: View? = null
    private var customView: View? = null
    private var anchorView: View? = null
    /**
     * Raw AppBarLayout offset, negative while scrolled up; adding its negation keeps drawn text
     * and children pinned on screen.
     */
    private var verticalOffset: Int = 0
    /**
     * Same offset held within the collapsible range; only offsetRatio reads it.
     */
    private var clampedOffset: Int = 0
    /**
     * Stays 0 until onOffsetChanged runs while the anchor is visible.
     */
    private var currentMainSize: Float = 0.toFloat()
    private var currentSubSize: Float = 0.toFloat()
    var mBlock: CollapsingListener? = null
    /**
     * Integer.MAX_VALUE means titles are never cut by character count.
     */
    private var mainMaxCount: Int = Integer.MAX_VALUE
    private var mainMaxLine: Int = 1
    private var mainCollapsedSize: Float = 15f
    private var mainExpandedSize: Float = 15f
    private var subMaxCount: Int = Integer.MAX_VALUE
    private var subCollapsedSize: Float = 12f
    private var subExpandedSize: Float = 12f
    private var mainVisible: Boolean = true
    /**
     * -1 marks "not set"; hasIconCollapsingSize tests for it.
     */
    private var iconCollapsedSize: Float = -1f
    /**
     * Extra pixels added between wrapped title lines, passed to StaticLayout as the additive
     * spacing.
     */
    private val lineSpacing = SmartUtil.dp2px(6f)
    private val mainPaint = TextPaint().apply { style = Paint.Style.FILL; isAntiAlias = true }
    private val subPaint = TextPaint().apply { style = Paint.Style.FILL; isAntiAlias = true }
    /**
     * Hit areas in this view's coordinates, filled by drawTitle and read by the touch handlers.
     */
    private val mainBounds = Rect()
    private val subBounds = Rect()
    private var mainCollapsedColor: Int = 0
    private var mainExpandedColor: Int = 0
    private var subCollapsedColor: Int = 0
    private var subExpandedColor: Int = 0
    private var subVisible: Boolean = false
    private var mainPaddingTop: Float = 0f
    private var textGap: Float = 0f
    private var textPaddingStart: Float = 0f
    private var textPaddingEnd: Float = 0f
    /**
     * 0 makes onMeasure add the custom view's height to the total height.
     */
    private var displayModel: Int = 0
    /**
     * When true, the collapsible range becomes height minus minimumHeight, and onMeasure only
     * grows the measured height.
     */
    private var baseMaxHeight: Boolean = false
    /**
     *
     *Description:
     * 1 model: 为0时测量高度包含custom view
     * 2 main_max_line 设置未完全折叠时标题的最大行数，完全折叠时为1行
     * 3 main_max_count 设置标题的最大字符数量，超出部分以...结尾
     * 4 main_collapsing_size 设置Collapsing状态标题字符的大小
     * 5 main_expanded_size 设置Expanded状态(或者说是默认状态)标题字符的大小
     * 6 text_padding_start 设置标题和IconView的间距
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // getDimension returns pixels, and a missing attribute returns the field default
        // unchanged, so the default 15f means 15 px, not 15 sp.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.CollapsingToolbarWidthIconWithVGLayout)
        mainCollapsedColor = array.getColor(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_collapsing_color, mainCollapsedColor)
        mainExpandedColor = array.getColor(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_expanded_color, mainExpandedColor)
        mainMaxCount = array.getInt(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_max_count, mainMaxCount)
        mainMaxLine = array.getInt(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_max_line, mainMaxLine)
        mainCollapsedSize =array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_collapsing_size, mainCollapsedSize)
        mainExpandedSize =array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_expanded_size, mainExpandedSize)
        subCollapsedColor = array.getColor(R.styleable.CollapsingToolbarWidthIconWithVGLayout_sub_collapsing_color, subCollapsedColor)
        subExpandedColor = array.getColor(R.styleable.CollapsingToolbarWidthIconWithVGLayout_sub_expanded_color, subExpandedColor)
        subMaxCount =array.getInt(R.styleable.CollapsingToolbarWidthIconWithVGLayout_sub_max_count, subMaxCount)
        subCollapsedSize =array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_sub_collapsing_size, subCollapsedSize)
        subExpandedSize =array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_sub_expanded_size, subExpandedSize)
        mainVisible =array.getBoolean(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_visibility, mainVisible)
        subVisible =array.getBoolean(R.styleable.CollapsingToolbarWidthIconWithVGLayout_sub_visibility, subVisible)
        mainPaddingTop =array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_main_padding_top, mainPaddingTop)
        textGap =array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_text_gap, textGap)
        iconCollapsedSize =array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_icon_collapsing_size, iconCollapsedSize)
        textPaddingStart = array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_text_padding_start,textPaddingStart)
        textPaddingEnd = array.getDimension(R.styleable.CollapsingToolbarWidthIconWithVGLayout_text_padding_end,textPaddingEnd)
        displayModel = array.getInt(R.styleable.CollapsingToolbarWidthIconWithVGLayout_model,displayModel)
        baseMaxHeight = array.getBoolean(R.styleable.CollapsingToolbarWidthIconWithVGLayout_base_max_height,baseMaxHeight)
        array.recycle()
        // A ViewGroup marked as not drawing may skip draw(), which would stop the overridden draw
        // and the title from running.
        setWillNotDraw(false)
    }

    /**
     *
     *Description: 绘制字符
     */
    private fun drawTitle(canvas: Canvas) {
        // Nothing is drawn without a toolbar, an anchor or a non-null title.
        val toolbar = this.toolbar ?: return
        val anchor = this.anchorView ?: return
        var mTitle: CharSequence = toolbar.title ?: return
        // The cut adds "..." after exactly mainMaxCount characters; the StaticLayout may ellipsize
        // it again if it is still too wide.
        if (mTitle.length > mainMaxCount) {
            mTitle = mTitle.subSequence(0, mainMaxCount).toString() + "..."
        }
        val offset = offsetRatio
        val mTitleStartX: Float
        // The icon scales around its centre, so at ratio offset its visible right edge sits
        // (measuredWidth - iconCollapsedSize) * offset / 2 left of icon.right; with width 48,
        // collapsed size 24 and offset 1, the text starts 12 px further left.
        if (iconView != null) {
            mTitleStartX = if (hasIconCollapsingSize()) {
                iconView!!.right + textPaddingStart - (iconView!!.measuredWidth - iconCollapsedSize) * offset / 2
            } else {
                iconView!!.right + textPaddingStart
            }
        } else {
            // Without an icon, the text slides from textPaddingStart at expanded to the anchor's
            // left edge plus that padding when collapsed.
            mTitleStartX = anchor.left * offset + textPaddingStart
        }

        val mEndStartX: Float
        // The right inset grows with the ratio toward the space right of the anchor; when an end
        // view exists, the text stops at that view's left edge instead.
        mEndStartX = if (endView == null) {
            (width - anchor.right) * offset + toolbar.paddingEnd
        } else {
            width - endView!!.left.toFloat()
        }
        // Both the title and the subtitle wrap within this width.
        val mTitleWidth = (width - mTitleStartX - mEndStartX - textPaddingEnd).toInt()
        val len = mTitle.length
        mainPaint.run {
            textSize = currentMainSize
            // The collapsed colour is used only when the ratio is exactly 1, so every partly
            // collapsed frame uses the expanded colour.
            color = if (offset == 1f) mainCollapsedColor else mainExpandedColor
        }
        // The title may wrap to mainMaxLine lines, except when fully collapsed, where it is held
        // to one line.
        val title = StaticLayout.Builder.obtain(mTitle, 0, len,
                mainPaint, mTitleWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setLineSpacing(lineSpacing, 1f)
                .setIncludePad(false)
                .setMaxLines(if (offset == 1f) 1 else mainMaxLine)
                .build()
        // A null or empty subtitle builds no layout, and then its height counts as 0.
        var mSubtitle = toolbar.subtitle ?: ""
        var subtitle: StaticLayout? = null
        if (mSubtitle.isNotEmpty()) {
            if (mSubtitle.length > subMaxCount) {
                mSubtitle = mSubtitle.subSequence(0, subMaxCount).toString() + "..."
            }
            val subtitleLen = mSubtitle.length
            subPaint.run {
                textSize = currentSubSize
                color = if (offset == 1f) subCollapsedColor else subExpandedColor
            }
            subtitle = StaticLayout.Builder.obtain(mSubtitle, 0, subtitleLen,
                    subPaint, mTitleWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setIncludePad(false)
                    .setMaxLines(1)
                    .build()
        }
        // The text height is only known after the layouts are built, so it is stored once and a
        // new layout pass is requested so that onMeasure and getMaxCollapsingHeight can use it.
        if (iconView == null && titleBlockHeight == 0) {
            titleBlockHeight = title.height + (subtitle?.height ?: 0)
            requestLayout()
        }
        val mTitleStartY: Float
        if (subVisible) {
            // With a visible subtitle, the collapsed title ends at the toolbar's vertical middle
            // so the subtitle sits below it, while expanded text starts mainPaddingTop below the
            // toolbar.
            mTitleStartY = -verticalOffset + (1 - offset) * (mainPaddingTop + toolbar.height - (toolbar.height / 2 - title.height)) + (toolbar.height / 2 - title.height)
        } else {
            // Collapsed, the title is centred in the toolbar. For example, toolbar 56, title 20,
            // mainPaddingTop 10, offset 0.5 and verticalOffset -40 give 40 + 0.5 * (66 - 18) + 18
            // = 82.
            mTitleStartY = -verticalOffset + (1 - offset) * (mainPaddingTop + toolbar.height - (toolbar.height - title.height) / 2) + (toolbar.height - title.height) / 2
        }
        // StaticLayout draws down from its top, so this is the top edge of the text block, not a
        // baseline.
        val baseLinePosY = mTitleStartY + paddingTop

        canvas.save()
        canvas.translate(mTitleStartX, baseLinePosY)

        // Alpha is set after the colour because assigning color also resets alpha; a hidden title
        // fades from 255 to 0 as it collapses.
        if (!mainVisible) mainPaint.alpha = ((255 * (1 - offset)).toInt())  //不显示时随折叠渐隐
        // Bounds are stored in the same coordinates the touch events use, so hit testing matches
        // what was drawn.
        mainBounds.set(mTitleStartX.toInt(), baseLinePosY.toInt(), mTitleStartX.toInt() + mTitleWidth, baseLinePosY.toInt() + title.height)
        title.draw(canvas)
        if (subtitle != null) {
            canvas.translate(0f, title.height + textGap)
            if (!subVisible) subPaint.alpha = ((255 * (1 - offset)).toInt())
            subtitle.draw(canvas)
            subBounds.set(mTitleStartX.toInt(), (baseLinePosY + title.height + textGap).toInt(), mTitleStartX.toInt() + mTitleWidth, (baseLinePosY + title.height + textGap).toInt() + (subtitle.height))
        }
        canvas.restore()
    }

    /**
     *
     *Description 优化查找，省去用ID
     */
    private fun findChildViews() {
        // Each check fills a slot only while it is still empty, so the first matching child wins
        // and later passes keep earlier picks.
        for (idx in 0 until childCount) {
            val view: View = getChildAt(idx)
            // The tag test comes first, so a Toolbar or ImageView tagged "custom" becomes the
            // custom view.
            if (customView == null && view.tag == "custom") {
                customView = view
            } else if (toolbar == null && view is Toolbar) {
                toolbar = view
            } else if (iconView == null && view is ImageView) {
                iconView = view
            } else if (endView == null && view != null){
                endView = view
            }
        }
        ensureAnchorView()
    }

    /**
     *
     *Description: 获取控件间总高度方法
     */
    private fun getViewHeight(view: View): Int {
        // Includes vertical margins only when the child has MarginLayoutParams.
        return (if (view.layoutParams is MarginLayoutParams) {
            view.measuredHeight + getMarginParams(view).topMargin + getMarginParams(view).bottomMargin
        } else {
            view.measuredHeight
        })
    }

    /**
     *
     *Description: 获取并辅助判断是MarginLayout
     */
    private fun getMarginParams(view: View): MarginLayoutParams {
        val params = view.layoutParams
        return if (params is MarginLayoutParams) {
            params
        } else {
            // Gives zero margins to children without margin params, so callers can read margins
            // without type checks.
            ViewGroup.MarginLayoutParams(0, 0)
        }
    }

    /**
     *
     *Description: 获取折叠的最大高度的计算方法
     */
    private fun getMaxCollapsingHeight(): Int {
        //上方提供common layout,或者不提供
        if (baseMaxHeight) return height - minimumHeight
        // With an icon, the range is the icon's height with margins minus minimumHeight; otherwise
        // it is the text block height plus its padding and gap.
        return iconView?.let {
            getViewHeight(it) - minimumHeight
        } ?: (mainPaddingTop + titleBlockHeight + textGap).toInt()
    }

    /**
     *
     *Description: 根据滚动偏移量去计算偏移的占比
     */
    private val offsetRatio: Float
        get() {
            // A header measured at its minimum height has nothing left to collapse.
            if (minimumHeight == height) {
                return 0f
            }
            // The ratio stays 0 until the clamped scroll reaches this view's top inside the
            // AppBarLayout.
            if (-clampedOffset < top) {
                return 0f
            }
            // Ratio is 0 while the bar is expanded and reaches 1 once the clamped scroll is top +
            // getMaxCollapsingHeight(); e.g. clampedOffset -90, top 0, max height 120 gives 0.75.
            // Clamping in onOffsetChanged keeps it from passing 1 when the AppBarLayout scrolls
            // further.
            return (clampedOffset + top) * -1f / getMaxCollapsingHeight()
        }

    /**
     *
     *Description: icon move
     */
    private fun updateIconPosition() {
        val icon = iconView ?: return
        val offset = offsetRatio
        if (hasIconCollapsingSize()) {
            // Scale shrinks linearly from 1 to iconCollapsedSize / measuredWidth; a 48 px icon
            // collapsing to 24 is scaled to 0.75 at offset 0.5.
            icon.scaleX = 1f - offset + iconCollapsedSize / icon.measuredWidth * offset
            icon.scaleY = 1f - offset + iconCollapsedSize / icon.measuredWidth * offset
        }
        val mIconStartX: Float
        if (hasIconCollapsingSize()) {
            // Needs a toolbar child, because ensureAnchorView creates the anchor only when one was
            // found. The shift subtracts half the width lost to scaling, so the visible left edge
            // lands at the anchor's left.
            mIconStartX = (anchorView!!.left * offset + getMarginParams(icon).leftMargin
                            - (icon.measuredWidth - iconCollapsedSize) * offset / 2)
        } else {
            mIconStartX = (anchorView!!.left * offset
                    + getMarginParams(icon).leftMargin )
        }

        // The icon moves from its top margin when expanded to centred in the toolbar when
        // collapsed, offset by the scroll so it stays on screen.
        val mIconStartY = -verticalOffset + (1f - offset) * getMarginParams(icon).topMargin + offset * (toolbar!!.height - icon.height) / 2 + paddingTop
        // Offsetting by the difference from the current position sets an absolute place, so
        // repeated callbacks do not add up.
        ViewCompat.offsetTopAndBottom(icon, (mIconStartY - icon.top).toInt())
        ViewCompat.offsetLeftAndRight(icon, (mIconStartX - icon.left).toInt())
    }

    /**
     *
     *Description: 设置Toolbar位置
     */
    private fun updateToolbarPosition() {
        val toolbar = this.toolbar ?: return
        // Because minimumHeight includes the toolbar with its margins and padding, this reduces to
        // top plus the toolbar's bottom margin.
        val maxOffset = (top + minimumHeight - toolbar.height
                - getMarginParams(toolbar).topMargin - paddingTop - paddingBottom)
        val mToolbarOffset: Int
        // Once scrolled past that point, the toolbar is moved down by the scrolled amount; with no
        // padding, margins or top, an offset of -30 places it 30 px down so it stays visible.
        if (-verticalOffset > maxOffset) {
            mToolbarOffset = (-verticalOffset - toolbar.top - top
                    + getMarginParams(toolbar).topMargin + paddingTop)
        } else {
            // Otherwise it returns to paddingTop; the top margin is not applied in this branch.
            mToolbarOffset = paddingTop - toolbar.top
        }
        ViewCompat.offsetTopAndBottom(toolbar, mToolbarOffset)
    }

    /**
     *
     *Description: 设置其他位置
     */
    private fun updateEndViewPosition() {
        val endView = this.endView ?: return
        val offset = offsetRatio
        // Right-aligned when expanded, the end view moves left with the ratio until its right edge
        // meets the anchor's right edge.
        val rightOffset = width - endView.width - (width - anchorView!!.right) * offset
        val mRightOffset = rightOffset - getMarginParams(endView).rightMargin

        // Collapsed, the end view is vertically centred in the toolbar.
        val mRightOffsetOffsetY = offset * (toolbar!!.height - endView.height) / 2

        val mOffsetY = -verticalOffset + getMarginParams(endView).topMargin * (1f - offset) + mRightOffsetOffsetY + paddingTop

        ViewCompat.offsetTopAndBottom(endView, (mOffsetY - endView.top).toInt())
        ViewCompat.offsetLeftAndRight(endView, (mRightOffset - endView.left).toInt())
    }

    /**
     *
     *Description: 判断anchor当时状态来设置不同的策略
     */
    private fun ensureAnchorView() {
        // A hidden or detached anchor is pulled from its parent here and re-added below, so every
        // pass leaves a single anchor inside the current toolbar.
        if (!anchorVisible) {
            if (anchorView != null) {
                val parent: ViewParent? = anchorView!!.parent
                if (parent is ViewGroup) {
                    parent.removeView(anchorView)
                }
            }
        }
        if (toolbar != null) {
            if (anchorView == null) {
                anchorView = View(context)
            }
            if (anchorView!!.parent == null) {
                // Width -1 is MATCH_PARENT, so the anchor spans the room the toolbar leaves it,
                // and its height is the toolbar's minimumHeight.
                toolbar!!.addView(anchorView, -1, toolbar!!.minimumHeight)
            }
        }
    }

    /**
     *
     *Description: 重写绘制
     */
    override fun draw(canvas: Canvas) {
        // The title is drawn after super.draw, so it appears over the children.
        super.draw(canvas)

        if (anchorVisible) {
            drawTitle(canvas)
        }
    }

    /**
     *
     *Description: 将当前容器注册到parent appbar的偏移监听
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The child lookup runs on attach, so children must already be added by then.
        findChildViews()
        val parent = parent
        if (parent is AppBarLayout) {
            val toolbarLayout = this
            parent.addOnOffsetChangedListener(toolbarLayout)
            // Asks for window insets to be dispatched again now that the view is attached under
            // the AppBarLayout.
            ViewCompat.requestApplyInsets(this)
        }
    }

    /**
     *
     *Description: 尽早通知parent appbar的当前容器已经从window中脱离
     */
    override fun onDetachedFromWindow() {
        val parent = parent
        if (parent is AppBarLayout) { // We're being wrapped by an AppBarLayout

            val toolbarLayout = this
            // Removing the listener before the super call stops offset callbacks from reaching a
            // detached view.
            parent.removeOnOffsetChangedListener(toolbarLayout)
        }

        super.onDetachedFromWindow()
    }

    /**
     *
     *Description: 重写拦截touch事件
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // 这里我们拦截触摸事件的处理, 当其在{@link #drawTitle}区域内时
        when (event.action) {
            // Intercepting the down event sends it and the rest of the gesture to onTouchEvent, so
            // children under the text never see the tap.
            MotionEvent.ACTION_DOWN -> {
                // 判断当前手指触摸的坐标是否在Bounds内
                mainPressed = mainBounds.contains(event.x.toInt(), event.y.toInt())
                subPressed = subBounds.contains(event.x.toInt(), event.y.toInt())
                // 将当前事件拦截下来, 不交由子View处理
                if (mainPressed || subPressed) return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     *
     *Description: 重写onLayout，动态调整其子view的位置
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (anchorView != null) {
            // Drawing and text-size updates depend on this flag, so a hidden anchor also hides the
            // drawn title.
            anchorVisible = ViewCompat.isAttachedToWindow(anchorView!!) && anchorView!!.visibility == View.VISIBLE
            if (anchorVisible) {
                ViewCompat.postInvalidateOnAnimation(this@CollapsingToolbarWidthIconWithVGLayout)
            }
        }
        customView?.run {
            //top 为titleBlock 底部为其VG的顶部
            val mIsIcon = iconView == null
            // mIsIcon is true when there is no icon; the custom view is then placed below the
            // toolbar, the text block and the gap, and otherwise below the icon's height with
            // margins.
            val mContentHeight = if (!mIsIcon) getViewHeight(iconView!!) else ((toolbar?.height ?: 0) + mainPaddingTop + titleBlockHeight + textGap).toInt()
            val offset = mContentHeight
            /**
             *
             *Description: 考虑到vgLayout其margin在很多布局场景下都很有用，所以这块需要考虑margin
             * 为了更精准(现实效果也是度量完头部高度再显示吧)，我们在layout中去解决其位置
             */
            layout(left, (offset  + getMarginParams(this).topMargin  + this@CollapsingToolbarWidthIconWithVGLayout.paddingTop),
                    right, (offset  + getMarginParams(this).topMargin + this@CollapsingToolbarWidthIconWithVGLayout.paddingTop
                    + measuredHeight))
        }
    }

    /**
     *
     *Description: 重写Measure用来动态计算最小高度和总高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The minimum height covers only the toolbar; the full height adds the header content and,
        // in model 0, the custom view.
        var maxHeightAll = paddingTop + paddingBottom
        toolbar?.let {
            val mToolbarHeight = getViewHeight(it)
            // This minimumHeight is the height left when fully collapsed, and
            // getMaxCollapsingHeight and offsetRatio depend on it.
            minimumHeight = paddingTop + mToolbarHeight + paddingBottom
            if (iconView == null) maxHeightAll += mToolbarHeight
        }
        val mContentHeight: Int
        // For example, with no padding, a toolbar of 56, no icon, a text block of 40, a gap of 4,
        // mainPaddingTop 8 and a custom view of 100 in model 0, the total is 56 + 52 + 100 = 208.
        mContentHeight = if (iconView != null) getViewHeight(iconView!!) else (titleBlockHeight + textGap + mainPaddingTop).toInt()
        maxHeightAll += mContentHeight
        if (displayModel == 0) {
            customView?.run {
                maxHeightAll += getViewHeight(this)
            }
        }
        // Without baseMaxHeight the computed height always replaces the measured one; with it, the
        // computed height is used only when it is larger.
        if (maxHeightAll > measuredHeight || !baseMaxHeight) {
            setMeasuredDimension(measuredWidth, maxHeightAll)
        }
    }

    /**
     *
     *Description: appbar的偏移监听
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offSet: Int) {
        this.verticalOffset = offSet
        // Offsets past the collapsible range are held at -(getMaxCollapsingHeight() + top) so
        // offsetRatio never goes above 1; the raw value stays in verticalOffset to keep children
        // pinned while the whole bar scrolls on.
        clampedOffset = if (-offSet > getMaxCollapsingHeight() + top) -(getMaxCollapsingHeight() + top) else offSet
        // Positions depend on both the raw and the clamped offset, so both are stored before any
        // child is moved.
        updateToolbarPosition()
        updateIconPosition()
        updateEndViewPosition()

        if (anchorVisible) {
            // Sizes blend linearly; an expanded size of 24 and a collapsed size of 15 give 19.5 at
            // ratio 0.5.
            currentMainSize = mainExpandedSize * (1 - offsetRatio) + mainCollapsedSize * offsetRatio
            currentSubSize = subExpandedSize * (1 - offsetRatio) + subCollapsedSize * offsetRatio
            ViewCompat.postInvalidateOnAnimation(this@CollapsingToolbarWidthIconWithVGLayout)
        }
        //回调
        mBlock?.onOffsetRatio(offsetRatio)

    }

    /**
     *
     *Description: 点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 重写触摸事件, 当手指抬起时
        when (event.action) {
            // This repeats the down test for events that reach this view directly without passing
            // through interception.
            MotionEvent.ACTION_DOWN -> {
                // 当按下的时候, 判断是否在Bounds范围内
                mainPressed = mainBounds.contains(event.x.toInt(), event.y.toInt())
                subPressed = subBounds.contains(event.x.toInt(), event.y.toInt())
                // 手指按下如果在范围内的话就不将事件向下个view传递, 是为了防止当点击标题之后然后滑动, 事件就被转化为滑动事件, 而这点击就相对较差了
                if (mainPressed || subPressed) return true
            }
            // A click fires only when the finger lifts inside the same text area where it went
            // down, and the title is checked before the subtitle.
            MotionEvent.ACTION_UP -> {
                // 手指在移动过程中弹起时, 还要保证手指在标题的Bounds中
                if (mainPressed && mainBounds.contains(event.x.toInt(), event.y.toInt())) {
                    mainPressed = false
                    mBlock?.onMainClick()
                    return true
                } else if (subPressed && subBounds.contains(event.x.toInt(), event.y.toInt())) {
                    subPressed = false
                    mBlock?.onSubClick()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Any value other than the -1 default counts as a collapsed icon size.
     */
    private fun hasIconCollapsingSize() = !(iconCollapsedSize == -1f)


    /**
     *
     *Description: 回调
     */
    interface CollapsingListener {
        /**
         * 主标题点击事件
         */
        fun onMainClick()

        /**
         * 副标题点击事件
         */
        fun onSubClick()

        /**
         * 当前的Offset的比例回调
         */
        fun onOffsetRatio(ratio: Float)
    }
}
