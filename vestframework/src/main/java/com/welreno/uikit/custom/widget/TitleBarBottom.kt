/*
 * Builds a title bar from a data-bound layout: left text, centre title, right text, an optional
 * bottom subtitle and a status card. The constructor inflates the layout and calls
 * applyAttributes. That method reads the XML attributes into the m-prefixed properties, and
 * updateViews then copies them onto the views and wires the click handlers. Each click on a text
 * flips a private boolean and passes the new value to an optional listener. Later changes go
 * through the set/get methods, which write to the views directly.
 */
package com.welreno.uikit.custom.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.im.R
import com.welreno.im.databinding.ImNimUiTitleBarBottomBinding
import kotlin.jvm.JvmOverloads
import utils.ViewVisibilityUtils

class TitleBarBottom @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ImNimUiTitleBarBottomBinding

    // Public properties with private backing fields
    var mLeftText: String? = null
        set(value) {
            field = value
        }

    /**
     * Like the other m-prefixed properties, assigning this only stores the value. The views read
     * it only in updateViews, which runs from applyAttributes.
     */
    var mLeftStartIcon: Drawable? = null
        set(value) {
            field = value
        }

    var mLeftEndIcon: Drawable? = null
        set(value) {
            field = value
        }

    var mTitle: String? = null
        set(value) {
            field = value
        }

    var mRightText: String? = null
        set(value) {
            field = value
        }

    var mRightStartIcon: Drawable? = null
        set(value) {
            field = value
        }

    var mRightEndIcon: Drawable? = null
        set(value) {
            field = value
        }

    var mTextColor: Int = 0
        set(value) {
            field = value
        }

    var mTitleBg: Int = 0
        set(value) {
            field = value
        }

    var mSideTextColor: Int = 0
        set(value) {
            field = value
        }

    /**
     * No attribute sets this. setTitle reads it and hides the bottom subtitle while it is null or
     * empty.
     */
    var mMinTitle: String? = null
        set(value) {
            field = value
        }

    /**
     * Defaults to true here, and applyAttributes overwrites it from show_bottom_title, which also
     * defaults to true.
     */
    var mShowBottomTitle: Boolean = true
        set(value) {
            field = value
        }

    // States
    var mIsLeftIconActive = false
    /**
     * These toggle flags, together with mIsLeftIconActive, start false and flip on every click of
     * their own view. They are never reset by code here.
     */
    var mIsTitleIconActive = false
    var mIsRightIconActive = false
    var mIsBottomTitleActive = false

    /**
     * Keyed by view id. It holds only ids that getViewById found, and lives until clearViewCache
     * empties it.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Property initializers declared above this block have already run, so viewCache and the
     * default values exist before applyAttributes reads or writes them.
     */
    init {
        // Inflate layout with binding
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the root can be added below with explicit MATCH_PARENT params
        // instead of the XML ones.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.im_nim_ui_title_bar_bottom,
            this,
            false
        )
        addView(binding.root, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ))

        // Runs last in construction, after binding is assigned, because updateViews writes to the
        // binding's views.
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * Public and repeatable. Another call re-reads the attributes and re-applies every stored
     * property, replacing values set since through methods such as setRightTextColor.
     */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TitleBarBottom,
            defStyleAttr,
            0
        )

        mLeftText = typedArray.getString(R.styleable.TitleBarBottom_left_text)
        mLeftStartIcon = typedArray.getDrawable(R.styleable.TitleBarBottom_left_start_icon)
        mLeftEndIcon = typedArray.getDrawable(R.styleable.TitleBarBottom_left_end_icon)
        mTitle = typedArray.getString(R.styleable.TitleBarBottom_title_text)
        mRightText = typedArray.getString(R.styleable.TitleBarBottom_right_text)
        mRightStartIcon = typedArray.getDrawable(R.styleable.TitleBarBottom_right_start_icon)
        mRightEndIcon = typedArray.getDrawable(R.styleable.TitleBarBottom_right_end_icon)
        mTextColor = typedArray.getColor(
            R.styleable.TitleBarBottom_title_bar_text_color,
            Color.BLACK
        )
        mSideTextColor = typedArray.getColor(
            R.styleable.TitleBarBottom_side_text_color,
            Color.BLACK
        )
        // With no title_bar_bg attribute, the colour falls back to the im_theme_title_bar_color
        // resource.
        mTitleBg = typedArray.getColor(
            R.styleable.TitleBarBottom_title_bar_bg,
            resources.getColor(R.color.im_theme_title_bar_color)
        )
        mShowBottomTitle = typedArray.getBoolean(
            R.styleable.TitleBarBottom_show_bottom_title,
            true
        )

        // All values are copied out first, because a recycled TypedArray must not be read again.
        typedArray.recycle()

        gravity = Gravity.CENTER_VERTICAL
        updateViews()
    }

    /**
     * Copies every stored property onto its view, so it can be called again after changing
     * properties.
     */
    private fun updateViews() {
        // Left text
        binding.tvLeftText.text = mLeftText
        binding.tvLeftText.setTextColor(mSideTextColor)
        binding.tvLeftText.setCompoundDrawablesWithIntrinsicBounds(
            mLeftStartIcon,
            null,
            mLeftEndIcon,
            null
        )

        // Center title
        binding.tvCenterTitle.text = mTitle
        binding.tvCenterTitle.setTextColor(mTextColor)

        // Right text
        binding.tvRightText.text = mRightText
        binding.tvRightText.setTextColor(mSideTextColor)
        binding.tvRightText.setCompoundDrawablesWithIntrinsicBounds(
            mRightStartIcon,
            null,
            mRightEndIcon,
            null
        )

        // Bottom title
        binding.tvBottomTitle.visibility = if (mShowBottomTitle) View.VISIBLE else View.GONE

        // Background
        this.setBackgroundColor(mTitleBg)

        // Runs on every updateViews call. Each call replaces the views' previous click listeners
        // with new ones.
        bindClickListeners()
    }

    /**
     * The lambdas read the listener properties at click time, so a listener assigned after
     * construction still receives clicks.
     */
    fun bindClickListeners() {
        // Left text click handler
        binding.tvLeftText.setOnClickListener { v ->
            onLeftTextClick(v)
        }

        // Title click handler
        binding.tvCenterTitle.setOnClickListener { v ->
            onTitleClick(v)
        }

        // Right text click handler
        binding.tvRightText.setOnClickListener { v ->
            onRightTextClick(v)
        }

        // Bottom title click handler
        binding.tvBottomTitle.setOnClickListener { v ->
            onBottomTextClick(v)
        }
    }

    /**
     * The flag flips before the callback runs, so the first click reports active = true and the
     * second false.
     */
    private fun onLeftTextClick(v: View) {
        mIsLeftIconActive = !mIsLeftIconActive
        val finalState = mIsLeftIconActive

        // onTextClick returns Unit, so the run block runs only when no left listener is set. In
        // that case the host Activity is finished, and only when this view's context is an
        // Activity.
        mLeftTextClick?.onTextClick(binding.tvLeftText, finalState)
            ?: run {
                // Default behavior if no listener
                if (context is Activity) {
                    (context as Activity).finish()
                }
            }
    }

    /**
     * These listener properties are declared after the init block, so their null initializers run
     * after construction. Nothing sets them during init, and callers assign them afterwards.
     */
    var mLeftTextClick : OnTextClickListener? = null
        set(value) {
            field = value
        }

    var mTitleTextClick : OnTextClickListener? = null
        set(value) {
            field = value
        }

    var mRightTextClick : OnTextClickListener? = null
        set(value) {
            field = value
        }

    var mBottomTextClick : OnTextClickListener? = null
        set(value) {
            field = value
        }

    /**
     * Same effect as assigning mRightTextClick. Passing null makes right-text clicks only flip the
     * flag.
     */
    fun setOnRightTextClick(listener: OnTextClickListener?) {
        mRightTextClick = listener
    }

    fun setOnBottomTextClick(listener: OnTextClickListener?) {
        mBottomTextClick = listener
    }


    /**
     * With no title listener set, a click still flips mIsTitleIconActive, and nothing else
     * happens.
     */
    private fun onTitleClick(v: View) {
        mIsTitleIconActive = !mIsTitleIconActive
        val finalState = mIsTitleIconActive

        mTitleTextClick?.onTextClick(binding.tvCenterTitle, finalState)
    }

    private fun onRightTextClick(v: View) {
        mIsRightIconActive = !mIsRightIconActive
        val finalState = mIsRightIconActive

        mRightTextClick?.onTextClick(binding.tvRightText, finalState)
    }

    private fun onBottomTextClick(v: View) {
        mIsBottomTitleActive = !mIsBottomTitleActive
        val finalState = mIsBottomTitleActive

        mBottomTextClick?.onTextClick(binding.tvBottomTitle, finalState)
    }

    // Callback for clicks on the title bar texts
    interface OnTextClickListener {
        /**
         * view is the TextView that was clicked, and active is that view's flag after the flip.
         */
        fun onTextClick(view: View?, active: Boolean)
    }


    /**
     * The text is set first, then ViewVisibilityUtils applies the visibility value given by the
     * caller.
     */
    fun setBottomTitle(text: String, visibility: Int) {
        binding.tvBottomTitle.text = text
        ViewVisibilityUtils.applyVisibility(binding.tvBottomTitle, visibility)
    }

    // 设置右侧图标按钮状态
    fun setRightIconButton(iconResId: Int, onClickListener: OnClickListener?) {
        // Targets titleTvRightBtn, a separate view from tvRightText. The button is made visible on
        // each call and the listener is replaced, or removed with null.
        binding.titleTvRightBtn.setImageResource(iconResId)
        binding.titleTvRightBtn.visibility = VISIBLE
        binding.titleTvRightBtn.setOnClickListener(onClickListener)
    }

    /**
     * Codes 1 to 6 each show a fixed label and make the subtitle visible. Any other code, such as
     * 0, hides the subtitle.
     */
    fun setMinTitleStatus(status: Int) {
        var statusStr: String = ""

        binding.tvBottomTitle.visibility = VISIBLE
        when (status) {
            1 -> statusStr = "忙碌"
            2 -> statusStr = "现在有空"
            3 -> statusStr = "今日可约"
            4 -> statusStr = "最近可约"
            5 -> statusStr = "已约满"
            6 -> statusStr = "休息中"
            else -> binding.tvBottomTitle.visibility = GONE
        }

        // For an unknown code statusStr keeps its initial empty value, so the hidden subtitle is
        // also cleared.
        binding.tvBottomTitle.text = statusStr
    }

    /**
     * The stored mRightEndIcon is passed again so that changing the start icon keeps the end icon.
     */
    fun setRightIcon(drawable: Drawable?) {
        mRightStartIcon = drawable
        binding.tvRightText.setCompoundDrawablesWithIntrinsicBounds(
            mRightStartIcon,
            null,
            mRightEndIcon,
            null
        )
    }

    /**
     * Passing null for the other three sides removes any right drawable set by setTitleRightDraw.
     * setTitleRightDraw likewise removes this left drawable.
     */
    fun setTitleLeftDraw(drawable: Drawable?) {
        binding.tvCenterTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Reads from the view, not from mTitle, so it returns "" rather than null when there is no
     * text.
     */
    fun getTitle(): String? {
        return binding.tvCenterTitle.text.toString()
    }

    /**
     * A null title is stored and shown as "".
     */
    fun setTitle(title: String?) {
        this.mTitle = title ?: ""

        binding.tvCenterTitle.text = this.mTitle

        // Because only code outside this class sets mMinTitle, every setTitle call hides the
        // subtitle unless the caller assigned mMinTitle first.
        if (this.mMinTitle == null || this.mMinTitle == "") {
            setmMinTitleVisiable(GONE)
        }
    }

    /**
     * The 4dp gap is used only when there is a drawable. Passing null resets the padding to 0 and
     * clears all compound drawables.
     */
    fun setTitleRightDraw(drawable: Drawable?) {
        binding.tvCenterTitle.compoundDrawablePadding =
            ScreenUtils.dp2px(if (drawable != null) 4f else 0f)
        binding.tvCenterTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * Always makes the status card visible. Code 2 and code 3 each get their own colour and label,
     * and any other value, such as 0 or 1, falls to the else branch.
     */
    fun setUserStatus(userStatus: Int) {
        binding.cardStatus.visibility = VISIBLE
        when (userStatus) {
            // 离线
            2 -> {
                binding.cardStatus.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_b6bece
                    )
                )
                binding.userStatus.setText("离线")
            }
            // 服务中
            3 -> {
                binding.cardStatus.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_f28e6b
                    )
                )
                binding.userStatus.setText("服务中")
            }
            // 在线
            else -> {
                binding.cardStatus.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_6EC8F9
                    )
                )
                binding.userStatus.setText("在线")
            }
        }
    }

    fun setmMinTitleVisiable(visibility: Int) {
        binding.tvBottomTitle.setVisibility(visibility)
    }

    /**
     * Updates both the stored property and the view, so a later updateViews call shows the same
     * text.
     */
    fun setmRightText(mRightText: String?) {
        this.mRightText = mRightText
        binding.tvRightText.setText(this.mRightText)
    }

    /**
     * Only the view gets this colour. mSideTextColor is unchanged, so a later applyAttributes call
     * puts the attribute colour back.
     */
    fun setRightTextColor(color: Int) {
        binding.tvRightText.setTextColor(color)
    }

    // 清理缓存
    fun clearViewCache() {
        // Must be called after views are removed or replaced, or getViewById keeps returning the
        // old instances.
        viewCache.clear()
    }

    // 获取view
    fun getViewById(viewId: Int): View? {
        // A cached view is returned without searching again. A miss searches this view's tree, and
        // only non-null results are stored, so a missing id is searched again on every call.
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
